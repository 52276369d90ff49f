/*
 * Hooks the end of mob spawn finalization so VariantSpawnTuningHooks can settle the muddy flower
 * pig group selection for ordinary pigs. The injection runs at return with order 10_000, which
 * places it after injectors on finalizeSpawn that use the default order. That way any variant
 * already chosen during finalization is in place first.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.VariantSpawnTuningHooks;
import com.ixbevik.common.entity.TeacupPigEntity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Mob.class, priority = 900)
public abstract class MobSpawnVariantMixin {
    @Inject(method = "finalizeSpawn", at = @At("RETURN"), order = 10_000)
    private void ixbevik$expandMuddyFlowerPigGroup(ServerLevelAccessor level, DifficultyInstance difficulty,
                                                              MobSpawnType spawnType, SpawnGroupData spawnData,
                                                              CallbackInfoReturnable<SpawnGroupData> cir) {
        // Only natural, chunk-generation and spawn-egg spawns are handled; spawner, breeding or
        // command spawns, for example, return unchanged.
        if (spawnType != MobSpawnType.NATURAL
                && spawnType != MobSpawnType.CHUNK_GENERATION
                && spawnType != MobSpawnType.SPAWN_EGG) {
            return;
        }

        // Teacup pigs are pigs too, but they are excluded so the group selection never touches
        // them.
        if ((Object) this instanceof Pig pig && !(pig instanceof TeacupPigEntity)) {
            VariantSpawnTuningHooks.resolveMuddyFlowerPigGroupSelection(pig);
        }
    }
}
