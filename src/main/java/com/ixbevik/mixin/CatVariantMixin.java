/*
 * Lets CatVariantHooks adjust each cat after its spawn setup finishes, passing on the spawn type
 * and the level's random source.
 */
package com.ixbevik.mixin;

import com.ixbevik.common.CatVariantHooks;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Aplica a variante de gato tingido ao final de finalizeSpawn.
 */
@Mixin(Cat.class)
public abstract class CatVariantMixin {
    /**
     * Injected at RETURN so that the hook runs after vanilla finalizeSpawn has finished its setup.
     * The returned SpawnGroupData is left as it is.
     */
    @Inject(method = "finalizeSpawn", at = @At("RETURN"))
    private void ixbevik$applyDyedCat(ServerLevelAccessor level, DifficultyInstance difficulty,
                                                  MobSpawnType spawnType, SpawnGroupData spawnData,
                                                  CallbackInfoReturnable<SpawnGroupData> cir) {
        CatVariantHooks.applyDyedCat((Cat) (Object) this, spawnType, level.getRandom());
    }
}
