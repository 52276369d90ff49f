/*
 * Defines a cow whose wool can be shorn with shears and grows back after a random delay. Two
 * synced values, a sheared flag and a variant name, carry state from server to clients. The server
 * counts the regrowth timer down in aiStep. Shearing goes either through mobInteract or through
 * the Shearable and IShearable hooks, and each path sets the flag, starts the timer and yields
 * brown wool, or black wool for UMBRA. A variant is picked at spawn and passed on to spawn-egg
 * babies and bred young. A custom goal makes babies follow the nearest adult cow of any Cow type.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * 羊毛牛实体
 * 剪毛后羊毛会在一段时间后长回来
 */
public class WoolyCow extends Cow implements Shearable, net.neoforged.neoforge.common.IShearable {
    
    /**
     * Synced boolean behind isSheared. It is written only on the server by the shearing and
     * regrowth code, and clients receive the change.
     */
    private static final EntityDataAccessor<Boolean> DATA_SHEARED = SynchedEntityData.defineId(WoolyCow.class, EntityDataSerializers.BOOLEAN);
    /**
     * The variant is stored as its typeName string, not an ordinal. Unknown or blank strings read
     * back as BROWN through byName.
     */
    private static final EntityDataAccessor<String> DATA_VARIANT = SynchedEntityData.defineId(WoolyCow.class, EntityDataSerializers.STRING);
    private static final String VARIANT_TAG = "WoolyCowVariant";
    
    /**
     * Ticks left until the wool regrows. aiStep only counts down while this is above zero, so a
     * sheared cow whose timer is 0 stays sheared.
     */
    private int woolGrowTimer = 0;
    /**
     * The bounds are inclusive, so regrowth takes 1200 to 12000 ticks, which is 60 to 600 seconds
     * at 20 ticks per second.
     */
    private static final int WOOL_GROW_MIN_TICKS = 1200;
    private static final int WOOL_GROW_MAX_TICKS = 12000;
    
    public WoolyCow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }
    
    @Override
    protected void registerGoals() {
        // Must run first, because the removeIf calls below can only strip goals that super has
        // already added.
        super.registerGoals();
        // 移除原本繁殖 goal
        this.goalSelector.getAvailableGoals().removeIf(wrappedGoal -> wrappedGoal.getGoal() instanceof BreedGoal);
        // 重新添加繁殖 goal，伴侣类型为牛
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0, Cow.class));
        // 移除原本跟随父体 goal
        this.goalSelector.getAvailableGoals().removeIf(wrappedGoal -> wrappedGoal.getGoal() instanceof FollowParentGoal);
        // 自定义跟随父体 AI，幼崽会跟随附近的成年牛
        this.goalSelector.addGoal(3, new WoolyCowFollowParentGoal(this, 1.25D));
    }
    
    /**
     * New cows start unshorn and BROWN until finalizeSpawn, loading or a setter replaces these
     * values.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SHEARED, false);
        builder.define(DATA_VARIANT, WoolyCowVariant.BROWN.typeName);
    }
    
    public boolean isSheared() {
        return this.entityData.get(DATA_SHEARED);
    }
    
    public void setSheared(boolean sheared) {
        this.entityData.set(DATA_SHEARED, sheared);
    }

    public void setVariant(WoolyCowVariant variant) {
        this.entityData.set(DATA_VARIANT, variant.typeName);
    }

    public WoolyCowVariant getVariant() {
        return WoolyCowVariant.byName(this.entityData.get(DATA_VARIANT));
    }
    
    /**
     * Each ambient sound has a 50% chance of being the mod's sound.
     */
    @Override
    protected SoundEvent getAmbientSound() {
        // 随机使用羊毛牛音效或普通牛音效
        if (this.random.nextBoolean()) {
            return ModSounds.WOOLY_COW_AMBIENT.get();
        }
        return super.getAmbientSound();
    }
    
    @Override
    public void aiStep() {
        // Only the server counts down. Clearing the flag there syncs the regrown state to clients.
        super.aiStep();
        
        // 羊毛长回来了！
        if (!this.level().isClientSide && isSheared() && this.woolGrowTimer > 0) {
            this.woolGrowTimer--;
            if (this.woolGrowTimer <= 0) {
                setSheared(false);
                // The pitch is (a - b) * 0.2 + 1, with a and b each in [0, 1), which gives a value
                // between 0.8 and 1.2.
                this.playSound(ModSounds.WOOLY_COW_PREP.get(), 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
            }
        }
    }
    
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Sheared", isSheared());
        tag.putInt("WoolGrowTimer", this.woolGrowTimer);
        tag.putString(VARIANT_TAG, getVariant().typeName);
    }
    
    /**
     * Sheared and WoolGrowTimer read as false and 0 when absent. The variant is only overwritten
     * when a string is stored under its key, so saves without one keep the BROWN default.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setSheared(tag.getBoolean("Sheared"));
        this.woolGrowTimer = tag.getInt("WoolGrowTimer");
        if (tag.contains(VARIANT_TAG, Tag.TAG_STRING)) {
            setVariant(WoolyCowVariant.byName(tag.getString(VARIANT_TAG)));
        }
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData finalizedData = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        // Bred young skip the random roll and keep the variant set in getBreedOffspring. Natural
        // spawns, eggs and other spawn types get a random one.
        if (spawnType != MobSpawnType.BREEDING) {
            this.setVariant(WoolyCowVariant.random(this.random));
        }
        return finalizedData;
    }
    
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        
        // 检查是否使用刷怪蛋喂养，生成一个羊毛牛宝宝
        if (itemstack.is(Items.COW_SPAWN_EGG)) {
            if (!this.level().isClientSide) {
                WoolyCow baby = ModEntityTypes.WOOLY_COW.get().create(this.level());
                if (baby != null) {
                    baby.setBaby(true);
                    baby.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
                    baby.setVariant(this.getVariant());
                    this.level().addFreshEntity(baby);
                    // Creative players (instabuild) keep the egg.
                    if (!player.getAbilities().instabuild) {
                        itemstack.shrink(1);
                    }
                }
            }
            player.swing(hand, true);
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        
        // 检查是否使用剪刀剪毛
        if (itemstack.is(Items.SHEARS)) {
            // Drops are spawned here from onSheared's list, one block up, with a 10-tick pickup
            // delay and a small random push that always includes a 0.2 upward kick. The shears
            // then lose 1 durability.
            if (!this.level().isClientSide && readyForShearing()) {
                List<ItemStack> drops = onSheared(player, itemstack, this.level(), this.blockPosition());
                
                for (ItemStack drop : drops) {
                    net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(
                        this.level(), this.getX(), this.getY() + 1.0, this.getZ(), drop);
                    itemEntity.setPickUpDelay(10);
                    itemEntity.setDeltaMovement(
                        this.random.nextGaussian() * 0.05,
                        this.random.nextGaussian() * 0.05 + 0.2,
                        this.random.nextGaussian() * 0.05);
                    this.level().addFreshEntity(itemEntity);
                }
                
                itemstack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                return InteractionResult.SUCCESS;
            }
            // Holding shears on a cow that is not ready, or on the client, still consumes the
            // interaction, so super.mobInteract is never reached with shears in hand.
            return InteractionResult.CONSUME;
        }
        
        // 原版交互逻辑
        return super.mobInteract(player, hand);
    }
    
    @Override
    public ItemStack getPickResult() {
        // Picking the entity yields the cow spawn egg, the same item mobInteract turns into a
        // WoolyCow baby.
        return new ItemStack(Items.COW_SPAWN_EGG);
    }
    
    // IShearable 接口方法
    public boolean isShearable(@Nullable Player player, @Nonnull ItemStack item, Level world, BlockPos pos) {
        // NeoForge's check uses the same rule as the vanilla one, so both shearing paths agree on
        // when a cow can be shorn.
        return readyForShearing();
    }
    
    // Shearable 接口方法
    public boolean readyForShearing() {
        // Requires a living adult that is not already shorn. Babies cannot be sheared.
        return this.isAlive() && !isSheared() && !this.isBaby();
    }
    
    @Nonnull
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack tool, Level level, BlockPos pos) {
        // The sound and game event fire on both sides, but the state change and drops happen only
        // on the server. Callers are expected to check readyForShearing first, because this method
        // does not.
        level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, player == null ? SoundSource.BLOCKS : SoundSource.PLAYERS, 1.0F, 1.0F);
        this.gameEvent(GameEvent.SHEAR, player);
        
        if (!level.isClientSide) {
            setSheared(true);
            // 过一段时间长回来噢
            this.woolGrowTimer = WOOL_GROW_MIN_TICKS + this.random.nextInt(WOOL_GROW_MAX_TICKS - WOOL_GROW_MIN_TICKS + 1);
            
            // Yields 1 to 3 stacks of one wool each.
            int woolAmount = 1 + this.random.nextInt(3);
            List<ItemStack> items = new ArrayList<>();
            ItemStack woolItem = getVariant() == WoolyCowVariant.UMBRA
                ? new ItemStack(Items.BLACK_WOOL)
                : new ItemStack(Items.BROWN_WOOL);
            for (int i = 0; i < woolAmount; ++i) {
                // Each entry is a separate copy, so callers can change one drop without affecting
                // the others.
                items.add(woolItem.copy());
            }
            return items;
        }
        
        // Clients get an empty list, so a caller on the client spawns nothing.
        return Collections.emptyList();
    }
    
    // Shearable 接口方法
    @Override
    public void shear(SoundSource source) {
        this.level().playSound(null, this.blockPosition(), SoundEvents.SHEEP_SHEAR, source, 1.0F, 1.0F);
        this.gameEvent(GameEvent.SHEAR);
        
        if (!this.level().isClientSide) {
            setSheared(true);
            this.woolGrowTimer = WOOL_GROW_MIN_TICKS + this.random.nextInt(WOOL_GROW_MAX_TICKS - WOOL_GROW_MIN_TICKS + 1);
            
            int woolAmount = 1 + this.random.nextInt(3);
            ItemStack woolItem = getVariant() == WoolyCowVariant.UMBRA
                ? new ItemStack(Items.BLACK_WOOL)
                : new ItemStack(Items.BROWN_WOOL);
            for (int i = 0; i < woolAmount; ++i) {
                this.level().addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(
                    this.level(), this.getX(), this.getY(1.0), this.getZ(), woolItem.copy()));
            }
        }
    }
    
    @Override
    public ResourceKey<LootTable> getDefaultLootTable() {
        // Death drops come from the plain cow loot table, not a table of this type.
        return EntityType.COW.getDefaultLootTable();
    }
    
    // 与羊毛牛或普通牛繁殖
    @Override
    public boolean canMate(Animal otherAnimal) {
        if (otherAnimal == this) {
            return false;
        } else if (!(otherAnimal instanceof WoolyCow) && otherAnimal.getClass() != Cow.class) {
            return super.canMate(otherAnimal);
        } else {
            return this.isInLove() && otherAnimal.isInLove();
        }
    }

    @Override
    public Cow getBreedOffspring(ServerLevel level, net.minecraft.world.entity.AgeableMob otherParent) {
        // Only a WoolyCow partner produces a WoolyCow. The child takes one parent's variant with
        // 50% odds each. Any other partner yields a plain cow.
        if (otherParent instanceof WoolyCow otherWooly) {
            WoolyCow child = ModEntityTypes.WOOLY_COW.get().create(level);
            if (child != null) {
                WoolyCowVariant parentVariant = this.random.nextBoolean() ? this.getVariant() : otherWooly.getVariant();
                child.setVariant(parentVariant);
            }
            return child;
        }

        return EntityType.COW.create(level);
    }

    /**
     * Each typeName is the string written to synced data and to NBT, so renaming one would break
     * saved cows.
     */
    public enum WoolyCowVariant {
        BROWN("brown"),
        UMBRA("umbra");

        public final String typeName;

        WoolyCowVariant(String typeName) {
            this.typeName = typeName;
        }

        public static WoolyCowVariant byName(String name) {
            // A null or blank name falls back to BROWN instead of failing.
            if (name == null || name.isBlank()) {
                return BROWN;
            }
            // Matching ignores case through Locale.ROOT, so "UMBRA" finds UMBRA, while an unknown
            // name like "grey" falls through to BROWN.
            String normalized = name.toLowerCase(Locale.ROOT);
            for (WoolyCowVariant variant : values()) {
                if (variant.typeName.equals(normalized)) {
                    return variant;
                }
            }
            return BROWN;
        }

        public static WoolyCowVariant random(net.minecraft.util.RandomSource random) {
            // Each constant has an equal chance, which is 1 in 2 with the current two values.
            return values()[random.nextInt(values().length)];
        }
    }

    /**
     * Unlike a same-class follow goal, this one targets the nearest adult of any Cow type,
     * including plain cows, within 8 blocks sideways and 4 vertically. It then paths toward that
     * adult.
     */
    private static class WoolyCowFollowParentGoal extends Goal {
        private final WoolyCow animal;
        private Cow parent;
        private final double speedModifier;
        private int timeToRecalcPath;

        public WoolyCowFollowParentGoal(WoolyCow animal, double speedModifier) {
            this.animal = animal;
            this.speedModifier = speedModifier;
        }

        @Override
        public boolean canUse() {
            // A negative age marks a baby. Adults never run this goal.
            if (this.animal.getAge() >= 0) {
                return false;
            }
            List<? extends Cow> list = this.animal.level().getEntitiesOfClass(Cow.class,
                    this.animal.getBoundingBox().inflate(8.0D, 4.0D, 8.0D));
            Cow parentCow = null;
            double parentDistance = Double.MAX_VALUE;
            for (Cow cow : list) {
                // Babies are skipped, which also excludes this cow, since it is a baby and appears
                // in its own search box.
                if (cow.getAge() < 0) {
                    continue;
                }
                double distance = this.animal.distanceToSqr(cow);
                // Using <= means that among cows at equal distance, the later one in the list
                // wins.
                if (distance <= parentDistance) {
                    parentDistance = distance;
                    parentCow = cow;
                }
            }
            if (parentCow == null) {
                return false;
            }
            // A squared distance under 9 means the nearest adult is within 3 blocks, so there is
            // no need to follow.
            if (parentDistance < 9.0D) {
                return false;
            }
            this.parent = parentCow;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            if (this.animal.getAge() >= 0) {
                return false;
            }
            if (!this.parent.isAlive()) {
                return false;
            }
            double distance = this.animal.distanceToSqr(this.parent);
            // Following stops at 3 blocks or less (9) and beyond 16 blocks (256, which is 16
            // squared). It also stops once the baby grows up or the parent dies.
            return distance >= 9.0D && distance <= 256.0D;
        }

        @Override
        public void start() {
            // Starting at 0 makes the first tick path immediately.
            this.timeToRecalcPath = 0;
        }

        @Override
        public void stop() {
            // Dropping the reference stops a grown, dead or distant parent from being reused.
            // canUse picks a fresh one next time.
            this.parent = null;
        }

        @Override
        public void tick() {
            if (--this.timeToRecalcPath <= 0) {
                this.timeToRecalcPath = 10;
                // The path is recomputed every 10 ticks rather than every tick.
                this.animal.getNavigation().moveTo(this.parent, this.speedModifier);
            }
        }
    }
}
