// Stand-in for Minecraft's SnowGolem: the pumpkin flag, shearing and its ranged attack.
package net.minecraft.world.entity.animal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class SnowGolem extends AbstractGolem implements Shearable, RangedAttackMob {
    private static final EntityDataAccessor<Boolean> DATA_PUMPKIN = SynchedEntityData.defineId(SnowGolem.class, EntityDataSerializers.BOOLEAN);

    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 4.0).add(Attributes.MOVEMENT_SPEED, 0.2F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_PUMPKIN, true);
    }

    public boolean hasPumpkin() {
        return entityData.get(DATA_PUMPKIN);
    }

    public void setPumpkin(boolean pumpkin) {
        entityData.set(DATA_PUMPKIN, pumpkin);
    }

    @Override
    public boolean readyForShearing() {
        return isAlive() && hasPumpkin();
    }

    @Override
    public void shear(SoundSource source) {
        // Unlike Minecraft's SnowGolem, no shearing sound is played, so the source argument goes
        // unused.
        if (!level().isClientSide) {
            setPumpkin(false);
            spawnAtLocation(new ItemStack(Items.CARVED_PUMPKIN), 1.7F);
        }
    }

    /**
     * Minecraft's SnowGolem throws a snowball at the target here; this stub does nothing.
     */
    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
    }
}
