package com.ixbevik.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.common.ModEntityTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Chicken;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CluckShroomTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void aChickenWithChickenStatsThatBreedsCluckShrooms() {
        ServerLevel level = new ServerLevel();
        CluckShroom hen = ModEntityTypes.CLUCK_SHROOM.get().create(level);
        assertTrue(hen instanceof Chicken);
        assertEquals(4.0F, hen.getMaxHealth());
        assertInstanceOf(CluckShroom.class, hen.getBreedOffspring(level, ModEntityTypes.CLUCK_SHROOM.get().create(level)));
    }
}
