package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ZombifiedRabbitHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.EventHooks;

/**
 * Zombified jumbo rabbit: a hostile jumbo rabbit, cured like a zombified rabbit back into a jumbo
 * rabbit with its coat and tag.
 */
public class ZombifiedJumboRabbitEntity extends JumboRabbit {
    private static final EntityDataAccessor<Boolean> DATA_CONVERTING = SynchedEntityData.defineId(ZombifiedJumboRabbitEntity.class, EntityDataSerializers.BOOLEAN);

    // -1 means no jumbo rabbit was recorded, so the cure spawns a fresh one.
    private int originalBaseVariant = -1;
    private String originalCustomTag = "";
    private int conversionTime;

    public ZombifiedJumboRabbitEntity(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return JumboRabbit.createAttributes();
    }

    public static boolean checkZombifiedJumboRabbitSpawnRules(EntityType<ZombifiedJumboRabbitEntity> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.getDifficulty() != Difficulty.PEACEFUL && Monster.isDarkEnoughToSpawn(level, pos, random) && checkMobSpawnRules(type, level, spawnType, pos, random);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.getAvailableGoals().removeIf(goal -> goal.getGoal() instanceof PanicGoal || goal.getGoal() instanceof AvoidEntityGoal);
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.4D, true));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Rabbit.class, 10, true, false, ZombifiedRabbitHooks::isLivingRabbitVariant));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_CONVERTING, false);
    }

    public void setOriginalJumboRabbitData(int baseVariant, String customTag) {
        this.originalBaseVariant = baseVariant;
        this.originalCustomTag = customTag;
    }

    public boolean isConverting() {
        return this.entityData.get(DATA_CONVERTING);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        if (itemstack.is(Items.GOLDEN_APPLE)) {
            if (!this.hasEffect(MobEffects.WEAKNESS) || this.isConverting()) {
                return InteractionResult.CONSUME;
            }
            if (!player.getAbilities().instabuild) {
                itemstack.shrink(1);
            }
            if (!this.level().isClientSide) {
                this.conversionTime = 3600 + this.random.nextInt(2401);
                this.entityData.set(DATA_CONVERTING, true);
                this.removeEffect(MobEffects.WEAKNESS);
                this.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, this.conversionTime, 0));
                this.playSound(SoundEvents.ZOMBIE_VILLAGER_CURE, 1.0F, 1.0F);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide && this.isAlive() && this.isConverting() && --this.conversionTime <= 0
                && EventHooks.canLivingConvert(this, ModEntityTypes.JUMBO_RABBIT.get(), timer -> this.conversionTime = timer)) {
            this.finishConversion((ServerLevel) this.level());
        }
        super.tick();
    }

    protected void finishConversion(ServerLevel pServerLevel) {
        JumboRabbit jumboRabbit = ModEntityTypes.JUMBO_RABBIT.get().create(pServerLevel);
        if (jumboRabbit != null) {
            jumboRabbit.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
            jumboRabbit.yBodyRot = this.yBodyRot;
            jumboRabbit.setBaby(this.isBaby());
            if (this.originalBaseVariant >= 0) {
                jumboRabbit.setVariant(Rabbit.Variant.byId(this.originalBaseVariant));
                if (this.originalCustomTag != null && !this.originalCustomTag.isEmpty()) {
                    jumboRabbit.addTag(this.originalCustomTag);
                }
            } else {
                jumboRabbit.finalizeSpawn(pServerLevel, pServerLevel.getCurrentDifficultyAt(jumboRabbit.blockPosition()), MobSpawnType.CONVERSION, null);
            }
            EventHooks.onLivingConvert(this, jumboRabbit);
            pServerLevel.addFreshEntityWithPassengers(jumboRabbit);
            jumboRabbit.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0));
            if (!this.isSilent()) {
                pServerLevel.levelEvent(null, 1027, this.blockPosition(), 0);
            }
            this.discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        pCompound.putInt("OriginalVariant", this.originalBaseVariant);
        pCompound.putString("OriginalCustomTag", this.originalCustomTag);
        pCompound.putInt("ConversionTime", this.isConverting() ? this.conversionTime : -1);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        if (pCompound.contains("OriginalVariant")) {
            this.originalBaseVariant = pCompound.getInt("OriginalVariant");
        }
        this.originalCustomTag = pCompound.getString("OriginalCustomTag");
        if (pCompound.getInt("ConversionTime") > 0) {
            this.conversionTime = pCompound.getInt("ConversionTime");
            this.entityData.set(DATA_CONVERTING, true);
        }
    }
}
