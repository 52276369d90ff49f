// Stand-in for Minecraft's DataComponents: the item stack components this mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = new DataComponentType<>("block_entity_data");
    public static final DataComponentType<CustomData> ENTITY_DATA = new DataComponentType<>("entity_data");
    public static final DataComponentType<net.minecraft.world.food.FoodProperties> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<net.minecraft.core.Holder<net.minecraft.world.item.Instrument>> INSTRUMENT = new DataComponentType<>("instrument");
    public static final DataComponentType<JukeboxPlayable> JUKEBOX_PLAYABLE = new DataComponentType<>("jukebox_playable");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
}
