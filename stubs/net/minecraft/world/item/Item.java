// Stand-in for Minecraft's Item: its properties and default components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Map<DataComponentType<?>, Object> components() {
        return properties.components;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private int maxDamage;

        /**
         * The size is ignored here; Minecraft stores it as the stack's maximum size.
         */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }

        /**
         * Minecraft also caps the stack at one; this stub only stores the durability.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /**
         * Rarity and the craft remainder are dropped here, while Minecraft keeps both.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties craftRemainder(Item item) {
            return this;
        }

        public Properties food(net.minecraft.world.food.FoodProperties food) {
            components.put(DataComponents.FOOD, food);
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            components.put(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(song));
            return this;
        }
    }
}
