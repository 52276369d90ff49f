// Stand-in for Minecraft's Potions: only what this mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> INVISIBILITY = register();
    public static final Holder<Potion> STRONG_SWIFTNESS = register();
    public static final Holder<Potion> SLOWNESS = register();
    public static final Holder<Potion> STRONG_SLOWNESS = register();
    public static final Holder<Potion> HEALING = register();
    public static final Holder<Potion> HARMING = register();
    public static final Holder<Potion> STRONG_HARMING = register();
    public static final Holder<Potion> POISON = register();
    public static final Holder<Potion> STRONG_POISON = register();
    public static final Holder<Potion> REGENERATION = register();
    public static final Holder<Potion> STRONG_REGENERATION = register();
    public static final Holder<Potion> WEAKNESS = register();

    /**
     * Unlike Minecraft, each potion here is an empty Potion with no effects, wrapped directly
     * rather than registered.
     */
    private static Holder<Potion> register() {
        return Holder.direct(new Potion());
    }
}
