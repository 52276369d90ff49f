// Stand-in for Minecraft's Rabbit: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Rabbit extends Animal {
    private static final EntityDataAccessor<Integer> DATA_TYPE_ID = SynchedEntityData.defineId(Rabbit.class, EntityDataSerializers.INT);

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 3.0).add(Attributes.MOVEMENT_SPEED, 0.3F).add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TYPE_ID, Variant.BROWN.id);
    }

    public Variant getVariant() {
        return Variant.byId(entityData.get(DATA_TYPE_ID));
    }

    public void setVariant(Variant variant) {
        entityData.set(DATA_TYPE_ID, variant.id);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        if (!(spawnGroupData instanceof RabbitGroupData)) {
            // Draws any of the first six variants uniformly here, so nextInt giving 4 yields GOLD;
            // Minecraft picks by biome.
            spawnGroupData = new RabbitGroupData(Variant.values()[random.nextInt(6)]);
        }
        setVariant(((RabbitGroupData) spawnGroupData).variant);
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    protected SoundEvent getJumpSound() {
        return SoundEvents.RABBIT_JUMP;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.CARROT);
    }

    @Override
    public Rabbit getBreedOffspring(ServerLevel level, AgeableMob mate) {
        Rabbit rabbit = EntityType.RABBIT.create(level);
        if (rabbit != null && mate instanceof Rabbit other) {
            rabbit.setVariant(random.nextBoolean() ? getVariant() : other.getVariant());
        }
        return rabbit;
    }

    public static class RabbitGroupData implements SpawnGroupData {
        public final Variant variant;

        public RabbitGroupData(Variant variant) {
            this.variant = variant;
        }
    }

    public enum Variant {
        BROWN(0),
        WHITE(1),
        BLACK(2),
        WHITE_SPLOTCHED(3),
        GOLD(4),
        SALT(5),
        EVIL(99);

        private final int id;

        Variant(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }

        public static Variant byId(int id) {
            for (Variant variant : values()) {
                if (variant.id == id) {
                    return variant;
                }
            }
            return BROWN;
        }
    }
}
