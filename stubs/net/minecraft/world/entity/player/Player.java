// Stand-in for Minecraft's Player: a plain living entity with abilities; made directly, with no game profile.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private boolean crouching;
    private BlockPos respawnPosition;
    private BlockPos sleepingPos;
    private final CompoundTag shoulderEntityLeft = new CompoundTag();
    private final CompoundTag shoulderEntityRight = new CompoundTag();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public CompoundTag getShoulderEntityLeft() {
        return shoulderEntityLeft;
    }

    public CompoundTag getShoulderEntityRight() {
        return shoulderEntityRight;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    public void startSleepInBed(BlockPos pos) {
        respawnPosition = pos;
        sleepingPos = pos;
        level().setBlock(pos, level().getBlockState(pos).setValue(BedBlock.OCCUPIED, true), 3);
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public boolean isCrouching() {
        return crouching;
    }
}
