/*
 * Declares the mod's sound events as holders in one deferred sound register under the "ixbevik"
 * namespace. Every holder goes through the private register helper, so each sound's registry name
 * and its sound id come from the same path string, and each event is variable-range. The holders
 * stay unbound until register(bus) has attached the register to the mod event bus and the sound
 * registry event has run; only then does get() work. Paths are grouped by prefix: entity sounds
 * under "entity.", block sounds under "block.mire." and disc tracks under "music_disc.".
 */
package com.ixbevik.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    private ModSounds() {
    }

    /**
     * Must be declared before every holder, because static fields initialize in textual order and
     * each holder's call to the helper reads this field; below them it would still be null.
     * Registering the same path twice throws while the class loads, because the register rejects
     * duplicate names.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "ixbevik");

    /**
     * The path serves both as the registry name and inside the sound's own id, so the two always
     * agree, e.g. "entity.crow.hit" becomes "ixbevik:entity.crow.hit" in both places.
     * The path must be a valid resource path (lowercase letters, digits, '.', '_', '-', '/'), or
     * parse throws when the supplier runs. A variable-range event's audible range grows with the
     * volume it is played at instead of being fixed.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String path) {
        // Returns the holder at once and leaves building the SoundEvent to the registry event, so
        // the holder can sit in a static field before the event exists.
        return SOUND_EVENTS.register(
                path,
                () -> SoundEvent.createVariableRangeEvent(
                        ResourceLocation.parse("ixbevik:" + path)
                )
        );
    }

    /**
     * Each field below maps to a path of the form category.subject.event, e.g. FURNACE_GOLEM_HURT
     * becomes ixbevik:entity.furnace_golem.hurt. The client plays an id only if the resource
     * pack's sounds.json defines it.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> FURNACE_GOLEM_HURT =
            register("entity.furnace_golem.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> FURNACE_GOLEM_FLAME =
            register("entity.furnace_golem.flame");

    public static final DeferredHolder<SoundEvent, SoundEvent> FURNACE_GOLEM_AGGRO_AMB =
            register("entity.furnace_golem.aggro_amb");

    public static final DeferredHolder<SoundEvent, SoundEvent> FURNACE_GOLEM_AGGRO_AMB_LONGER =
            register("entity.furnace_golem.aggro_amb_longer");

    public static final DeferredHolder<SoundEvent, SoundEvent> MELON_GOLEM_HURT =
            register("entity.melon_golem.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> MELON_GOLEM_DEATH =
            register("entity.melon_golem.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> MELON_GOLEM_AGGRO =
            register("entity.melon_golem.aggro");

    public static final DeferredHolder<SoundEvent, SoundEvent> MELON_GOLEM_CHARGE =
            register("entity.melon_golem.charge");

    public static final DeferredHolder<SoundEvent, SoundEvent> MELON_GOLEM_SPIT =
            register("entity.melon_golem.spit");

    public static final DeferredHolder<SoundEvent, SoundEvent> MELON_GOLEM_SEED_IMPACT =
            register("entity.melon_golem.seed_impact");

    public static final DeferredHolder<SoundEvent, SoundEvent> BONE_SPIDER_AMBIENT =
            register("entity.bone_spider.ambient");

    /**
     * The field name says bone shard, but the path is entity.bone_spider.impact. The string
     * decides the id, so anything that refers to this sound must go through this field or that
     * exact id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> BONE_SHARD_IMPACT =
            register("entity.bone_spider.impact");

    public static final DeferredHolder<SoundEvent, SoundEvent> BONE_SPIDER_DEATH =
            register("entity.bone_spider.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> BONE_SPIDER_STEP =
            register("entity.bone_spider.step");

    public static final DeferredHolder<SoundEvent, SoundEvent> BONE_SPIDER_SPIT =
            register("entity.bone_spider.spit");

    public static final DeferredHolder<SoundEvent, SoundEvent> BOULDERING_ZOMBIE_CLIMB_STEP =
            register("entity.bouldering_zombie.climb_step");

    public static final DeferredHolder<SoundEvent, SoundEvent> BOULDERING_ZOMBIE_CLIMB_GRUNT =
            register("entity.bouldering_zombie.climb_grunt");

    public static final DeferredHolder<SoundEvent, SoundEvent> LOBBER_ZOMBIE_THROW =
            register("entity.lobber_zombie.throw");

    public static final DeferredHolder<SoundEvent, SoundEvent> LOBBER_ZOMBIE_PROJECTILE_IMPACT =
            register("entity.lobber_zombie.projectile_impact");

    public static final DeferredHolder<SoundEvent, SoundEvent> VILER_WITCH_CAST =
            register("entity.viler_witch.cast");

    public static final DeferredHolder<SoundEvent, SoundEvent> HORNED_SHEEP_ATTACK =
            register("entity.horned_sheep.attack");

    public static final DeferredHolder<SoundEvent, SoundEvent> HORNED_SHEEP_PREPARATION =
            register("entity.horned_sheep.preparation");

    public static final DeferredHolder<SoundEvent, SoundEvent> HORNED_SHEEP_GRITO_RAM =
            register("entity.horned_sheep.grito_ram");

    public static final DeferredHolder<SoundEvent, SoundEvent> HORNED_SHEEP_CARRERA_EMBESTIDA =
            register("entity.horned_sheep.carrera_embestida");

    public static final DeferredHolder<SoundEvent, SoundEvent> WOOLY_COW_AMBIENT =
            register("entity.wooly_cow.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> WOOLY_COW_PREP =
            register("entity.wooly_cow.prep");
    
    public static final DeferredHolder<SoundEvent, SoundEvent> JUMBO_RABBIT_AMBIENT =
            register("entity.jumbo_rabbit.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> JUMBO_RABBIT_HURT =
            register("entity.jumbo_rabbit.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> JUMBO_RABBIT_HOP =
            register("entity.jumbo_rabbit.hop");

    public static final DeferredHolder<SoundEvent, SoundEvent> RAINBOW_SHEEP_AMBIENT =
            register("entity.rainbow_sheep.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> RAINBOW_SHEEP_HURT =
            register("entity.rainbow_sheep.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> RAINBOW_SHEEP_DEATH =
            register("entity.rainbow_sheep.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> RAINBOW_SHEEP_STEP =
            register("entity.rainbow_sheep.step");

   public static final DeferredHolder<SoundEvent, SoundEvent> FANCY_CHICKEN_AMBIENT =
            register("entity.fancy_chicken.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> FANCY_CHICKEN_HURT =
            register("entity.fancy_chicken.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> FANCY_CHICKEN_DEATH =
            register("entity.fancy_chicken.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> FANCY_CHICKEN_CROW =
            register("entity.fancy_chicken.crow");

    /**
     * These eight skeleton wolf sounds are each a separate registry entry, so adding another one
     * means a new holder with a new, unique path.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_AMBIENT =
            register("entity.skeleton_wolf.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_GROWL =
            register("entity.skeleton_wolf.growl");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_HOWL =
            register("entity.skeleton_wolf.howl");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_HURT =
            register("entity.skeleton_wolf.hurt");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_DEATH =
            register("entity.skeleton_wolf.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_STEP =
            register("entity.skeleton_wolf.step");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_WHINE =
            register("entity.skeleton_wolf.whine");

    public static final DeferredHolder<SoundEvent, SoundEvent> SKELETON_WOLF_SHAKE =
            register("entity.skeleton_wolf.shake");

    /**
     * The "block." prefix is part of the id, giving ixbevik:block.mire.ambient, not
     * ixbevik:mire.ambient.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MIRE_AMBIENT =
            register("block.mire.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> MIRE_FLOWING =
            register("block.mire.flowing");

    public static final DeferredHolder<SoundEvent, SoundEvent> MIRE_SPLASH =
            register("block.mire.splash");

    /**
     * This is an entity sound even though it sits among block and disc sounds; position in the
     * file has no effect, and only the path decides the id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MUDDY_PIG_PLAY =
            register("entity.muddy_pig.play");

    /**
     * Gives ids ixbevik:music_disc.earth and ixbevik:music_disc.sprouting. The discs in ModItems
     * point at the jukebox song keys ixbevik:earth and ixbevik:sprouting, which are separate ids
     * from these sound events.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_EARTH =
            register("music_disc.earth");

    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_SPROUTING =
            register("music_disc.sprouting");

    public static final DeferredHolder<SoundEvent, SoundEvent> MAGMA_COW_AMBIENT =
            register("entity.magma_cow.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> MAGMA_COW_STEP =
            register("entity.magma_cow.step");

    public static final DeferredHolder<SoundEvent, SoundEvent> JOLLY_LLAMA_AMBIENT =
            register("entity.jolly_llama.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> JOLLY_LLAMA_STEP =
            register("entity.jolly_llama.step");

    /**
     * Toucan and crow sounds follow the same entity.name.event scheme as the rest.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> TOUCAN_AMBIENT =
            register("entity.toucan.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> TOUCAN_FLY =
            register("entity.toucan.fly");

    public static final DeferredHolder<SoundEvent, SoundEvent> CROW_AMBIENT =
            register("entity.crow.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> CROW_HIT =
            register("entity.crow.hit");

    /**
     * Call this once with the mod event bus, before the sound registry event fires; a second call
     * throws, and no holder here resolves until the event has run.
     */
    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }
}
