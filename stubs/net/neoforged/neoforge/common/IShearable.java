// Stand-in for NeoForge's IShearable: only what this mod calls.
package net.neoforged.neoforge.common;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Both methods are abstract here; NeoForge gives them defaults of true and an empty list.
 */
public interface IShearable {
    boolean isShearable(Player player, ItemStack item, Level level, BlockPos pos);

    List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos);
}
