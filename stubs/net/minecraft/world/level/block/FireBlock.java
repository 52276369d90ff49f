// Stand-in for Minecraft's FireBlock: its flammability table.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    private final Map<Block, Integer> igniteOdds = new HashMap<>();
    private final Map<Block, Integer> burnOdds = new HashMap<>();

    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public void setFlammable(Block block, int encouragement, int flammability) {
        igniteOdds.put(block, encouragement);
        burnOdds.put(block, flammability);
    }

    public int getBurnOdds(BlockState state) {
        // Minecraft returns 0 for a waterlogged state, while this stub looks up the block alone.
        return burnOdds.getOrDefault(state.getBlock(), 0);
    }

    public int getIgniteOdds(BlockState state) {
        return igniteOdds.getOrDefault(state.getBlock(), 0);
    }
}
