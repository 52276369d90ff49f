// Stand-in for Minecraft's StructureTemplate: only what this mod calls; it holds no blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

public class StructureTemplate {
    public List<StructureBlockInfo> filterBlocks(BlockPos pos, StructurePlaceSettings settings, Block block) {
        return List.of();
    }

    public record StructureBlockInfo(CompoundTag nbt) {
    }
}
