// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: a tab's parent and search entries, matched by item.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> parentEntries = new Entries();
    private final List<ItemStack> searchEntries = new Entries();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this.tabKey = tabKey;
        parentEntries.addAll(entries);
        searchEntries.addAll(entries);
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public List<ItemStack> getParentEntries() {
        return parentEntries;
    }

    public List<ItemStack> getSearchEntries() {
        return searchEntries;
    }

    public void accept(ItemLike item) {
        parentEntries.add(new ItemStack(item));
        searchEntries.add(new ItemStack(item));
    }

    public void insertAfter(ItemStack existing, ItemStack newEntry, CreativeModeTab.TabVisibility visibility) {
        if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) {
            parentEntries.add(parentEntries.indexOf(existing) + 1, newEntry);
        }
        if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) {
            searchEntries.add(searchEntries.indexOf(existing) + 1, newEntry);
        }
    }

    private static final class Entries extends ArrayList<ItemStack> {
        @Override
        public int indexOf(Object o) {
            for (int i = 0; i < size(); i++) {
                // Matches by item alone, so stacks of one item with different components count as
                // the same; NeoForge compares components too.
                if (o instanceof ItemStack stack && get(i).getItem() == stack.getItem()) {
                    return i;
                }
            }
            return -1;
        }
    }
}
