/*
 * Defines a wolf whose fur can be dyed and shorn. Dye color lives in the low four bits of a synced
 * byte, and a separate synced flag marks the shorn state. mobInteract handles dyes first, then
 * shears, then falls back to Wolf. Shearing drops string, and the fur grows back at random on the
 * server. Breeding with any wolf yields another WoolyWolf.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * 羊毛狼实体
 * 可以用染料改变毛发颜色，可以用剪刀剪毛
 */
public class WoolyWolf extends Wolf implements net.neoforged.neoforge.common.IShearable {
    
    /**
     * Server-written shorn flag, synced to clients. It blocks both dyeing and shearing while set.
     */
    private static final EntityDataAccessor<Boolean> DATA_SHEARED = SynchedEntityData.defineId(WoolyWolf.class, EntityDataSerializers.BOOLEAN);
    /**
     * Only the low four bits hold the DyeColor id. setColor keeps the upper four bits as they are.
     */
    private static final EntityDataAccessor<Byte> DATA_COLOR = SynchedEntityData.defineId(WoolyWolf.class, EntityDataSerializers.BYTE);
    
    public WoolyWolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }
    
    @Override
    protected void registerGoals() {
        super.registerGoals();
        // 替换繁殖 goal，伴侣类型为狼
        this.goalSelector.getAvailableGoals().removeIf(wrapped -> wrapped.getGoal() instanceof BreedGoal);
        // Priority 8 with partner class Wolf lets this wolf seek plain wolves as well as
        // WoolyWolves.
        this.goalSelector.addGoal(8, new BreedGoal(this, 1.0, Wolf.class));
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SHEARED, false);
        builder.define(DATA_COLOR, (byte) 0); // 默认为白色
    }
    
    public DyeColor getColor() {
        // Masking with 15 ignores the upper bits, so a stored 0x1E still reads as color id 14.
        return DyeColor.byId(this.entityData.get(DATA_COLOR) & 15);
    }
    
    public void setColor(DyeColor color) {
        byte currentFlags = this.entityData.get(DATA_COLOR);
        // Keeps the upper nibble and swaps the low one. For example, 0x00 with color id 14 becomes
        // 0x0E.
        this.entityData.set(DATA_COLOR, (byte) (currentFlags & 240 | color.getId() & 15));
    }
    
    public boolean isSheared() {
        return this.entityData.get(DATA_SHEARED);
    }
    
    public void setSheared(boolean sheared) {
        this.entityData.set(DATA_SHEARED, sheared);
    }
    
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Sheared", isSheared());
        // Only the color id is saved. The upper bits of the synced byte are not written to NBT.
        compound.putByte("Color", (byte) this.getColor().getId());
    }
    
    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        setSheared(compound.getBoolean("Sheared"));
        // Without a Color key, the wolf keeps the default byte 0.
        if (compound.contains("Color")) {
            setColor(DyeColor.byId(compound.getByte("Color")));
        }
    }
    
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        
        // 检查是否使用染料染色
        if (itemstack.getItem() instanceof DyeItem dyeItem) {
            DyeColor dyecolor = dyeItem.getDyeColor();
            // Dyeing needs a new color on an unshorn adult. Otherwise the interaction falls
            // through to the shears check and then to Wolf's own handling.
            if (dyecolor != this.getColor() && !isSheared() && !this.isBaby()) {
                this.level().playSound(null, this.blockPosition(), SoundEvents.DYE_USE, SoundSource.PLAYERS, 1.0F, 1.0F);
                this.setColor(dyecolor);
                if (!player.getAbilities().instabuild) {
                    itemstack.shrink(1);
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
        }
        
        // 检查是否使用剪刀剪毛
        if (itemstack.is(Items.SHEARS)) {
            // Same drop handling as the shears path in WoolyCow: drops spawn one block up with a
            // 10-tick pickup delay and an upward push, and the shears lose 1 durability. Any other
            // shears use returns CONSUME so Wolf never sees it.
            if (!this.level().isClientSide && readyForShearing()) {
                List<ItemStack> drops = onSheared(player, itemstack, this.level(), this.blockPosition());
                
                for (ItemStack drop : drops) {
                    net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(
                        this.level(), this.getX(), this.getY() + 1.0, this.getZ(), drop);
                    itemEntity.setPickUpDelay(10);
                    itemEntity.setDeltaMovement(
                        this.random.nextGaussian() * 0.05,
                        this.random.nextGaussian() * 0.05 + 0.2,
                        this.random.nextGaussian() * 0.05);
                    this.level().addFreshEntity(itemEntity);
                }
                
                itemstack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.CONSUME;
        }
        
        return super.mobInteract(player, hand);
    }
    
    // IShearable 接口方法
    public boolean isShearable(@Nullable Player player, @Nonnull ItemStack item, Level world, BlockPos pos) {
        return readyForShearing();
    }
    
    public boolean readyForShearing() {
        // Only a living, unshorn adult can be sheared. Dye color plays no part.
        return this.isAlive() && !isSheared() && !this.isBaby();
    }
    
    @Nonnull
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack tool, Level level, BlockPos pos) {
        // The sound and game event fire on both sides. The flag and drops change only on the
        // server, and callers must check readyForShearing first.
        level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS, 1.0F, 1.0F);
        this.gameEvent(GameEvent.SHEAR, player);
        
        if (!level.isClientSide) {
            setSheared(true);
            // Yields 3 to 6 single strings, and the fur color does not change the drop.
            int stringAmount = 3 + this.random.nextInt(4);
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < stringAmount; ++i) {
                items.add(new ItemStack(Items.STRING));
            }
            return items;
        }
        
        return Collections.emptyList();
    }
    
    @Override
    public void aiStep() {
        super.aiStep();
        // 他会毛发再生！噢耶
        if (!this.level().isClientSide && isSheared() && this.random.nextInt(1000) == 0) {
            setSheared(false);
        }
    }
    
    @Override
    @Nullable
    public WoolyWolf getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // The partner's type is ignored, and the child gets default synced data, so it is white
        // and unshorn.
        return ModEntityTypes.WOOLY_WOLF.get().create(level);
    }
}
