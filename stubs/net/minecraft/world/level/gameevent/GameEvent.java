// Stand-in for Minecraft's GameEvent: only what this mod calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public class GameEvent {
    public static final Holder<GameEvent> SHEAR = Holder.direct(new GameEvent());
}
