/*
 * Gives iron golems that join a server level near a village with a living armorer a 30% chance of
 * becoming a furnace golem. Player-built golems and furnace golems are skipped. Each golem is
 * marked in its persistent data before the village and armorer checks, so a golem that fails any
 * check is never rolled again. A replacement cancels the join, discards the iron golem and adds a
 * furnace golem with the same position, motion, name and persistence.
 */
package com.ixbevik.common;

import com.ixbevik.common.entity.FurnaceGolem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "ixbevik")
public final class FurnaceGolemSpawnHooks {

    /**
     * A roll below 0.30 replaces the golem. For example, 0.29 converts it and 0.30 does not.
     */
    private static final float FURNACE_REPLACE_CHANCE = 0.30F;
    /**
     * The golem's bounding box grows by this much on every side, so the search box spans about 128
     * blocks plus the golem's own size per axis.
     */
    private static final double ARMORER_CHECK_RADIUS = 64.0D;
    /**
     * Key in the entity's persistent data, which is saved with the entity.
     */
    private static final String CONVERTED_TAG = "eba_furnace_checked";

    private FurnaceGolemSpawnHooks() {}

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;

        if (!(event.getEntity() instanceof IronGolem ironGolem)) return;
        // Furnace golems are iron golems here too, so this stops the replacement added below from
        // being rolled again when it joins.
        if (ironGolem instanceof FurnaceGolem) return;
        if (ironGolem.isPlayerCreated()) return;

        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Each golem is only rolled for once, even across reloads
        if (ironGolem.getPersistentData().getBoolean(CONVERTED_TAG)) return;
        // The flag is set before the location checks, so a golem that spawns away from a village
        // or armorer is never reconsidered.
        ironGolem.getPersistentData().putBoolean(CONVERTED_TAG, true);

        BlockPos pos = ironGolem.blockPosition();
        if (!isVillageLike(level, pos)) return;
        if (!hasNearbyArmorer(level, ironGolem)) return;

        float roll = ironGolem.getRandom().nextFloat();
        if (roll >= FURNACE_REPLACE_CHANCE) return;

        FurnaceGolem furnaceGolem = ModEntityTypes.FURNACE_GOLEM.get().create(level);
        if (furnaceGolem == null) return;

        furnaceGolem.moveTo(ironGolem.getX(), ironGolem.getY(), ironGolem.getZ(), ironGolem.getYRot(), ironGolem.getXRot());
        furnaceGolem.setDeltaMovement(ironGolem.getDeltaMovement());
        // This is always false here, since player-created golems returned earlier.
        furnaceGolem.setPlayerCreated(ironGolem.isPlayerCreated());
        if (ironGolem.hasCustomName()) {
            furnaceGolem.setCustomName(ironGolem.getCustomName());
            furnaceGolem.setCustomNameVisible(ironGolem.isCustomNameVisible());
        }
        if (ironGolem.isPersistenceRequired()) {
            furnaceGolem.setPersistenceRequired();
        }

        // Cancelling stops the iron golem from joining, and discard also marks it removed.
        event.setCanceled(true);
        ironGolem.discard();
        level.addFreshEntity(furnaceGolem);
    }

    private static boolean isVillageLike(ServerLevel level, BlockPos pos) {
        // If the position is not a village, any home point of interest within 64 blocks, occupied
        // or not, is enough.
        if (level.isVillage(pos)) return true;

        long nearbyHomes = level.getPoiManager().getCountInRange(
                poi -> poi.is(PoiTypes.HOME),
                pos,
                64,
                PoiManager.Occupancy.ANY
        );
        return nearbyHomes >= 1;
    }

    private static boolean hasNearbyArmorer(ServerLevel level, IronGolem golem) {
        AABB checkArea = golem.getBoundingBox().inflate(ARMORER_CHECK_RADIUS);
        // Only living villagers with the armorer profession count; one is enough.
        java.util.List<Villager> armorers = level.getEntitiesOfClass(
                Villager.class,
                checkArea,
                villager -> villager.isAlive() && villager.getVillagerData().getProfession() == VillagerProfession.ARMORER
        );
        return !armorers.isEmpty();
    }
}
