package com.ixbevik.common;

import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "ixbevik")
public class JollyLlamaSpawnHooks {
    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        // A trader llama that is not already jolly has a 5% chance of getting the jolly decor and
        // its coat roll.
        if (event.getEntity() instanceof TraderLlama traderLlama) {
            if (!LlamaVariantHooks.isJollyLlama(traderLlama)) {
                if (event.getLevel().getRandom().nextFloat() < 0.05f) {
                    // The llama's own spawn setup rolls a coat, so it runs first and the event is
                    // cancelled to keep it from running again over the jolly coat.
                    traderLlama.finalizeSpawn(event.getLevel(), event.getDifficulty(), event.getSpawnType(), event.getSpawnData());
                    event.setCanceled(true);
                    LlamaVariantHooks.applyJollyDecorVariant(traderLlama);
                }
            }
        }
    }
}
