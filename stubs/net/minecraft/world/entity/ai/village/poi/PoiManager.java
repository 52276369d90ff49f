// Stand-in for Minecraft's PoiManager: points of interest kept by position.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        records.put(pos.immutable(), type);
    }

    /**
     * The occupancy argument is ignored here; Minecraft filters records by it.
     */
    public long getCountInRange(Predicate<Holder<PoiType>> typePredicate, BlockPos pos, int distance, Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(e -> e.getKey().distSqr(pos) <= (double) distance * distance && typePredicate.test(e.getValue())).count();
    }

    public enum Occupancy {
        ANY
    }
}
