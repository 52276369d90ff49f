/*
 * A pig with a synced integer variant, chosen from 0 to 2 at spawn and written to and read from
 * save data under "Variant". Breeding passes one parent's variant to the baby. A player who uses a
 * flower pot on an adult gets a teacup pig pot item holding that variant, and the pig is removed.
 * Its squeals are higher-pitched than a normal pig's, and it has a 50% chance of an extra porkchop
 * on death.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class TeacupPigEntity extends Pig {
    
    /**
     * Synced to clients and read and written only through getVariant and setVariant.
     */
    private static final EntityDataAccessor<Integer> VARIANT = 
            SynchedEntityData.defineId(TeacupPigEntity.class, EntityDataSerializers.INT);
    
    public TeacupPigEntity(EntityType<? extends Pig> entityType, Level level) {
        super(entityType, level);
    }
    
    /**
     * Custom scale for the teacup pig - babies are half size
     */
    public float getAgeScale() {
        return this.isBaby() ? 0.5f : 1.0f;
    }
    
    /**
     * Eye height at 90% of the body height
     */
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Keeps the parent's size for the pose and moves the eye height to 90% of that height.
        EntityDimensions dimensions = super.getDefaultDimensions(pose);
        return this.isBaby() ? dimensions.withEyeHeight(dimensions.height() * 0.9f) : dimensions.withEyeHeight(dimensions.height() * 0.9f);
    }
    
    /**
     * Override breeding to use TeacupPigEntity instead of base Pig
     */
    @Override
    public @Nullable Pig getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        // create may return null, in which case null is returned as the offspring.
        TeacupPigEntity baby = ModEntityTypes.TEACUP_PIG.get().create(serverLevel);
        // The variant is copied only when the other parent is also a teacup pig; otherwise the
        // baby keeps the default variant 0.
        if (baby != null && ageableMob instanceof TeacupPigEntity otherParent) {
            // Inherit variant from one of the parents (50/50 chance)
            int variant = this.random.nextBoolean() ? this.getVariant() : otherParent.getVariant();
            baby.setVariant(variant);
        }
        return baby;
    }
    
    /**
     * High-pitched squealing for extra cuteness!
     */
    @Override
    public float getVoicePitch() {
        // The difference of two uniform floats lies between -1 and 1, so pitch varies by up to
        // ±0.2. For example, 0.7 - 0.2 gives 0.5 × 0.2 + 1.8 = 1.9 for a baby.
        return this.isBaby() 
            ? (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.8F  // EXTRA SQUEAKY babies!
            : (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.5F; // Still higher for adults
    }
    
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Variant 0 is the default until finalizeSpawn, breeding or loaded save data sets another
        // value.
        builder.define(VARIANT, 0);
    }
    
    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Uses the same "Variant" key that readAdditionalSaveData reads.
        compound.putInt("Variant", this.getVariant());
    }
    
    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A save with no "Variant" key reads as 0.
        this.setVariant(compound.getInt("Variant"));
    }
    
    public int getVariant() {
        return this.entityData.get(VARIANT);
    }
    
    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }
    
    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, 
                                                   MobSpawnType spawnType, @javax.annotation.Nullable SpawnGroupData spawnGroupData) {
        // Pick one of the three variants at random
        this.setVariant(random.nextInt(3));
        // The variant is set before the parent spawn setup runs.
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }
    
    @Override
    protected void dropCustomDeathLoot(ServerLevel serverLevel, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(serverLevel, damageSource, recentlyHit);
        // nextBoolean gives a 50% chance of one porkchop on top of the normal loot.
        if (this.random.nextBoolean()) {
            // 50% chance to drop porkchop
            this.spawnAtLocation(new ItemStack(Items.PORKCHOP));
        }
    }
    
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        
        // Put in pot when using flower pot on adult
        if (itemstack.getItem() == Items.FLOWER_POT && !this.isBaby()) {
            // All pot handling is server-only; the client only reports success.
            if (!player.level().isClientSide) {
                // Consume flower pot
                itemstack.shrink(1);
                
                // Create pot item with pig data
                ItemStack potStack = new ItemStack(ModItems.TEACUP_PIG_POT.get());
                
                // Store the pig's data in custom data component
                CustomData.update(DataComponents.BLOCK_ENTITY_DATA, potStack, tag -> {
                    CompoundTag pigData = new CompoundTag();
                    pigData.putInt("Variant", this.getVariant());
                    tag.put("PigData", pigData);
                });
                
                // Give pot to player
                if (itemstack.isEmpty()) {
                    // If the last flower pot was used, the pot takes its place in the hand.
                    // Otherwise it goes to the inventory, and it is dropped at the player if the
                    // inventory is full.
                    player.setItemInHand(hand, potStack);
                } else if (!player.getInventory().add(potStack)) {
                    player.drop(potStack, false);
                }
                
                // Remove the pig and play sound
                this.playSound(SoundEvents.ITEM_FRAME_ADD_ITEM, 1.0F, 1.0F);
                // discard removes the pig outright, so no death loot drops.
                this.discard();
            }
            
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        
        // Babies and any item other than a flower pot fall through to normal pig handling.
        return super.mobInteract(player, hand);
    }
}
