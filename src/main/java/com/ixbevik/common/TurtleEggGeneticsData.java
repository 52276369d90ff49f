/*
 * Tracks, per level, whether each parent of a turtle egg nest carried the ruby variant tag, so
 * hatchlings can inherit it. recordPendingParents stores both parents' flags on the mother's
 * persistent data. transferPendingParentsToNest moves them into a map keyed by packed nest
 * position and clears them from the mother. inheritForHatchling reads that entry to tag a
 * hatchling, and removeNest drops it. The map is kept as SavedData under a fixed name and is
 * marked dirty on each change, so it is written out with the level.
 */
package com.ixbevik.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.level.saveddata.SavedData;

public final class TurtleEggGeneticsData extends SavedData {
    private static final String DATA_NAME = "ixbevik_turtle_egg_genetics";
    private static final String PENDING_PARENT_A = "ixbevik.turtle_egg_parent_a_ruby";
    private static final String PENDING_PARENT_B = "ixbevik.turtle_egg_parent_b_ruby";
    private static final String EGGS_KEY = "EggNests";
    private static final String POS_KEY = "Pos";
    private static final String PARENT_A_KEY = "ParentARuby";
    private static final String PARENT_B_KEY = "ParentBRuby";

    /**
     * Keys are BlockPos.asLong values. Parent A is the mother's flag and parent B the other
     * parent's.
     */
    private final Map<Long, EggParents> nests = new HashMap<>();

    /**
     * Returns the level's single instance, loading it from storage or creating an empty one on
     * first use. Each ServerLevel has its own data storage, so nests are tracked per dimension.
     */
    public static TurtleEggGeneticsData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(TurtleEggGeneticsData::new, TurtleEggGeneticsData::load),
                DATA_NAME
        );
    }

    /**
     * Each flag is true when that turtle has the ruby variant scoreboard tag. A later call on the
     * same mother overwrites the pending flags.
     */
    public static void recordPendingParents(Turtle mother, Turtle otherParent) {
        CompoundTag data = mother.getPersistentData();
        data.putBoolean(PENDING_PARENT_A, mother.getTags().contains("ixbevik.turtle_variant.ruby_turtle"));
        data.putBoolean(PENDING_PARENT_B, otherParent.getTags().contains("ixbevik.turtle_variant.ruby_turtle"));
    }

    public static void transferPendingParentsToNest(Turtle mother, ServerLevel level, BlockPos nestPos) {
        CompoundTag data = mother.getPersistentData();
        // Both flags must be present as byte tags, which is how putBoolean stores them. If either
        // is missing, no nest entry is created.
        if (!data.contains(PENDING_PARENT_A, Tag.TAG_BYTE) || !data.contains(PENDING_PARENT_B, Tag.TAG_BYTE)) {
            return;
        }

        get(level).putNest(nestPos, data.getBoolean(PENDING_PARENT_A), data.getBoolean(PENDING_PARENT_B));
        // Clearing after copying means a second nest from the same mother is not tracked unless
        // parents are recorded again.
        data.remove(PENDING_PARENT_A);
        data.remove(PENDING_PARENT_B);
    }

    public static boolean inheritForHatchling(ServerLevel level, BlockPos nestPos, Turtle hatchling, RandomSource random) {
        // The entry is read and not removed, so every hatchling from one nest rolls against the
        // same parents.
        EggParents parents = get(level).nests.get(nestPos.asLong());
        if (parents == null) {
            // False tells the caller that no parents are known for this position, so it can fall
            // back to rollUntrackedHatchling.
            return false;
        }

        // Each hatchling takes one parent's flag at even odds. Two ruby parents always give ruby,
        // one gives ruby half the time, and none never does.
        boolean inheritedRuby = random.nextBoolean() ? parents.parentARuby() : parents.parentBRuby();
        applyRubyTag(hatchling, inheritedRuby);
        return true;
    }

    public static void rollUntrackedHatchling(Turtle hatchling, RandomSource random) {
        // nextInt(4) == 0 gives untracked hatchlings a 1 in 4 ruby chance.
        applyRubyTag(hatchling, random.nextInt(4) == 0);
    }

    public static void removeNest(ServerLevel level, BlockPos nestPos) {
        TurtleEggGeneticsData data = get(level);
        // The data is marked dirty only when an entry was actually removed, so breaking untracked
        // eggs causes no save.
        if (data.nests.remove(nestPos.asLong()) != null) {
            data.setDirty();
        }
    }

    private static void applyRubyTag(Turtle turtle, boolean ruby) {
        // The tag is added or removed so it always matches the roll, even if the turtle already
        // had it.
        if (ruby) {
            turtle.addTag("ixbevik.turtle_variant.ruby_turtle");
        } else {
            turtle.removeTag("ixbevik.turtle_variant.ruby_turtle");
        }
    }

    private void putNest(BlockPos pos, boolean parentARuby, boolean parentBRuby) {
        this.nests.put(pos.asLong(), new EggParents(parentARuby, parentBRuby));
        this.setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Each nest becomes a compound of packed position and both flags in a list under EggNests,
        // and load reads back the same keys.
        ListTag eggNests = new ListTag();
        for (Map.Entry<Long, EggParents> entry : this.nests.entrySet()) {
            CompoundTag nest = new CompoundTag();
            nest.putLong(POS_KEY, entry.getKey());
            nest.putBoolean(PARENT_A_KEY, entry.getValue().parentARuby());
            nest.putBoolean(PARENT_B_KEY, entry.getValue().parentBRuby());
            eggNests.add(nest);
        }

        tag.put(EGGS_KEY, eggNests);
        return tag;
    }

    private static TurtleEggGeneticsData load(CompoundTag tag, HolderLookup.Provider registries) {
        TurtleEggGeneticsData data = new TurtleEggGeneticsData();
        // getList returns an empty list when the key is missing or holds another type, so such a
        // tag loads as no nests.
        ListTag eggNests = tag.getList(EGGS_KEY, Tag.TAG_COMPOUND);
        for (int i = 0; i < eggNests.size(); i++) {
            CompoundTag nest = eggNests.getCompound(i);
            data.nests.put(nest.getLong(POS_KEY), new EggParents(nest.getBoolean(PARENT_A_KEY), nest.getBoolean(PARENT_B_KEY)));
        }
        return data;
    }

    private record EggParents(boolean parentARuby, boolean parentBRuby) {
    }
}
