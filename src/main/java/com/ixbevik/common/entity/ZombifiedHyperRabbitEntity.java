/*
 * Extends the zombified rabbit to also remember a HyperRabbit's hyper variant, saving it under its
 * own NBT key. While alive and not converting, it gets speed and jump effects on a fixed cycle.
 * When conversion ends, it spawns a HyperRabbit that restores the stored base variant, tag and
 * hyper variant, or rolls fresh spawn data when none was stored.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * 僵尸化超强兔实体
 * 周期性获得速度和跳跃提升效果，转化完成后变回超强兔
 */
public class ZombifiedHyperRabbitEntity extends ZombifiedRabbitEntity {
    
    // 存储原始超强兔变种数据
    private int originalHyperVariant = -1;
    
    public ZombifiedHyperRabbitEntity(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }
    
    /**
     * 设置原始兔子数据（包括超强兔变种）
     */
    public void setOriginalHyperRabbitData(int baseVariant, String customTag, int hyperVariant) {
        // The base variant and tag go to the parent's fields, which finishConversion reads back
        // later.
        setOriginalRabbitData(baseVariant, customTag);
        this.originalHyperVariant = hyperVariant;
    }
    
    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        // Always written, including -1 when no hyper variant was stored.
        pCompound.putInt("OriginalHyperVariant", this.originalHyperVariant);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        // An absent key leaves the field at -1, which finishConversion treats as unknown.
        if (pCompound.contains("OriginalHyperVariant")) {
            this.originalHyperVariant = pCompound.getInt("OriginalHyperVariant");
        }
    }
    
    // 周期性效果管理
    @Override
    public void aiStep() {
        super.aiStep();
        
        // 周期性给予效果
        if (!this.level().isClientSide && this.isAlive() && !this.isConverting()) {
            // One cycle is 1100 ticks. At 300 the effects start for 800 ticks, so they end at
            // 1100, where step 0 of the next cycle removes them anyway. For example, tickCount
            // 2500 gives 300 and applies them. Nothing happens while converting.
            int cycleTick = this.tickCount % 1100; // 55秒周期
            
            if (cycleTick == 0) {
                // 移除效果
                this.removeEffect(MobEffects.MOVEMENT_SPEED);
                this.removeEffect(MobEffects.JUMP);
            } else if (cycleTick == 300) { // 15秒后
                // 开始持续效果
                this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 800, 3)); // 40秒持续
                this.addEffect(new MobEffectInstance(MobEffects.JUMP, 800, 0)); // 40秒持续
            }
        }
    }
    
    @Override
    protected void finishConversion(ServerLevel pServerLevel) {
        // 转换回超强兔时保持变种信息
        HyperRabbit hyperRabbit = ModEntityTypes.HYPER_RABBIT.get().create(pServerLevel);
        // If creation fails, nothing is spawned and this entity is not discarded.
        if (hyperRabbit != null) {
            hyperRabbit.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
            hyperRabbit.yBodyRot = this.yBodyRot; // 保持身体朝向
            hyperRabbit.setBaby(this.isBaby());
            
            // A stored base variant means the rabbit data was recorded. Without one, finalizeSpawn
            // with CONVERSION sets the new rabbit up as a fresh spawn.
            if (this.originalBaseVariant >= 0) {
                hyperRabbit.setVariant(net.minecraft.world.entity.animal.Rabbit.Variant.byId(this.originalBaseVariant));
                if (this.originalCustomTag != null && !this.originalCustomTag.isEmpty()) {
                    hyperRabbit.addTag(this.originalCustomTag);
                }
                // 设置超强兔变种
                if (this.originalHyperVariant >= 0) {
                    hyperRabbit.setHyperVariant(this.originalHyperVariant);
                } else {
                    // 回退到随机变种
                    hyperRabbit.setHyperVariant(this.random.nextInt(3));
                }
            } else {
                hyperRabbit.finalizeSpawn(pServerLevel, pServerLevel.getCurrentDifficultyAt(hyperRabbit.blockPosition()), 
                        net.minecraft.world.entity.MobSpawnType.CONVERSION, null);
            }
            
            // The conversion event fires before the new rabbit joins the level.
            net.neoforged.neoforge.event.EventHooks.onLivingConvert(this, hyperRabbit);
            pServerLevel.addFreshEntityWithPassengers(hyperRabbit);
            
            // 添加反胃效果
            hyperRabbit.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0));
            
            if (!this.isSilent()) {
                pServerLevel.levelEvent(null, 1027, this.blockPosition(), 0);
            }

            // The zombified rabbit is removed only after its replacement is in the level.
            this.discard();
        }
    }

    // 隐藏药水效果粒子
    @Override
    protected void updateInvisibilityStatus() {
        super.updateInvisibilityStatus();
        // Particles are cleared after super recomputes visibility, so the periodic effects show no
        // particles.
        this.removeEffectParticles();
    }
    
    @Override
    public ResourceKey<LootTable> getDefaultLootTable() {
        // Loot comes from the plain zombified rabbit type, not a table of this type.
        return ModEntityTypes.ZOMBIFIED_RABBIT.get().getDefaultLootTable();
    }
}
