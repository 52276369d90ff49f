package com.ixbevik.common.item;

import net.minecraft.world.item.Item;

/**
 * Dropped by the tropical slime; used only as a crafting ingredient.
 */
public class TropicalBallItem extends Item {
    public TropicalBallItem(Item.Properties properties) {
        super(properties);
    }
}
