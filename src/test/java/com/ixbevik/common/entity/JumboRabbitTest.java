/*
 * Checks that a jumbo rabbit's coat at spawn follows its biome, and that the evil coat bites
 * harder than the others.
 */
package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JumboRabbitTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Each rabbit starts as EVIL, so the returned variant shows what finalizeSpawn chose. With a
     * null biome, no biome is set on the level.
     */
    static Rabbit.Variant spawnIn(ResourceKey<Biome> biome) {
        ServerLevel level = new ServerLevel();
        JumboRabbit rabbit = ModEntityTypes.JUMBO_RABBIT.get().create(level);
        rabbit.moveTo(0.5, 64, 0.5, 0, 0);
        if (biome != null) {
            // Binds a default Biome to a reference carrying the chosen key, so only the key
            // differs between cases.
            Holder.Reference<Biome> holder = new Holder.Reference<>(biome);
            holder.bindValue(new Biome());
            level.setBiome(rabbit.blockPosition(), holder);
        }
        rabbit.setVariant(Rabbit.Variant.EVIL);
        rabbit.finalizeSpawn(level, level.getCurrentDifficultyAt(rabbit.blockPosition()), MobSpawnType.NATURAL, null);
        return rabbit.getVariant();
    }

    @Test
    void coatFollowsTheBiome() {
        // Dark forest gives black, snowy taiga gives white, and no biome falls back to brown.
        assertEquals(Rabbit.Variant.BLACK, spawnIn(Biomes.DARK_FOREST));
        assertEquals(Rabbit.Variant.WHITE, spawnIn(Biomes.SNOWY_TAIGA));
        assertEquals(Rabbit.Variant.BROWN, spawnIn(null));
    }

    @Test
    void evilJumboBitesForNineOthersForFive() {
        ServerLevel level = new ServerLevel();
        JumboRabbit rabbit = ModEntityTypes.JUMBO_RABBIT.get().create(level);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        rabbit.doHurtTarget(zombie);
        // The zombie ends at 15 after the plain bite and at 6 after the evil one, so the evil bite
        // deals 9 where the plain one deals 5.
        assertEquals(15.0F, zombie.getHealth());
        rabbit.setVariant(Rabbit.Variant.EVIL);
        rabbit.doHurtTarget(zombie);
        assertEquals(6.0F, zombie.getHealth());
    }
}
