/*
 * A small thrown projectile fired by the melon golem. super.onHit lets the vanilla projectile
 * logic dispatch to onHitEntity, so an entity is damaged before the server plays the impact sound
 * and discards the seed. The seed therefore never outlives its first hit of an entity or block.
 */
package com.ixbevik.common.entity.projectile;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A melon seed shot by the melon golem. It hits lightly, like a snowball with a little damage.
 */
public class MelonSeedProjectile extends ThrowableItemProjectile {

    public MelonSeedProjectile(EntityType<? extends MelonSeedProjectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Records the shooter as owner, which onHitEntity credits with the damage.
     */
    public MelonSeedProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.MELON_SEED_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.MELON_SEED_PROJECTILE.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // A flat 1 thrown damage, credited to the owner.
        result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), 1.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            // Volume 0.5, with pitch randomized between 0.95 and 1.05 so repeated impacts do not
            // sound identical.
            this.playSound(ModSounds.MELON_GOLEM_SEED_IMPACT.get(), 0.5F, 0.95F + this.random.nextFloat() * 0.1F);
            this.discard();
        }
    }
}
