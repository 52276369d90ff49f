// Stand-in for Minecraft's EggItem: only what this mod calls.
package net.minecraft.world.item;

public class EggItem extends Item {
    public EggItem(Item.Properties properties) {
        super(properties);
    }
}
