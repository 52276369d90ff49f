// Stand-in for Minecraft's Sheep: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Sheep extends Animal {
    private static final EntityDataAccessor<Byte> DATA_WOOL_ID = SynchedEntityData.defineId(Sheep.class, EntityDataSerializers.BYTE);

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 8.0).add(Attributes.MOVEMENT_SPEED, 0.23F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_WOOL_ID, (byte) 0);
    }

    public DyeColor getColor() {
        return DyeColor.values()[entityData.get(DATA_WOOL_ID) & 15];
    }

    public void setColor(DyeColor color) {
        byte wool = entityData.get(DATA_WOOL_ID);
        entityData.set(DATA_WOOL_ID, (byte) (wool & 240 | color.ordinal()));
    }

    public boolean isSheared() {
        return (entityData.get(DATA_WOOL_ID) & 16) != 0;
    }

    /**
     * Always zero here; Minecraft animates this while the sheep eats grass.
     */
    public float getHeadEatPositionScale(float partialTick) {
        return 0.0F;
    }

    public float getHeadEatAngleScale(float partialTick) {
        return getXRot() * (float) (Math.PI / 180.0);
    }

    /**
     * Fixed -1 here for every color; Minecraft gives the color's sheep wool tint.
     */
    public static int getColor(DyeColor color) {
        return -1;
    }

    public void setSheared(boolean sheared) {
        byte wool = entityData.get(DATA_WOOL_ID);
        entityData.set(DATA_WOOL_ID, (byte) (sheared ? wool | 16 : wool & -17));
    }

    /**
     * Only sets the flag here; Minecraft also plays the shear sound and drops wool.
     */
    public void shear(SoundSource source) {
        setSheared(true);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return null;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.WHEAT);
    }

    @Override
    public Sheep getBreedOffspring(ServerLevel level, AgeableMob mate) {
        Sheep sheep = EntityType.SHEEP.create(level);
        if (sheep != null && mate instanceof Sheep other) {
            // Takes one parent's color at random here; Minecraft mixes the two dye colors.
            sheep.setColor(random.nextBoolean() ? getColor() : other.getColor());
        }
        return sheep;
    }
}
