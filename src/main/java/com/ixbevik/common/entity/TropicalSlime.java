/*
 * Defines a slime mob that carries tropical fish and, at larger sizes, corals as synced NBT tags,
 * and that swims and jumps in water through its own move control. finalizeSpawn picks a size from
 * the biome and then fills the fish list and, from size 8, the coral list; setSize scales health
 * and damage with size. When a slime larger than 1 dies on the server, remove spawns 2 to 4
 * half-size children with new fish, turns each stored fish entry into a real tropical fish and
 * drops a tropical ball. The three nested goals drive the move control: the keep-jumping goal
 * requests movement every tick, and the attack and random-direction goals set the heading it turns
 * toward. The fish and coral tags live in synced entity data so clients receive them, and they are
 * written into the save data.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModItems;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public class TropicalSlime extends Slime {

    // фиш дата
    public static final EntityDataAccessor<CompoundTag> DATA_FISHS = SynchedEntityData.defineId(TropicalSlime.class, EntityDataSerializers.COMPOUND_TAG);
    /**
     * Keys inside the fish tag; each FishList entry holds one packed variant and one position
     * relative to the slime's body.
     */
    public static final String TAG_FISH_VARIANT = "FishVariant";
    public static final String TAG_FISH_POSX = "FishPosX";
    public static final String TAG_FISH_POSY = "FishPosY";
    public static final String TAG_FISH_POSZ = "FishPosZ";
    public static final String TAG_FISH_LIST = "FishList";
    /**
     * Holds a CoralList whose entries record variant, alive flag, face and slot; it is seeded
     * empty, filled only by generateCorals and changed by dryCorals.
     */
    public static final EntityDataAccessor<CompoundTag> DATA_CORALS = SynchedEntityData.defineId(TropicalSlime.class, EntityDataSerializers.COMPOUND_TAG);
    public static final String TAG_CORAL_LIST = "CoralList";
    public static final String TAG_CORAL_VARIANT = "CoralVariant";
    public static final String TAG_CORAL_ALIVE = "CoralAlive";
    public static final String TAG_CORAL_FACE = "CoralFace";
    public static final String TAG_CORAL_SLOT = "CoralSlot";
    /**
     * Counts consecutive server ticks spent out of water and rain; it is saved so the drying
     * countdown survives a reload.
     */
    private int outOfWaterTime = 0;

    public TropicalSlime(EntityType<? extends Slime> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // All three goals cast getMoveControl to TropicalSlimeMoveControl, so this replacement
        // must be in place before any goal ticks.
        this.moveControl = new TropicalSlimeMoveControl(this);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Seeding both tags with empty compounds means the getters return a tag rather than null
        // before anything is loaded or generated.
        super.defineSynchedData(builder);
        builder.define(DATA_FISHS, new CompoundTag());
        builder.define(DATA_CORALS, new CompoundTag());
    }

    /**
     * Attack (2) outranks random heading (3), and both take the LOOK flag, so only one of them
     * runs; keep-jumping (5) sets no flags and runs alongside either. Players are targeted only
     * within 4 blocks vertically; 10 is the random check interval and true requires line of sight.
     */
    protected void registerGoals(){
        this.goalSelector.addGoal(2, new SlimeAttackGoal(this));
        this.goalSelector.addGoal(3, new SlimeRandomDirectionGoal(this));
        this.goalSelector.addGoal(5, new SlimeKeepOnJumpingGoal(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, target -> Math.abs(target.getY() - this.getY()) <= 4.0D));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    //Слайм не тонет ни в какой жидкости
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Nullable
    public CompoundTag getFishData() {
        return this.entityData.get(DATA_FISHS);
    }

    @Nullable
    public ListTag getFishList() {
        // Returns null when the tag has no list; the cast assumes that whatever is stored under
        // the key is a ListTag.
        if (this.getFishData() != null && this.getFishData().contains(TAG_FISH_LIST)) {
            return (ListTag)this.getFishData().get(TAG_FISH_LIST);
        }
        return null;
    }

    @Nullable
    public CompoundTag getCoralData() {
        return this.entityData.get(DATA_CORALS);
    }

    public void setCoralData(CompoundTag tag) {
        this.entityData.set(DATA_CORALS, tag);
    }

    //Генерация кораллов на теле слайма
    public void generateCorals() {
        CompoundTag coralTag = new CompoundTag();
        ListTag coralList = new ListTag();

        // грани 1..5 без грани 2, на каждой по 4 слота
        List<Integer> availableSlots = new ArrayList<>();
        for (int face = 1; face <= 5; face++) {
            if (face == 2) continue;
            for (int slot = 0; slot < 4; slot++) {
                availableSlots.add(face * 4 + slot);
            }
        }

        // от 4 до 7 кораллов
        int coralCount = 4 + this.random.nextInt(4);

        // Removing each chosen entry from availableSlots stops two corals from sharing a slot;
        // with 16 slots and at most 7 corals the list never runs empty. For example, slotData 13
        // decodes to face 3, slot 1.
        for (int i = 0; i < coralCount; i++) {
            // случайный свободный слот
            int r = this.random.nextInt(availableSlots.size());
            int slotData = availableSlots.remove(r);
            int face = slotData / 4;
            int slot = slotData % 4;

            // вариант коралла 0-4
            int variant = this.random.nextInt(5);

            CompoundTag coralEntry = new CompoundTag();
            coralEntry.putInt(TAG_CORAL_VARIANT, variant);
            // Every coral starts alive; dryCorals later flips this flag.
            coralEntry.putBoolean(TAG_CORAL_ALIVE, true);
            coralEntry.putInt(TAG_CORAL_FACE, face);
            coralEntry.putInt(TAG_CORAL_SLOT, slot);

            coralList.add(coralEntry);
        }

        coralTag.put(TAG_CORAL_LIST, coralList);
        // Setting a whole new tag discards any earlier coral list.
        this.setCoralData(coralTag);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The base health of 6 matches what setSize gives size 1; setSize overwrites max health
        // and attack damage in any case.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.30000001192092896D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    public void setFishData(CompoundTag tag) {
        this.entityData.set(DATA_FISHS, tag);
    }

    //Случайный упакованный вариант тропической рыбки: форма | узор << 8 | цвет тела << 16 | цвет узора << 24
    protected void randomFishData() {
        int form = this.random.nextInt(2); // форма 0-1
        int pattern = this.random.nextInt(6); // узор 0-5
        int bodyColor = this.random.nextInt(15); // цвет тела 0-14
        int patternColor = this.random.nextInt(15); // цвет узора 0-14
        int packedVariant = form | (pattern << 8) | (bodyColor << 16) | (patternColor << 24);

        // Each call appends exactly one fish, so callers loop to add several.
        this.addFishData(packedVariant);
    }

    protected void addFishData(int packedVariant) {
        // The result of copy is edited and then written back through setFishData. This relies
        // on getFishData being non-null, which the empty tag seeded in defineSynchedData ensures.
        CompoundTag compoundTag = this.getFishData().copy();
        // The empty list is used only when the copy has no list yet; otherwise it is replaced by
        // the copy's own list, so every edit stays inside the copy.
        ListTag fishTagList = new ListTag(); // Создаем новый пустой список рыб, он необходим для начальной инициализации

        if (compoundTag.contains(TAG_FISH_LIST)) {
            fishTagList = compoundTag.getList(TAG_FISH_LIST, Tag.TAG_COMPOUND);
        }

        CompoundTag compound = new CompoundTag(); // CompoundTag для рыбки

        compound.putInt(TAG_FISH_VARIANT, packedVariant);

        // The dimensions follow the current size, so setSize must run before fish are added, or
        // the positions would fit the old body.
        EntityDimensions entityDimensions = this.getDimensions(this.getPose());

        // This is the difference of two uniform samples scaled by half of width(). X and Z
        // therefore stay inside plus or minus width()/2 and cluster near the centre; for example,
        // width() = 2.0 gives about ±1.0.
        double fishPosX = ((double)entityDimensions.width() * this.random.nextFloat() - (double)entityDimensions.width() * this.random.nextFloat()) * 0.5D;
        // Y spans 10% to 90% of height(); for 2.0 that is 0.2 to 1.8.
        double fishPosY = (double)entityDimensions.height() * this.random.nextFloat() * 0.8D + entityDimensions.height() * 0.1F ; //Случайная координата тела у рыбки
        double fishPosZ = ((double)entityDimensions.width() * this.random.nextFloat() - (double)entityDimensions.width() * this.random.nextFloat()) * 0.5D;

        // These are offsets from the slime's position, not world coordinates.
        compound.putDouble(TAG_FISH_POSX, fishPosX);
        compound.putDouble(TAG_FISH_POSY, fishPosY);
        compound.putDouble(TAG_FISH_POSZ, fishPosZ);
        fishTagList.add(compound); // Добавляем запись информации о рыбе (compound) в список рыб
        compoundTag.put(TAG_FISH_LIST, fishTagList); // Обновляем список рыб
        // Writing the edited copy back through set is what lets the synced data pick up the
        // change.
        this.setFishData(compoundTag); // Обновляем дату
    }

    @Override
    public void remove(Entity.RemovalReason pReason) {
        // The size is read before any change; setSize(1) further down runs only after the children
        // and fish have been spawned.
        int originalSize = this.getSize();
        // Only a dying slime larger than 1 splits, and only on the server; removals for other
        // reasons go straight to super.remove.
        if (!this.level().isClientSide && originalSize > 1 && this.isDeadOrDying()) {
            Component customName = this.getCustomName();
            boolean noAi = this.isNoAi();
            // For example, size 8 gives spacing 2.0, childSize 4 and 2 to 4 children.
            float spacing = (float)originalSize / 4.0F;
            int childSize = originalSize / 2;
            int childCount = 2 + this.random.nextInt(3);

            // СПАВНИМ МЕЛКИХ СЛИЗНЕЙ
            for(int l = 0; l < childCount; ++l) {
                // Spawn offsets form a grid spaced by size/4. For size 4 (spacing 1), indices 0 to 3
                // land at (-0.5,-0.5), (0.5,-0.5), (-0.5,0.5) and (0.5,0.5) around the parent.
                float offsetX = ((float)(l % 2) - 0.5F) * spacing;
                float offsetZ = ((float)(l / 2) - 0.5F) * spacing;
                // create can return null, and that child is then skipped without a retry.
                TropicalSlime mobunit = (TropicalSlime) this.getType().create(this.level()); // Создаем нового моба тропического слайма
                if (mobunit != null) {

                    // Копируем основные свойства
                    if (this.isPersistenceRequired()) {
                        mobunit.setPersistenceRequired();
                    }

                    mobunit.setCustomName(customName);
                    mobunit.setNoAi(noAi);
                    mobunit.setInvulnerable(this.isInvulnerable());
                    // The size is set first, so the fish below use the child's dimensions and its
                    // health resets to the new maximum.
                    mobunit.setSize(childSize, true);

                    //Создаём данные о рыбках
                    if (childSize > 1) {
                        // Children receive newly randomised fish rather than a share of the
                        // parent's: a size 4 child gets 4, a size 2 child 2 and a size 1 child
                        // none.
                        int fishCount = Mth.clamp(childSize, 2, 8);
                        for (int s = 0; s < fishCount; ++s) {
                            mobunit.randomFishData();
                        }
                    }

                    // Устанавливаем новое местоположение
                    mobunit.moveTo(this.getX() + (double)offsetX, this.getY() + 0.5D, this.getZ() + (double)offsetZ, this.random.nextFloat() * 360.0F, 0.0F);
                    this.level().addFreshEntity(mobunit);
                }
            }

            // НЕ ЗАБЫВАЕМ ПРО РЫБОК
            CompoundTag compoundTag = this.getFishData();

            // Without a fish list, no fish spawn and no tropical ball drops.
            if (compoundTag != null && compoundTag.contains(TAG_FISH_LIST)) {

                ListTag listTag = (ListTag)compoundTag.get(TAG_FISH_LIST);
                for (int i = 0; i < listTag.size(); ++i) {
                    // The fish use the same grid as the children. From the fifth fish on, the Z
                    // offset keeps growing; for example, index 4 with spacing 2 sits at X -1, Z +3.
                    float offsetX = ((float) (i % 2) - 0.5F) * spacing;
                    float offsetZ = ((float) (i / 2) - 0.5F) * spacing;
                    // A null fish is skipped, and the next index keeps its own grid offset.
                    TropicalFish tropicalFish = EntityType.TROPICAL_FISH.create(this.level());
                    if (tropicalFish != null) {
                        if (this.isPersistenceRequired()) {
                            tropicalFish.setPersistenceRequired();
                        }

                        int fishVariant = ((CompoundTag) listTag.get(i)).getInt(TAG_FISH_VARIANT);
                        CompoundTag compoundtag = new CompoundTag();
                        // The variant is applied by saving the new fish to NBT, overwriting its
                        // Variant key with the packed value and loading it back, so the fish takes
                        // the pattern and colours stored on the slime.
                        tropicalFish.saveWithoutId(compoundtag);
                        compoundtag.putInt("Variant", fishVariant);
                        tropicalFish.load(compoundtag);

                        tropicalFish.moveTo(this.getX() + (double) offsetX, this.getY() + 0.5D, this.getZ() + (double) offsetZ, this.random.nextFloat() * 360.0F, 0.0F);
                        this.level().addFreshEntity(tropicalFish);
                    }
                }
                // Exactly one ball drops per split, however many fish were listed.
                this.spawnAtLocation(ModItems.TROPICAL_BALL.get());
            }
            // Shrinking to size 1 before super.remove keeps the base Slime removal, which splits
            // dying slimes larger than 1, from spawning its own children on top of these.
            this.setSize(1, true);
        }
        super.remove(pReason);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // The keys FishData, CoralData and OutOfWaterTime must match those read in
        // readAdditionalSaveData.
        super.addAdditionalSaveData(tag);
        if (this.getFishData() != null) {
            tag.put("FishData", this.getFishData());
        }
        if (this.getCoralData() != null) {
            tag.put("CoralData", this.getCoralData());
        }
        tag.putInt("OutOfWaterTime", this.outOfWaterTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys leave the empty tags seeded in defineSynchedData.
        if (tag.contains("FishData")) {
            this.setFishData(tag.getCompound("FishData"));
        }
        if (tag.contains("CoralData")) {
            this.setCoralData(tag.getCompound("CoralData"));
        }
        // An absent key reads as 0, so the countdown restarts.
        this.outOfWaterTime = tag.getInt("OutOfWaterTime");
    }

    //меняем спавн
    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData) {
        // The size chosen below replaces any size the base call set, and setSize resets health to
        // match.
        pSpawnData = super.finalizeSpawn(pLevel, pDifficulty, pReason, pSpawnData);
        Holder<Biome> holder = pLevel.getBiome(this.blockPosition());
        int newSize = 1;
        // Deep ocean odds for r in 0..99: 40% size 1, 30% size 2, 18% size 4, 10% size 8 and 2%
        // size 16; for example, r = 95 gives 8.
        if (holder.is(Biomes.DEEP_OCEAN) || holder.is(Biomes.DEEP_LUKEWARM_OCEAN)) {
            int r = this.random.nextInt(100);
            if (r < 40) {
                newSize = 1;
            } else if (r < 70) {
                newSize = 2;
            } else if (r < 88) {
                newSize = 4;
            } else if (r < 98) {
                newSize = 8;
            } else {
                newSize = 16;
            }
        } else if (holder.is(Biomes.WARM_OCEAN) || holder.is(Biomes.LUKEWARM_OCEAN)) {
            // Warm and lukewarm oceans: 50% size 1, 35% size 2 and 15% size 4, so spawns here
            // never reach the coral size.
            int r = this.random.nextInt(100);
            if (r < 50) {
                newSize = 1;
            } else if (r < 85) {
                newSize = 2;
            } else {
                newSize = 4;
            }
        } else if (holder.is(Biomes.BEACH)) {
            // Beach: size 1 or 2 with equal odds.
            newSize = this.random.nextBoolean() ? 2 : 1;
        } else {
            // Elsewhere i starts in 0..3 and may step up once, with chance half the special
            // multiplier, but never past 3; so size 1 << i is 1, 2, 4 or 8. For example, i = 2
            // bumped to 3 gives 8.
            int i = this.random.nextInt(4);
            if (i < 3 && this.random.nextFloat() < 0.5F * pDifficulty.getSpecialMultiplier()) {
                ++i;
            }
            newSize = 1 << i;
        }
        this.setSize(newSize, true);
        //Создаём данные о рыбках
        if (this.getSize() > 1) {
            // Clamping gives size 2 two fish, size 4 four, and sizes 8 and 16 eight.
            int fishCount = Mth.clamp(this.getSize(), 2, 8);

            for (int s = 0; s < fishCount; ++s) {
                this.randomFishData();
            }

        }
        // Of the sizes chosen above, only 8 and 16 get corals, and tick tracks drying only from
        // size 8.
        if (this.getSize() >= 8) {
            this.generateCorals();
        }
        return pSpawnData;
    }

    @Override
    public void setSize(int size, boolean resetHealth) {
        super.setSize(size, resetHealth);
        double health;
        if (size >= 16) {
            health = 138;
        } else {
            health = size * size + 5;
            // 1: 6; 2: 9; 4: 21; 8: 69; 16+: 138 (max)
        }
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        // Attack damage is size plus 1, so size 4 hits for a base of 5 and size 16 for 17.
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(size + 1D);
        // With resetHealth false the maximum changes but current health is left as it is.
        if (resetHealth) {
            this.setHealth(this.getMaxHealth());
        }
    }

    /**
     * Static placement predicate; it works from a block position and the level, before any entity
     * exists.
     */
    public static boolean checkTropicalSpawnRules(
            EntityType<TropicalSlime> pType,
            ServerLevelAccessor pLevel,
            MobSpawnType pSpawnReason,
            BlockPos pPos,
            RandomSource pRandom
    ) {


        BlockState blockBelow = pLevel.getBlockState(pPos.below());
        Holder<Biome> biomeHolder = pLevel.getBiome(pPos);

        // Подходящая поверхность под слаймом
        boolean isValidSpawnLocation = pLevel.getFluidState(pPos.below()).is(FluidTags.WATER) ||
                blockBelow.is(BlockTags.SAND) ||
                blockBelow.is(BlockTags.BASE_STONE_OVERWORLD) ||
                blockBelow.is(Blocks.GRAVEL) ||
                (biomeHolder.is(Biomes.WARM_OCEAN) || biomeHolder.is(Biomes.LUKEWARM_OCEAN) || biomeHolder.is(Biomes.DEEP_LUKEWARM_OCEAN)) &&
                        (blockBelow.is(BlockTags.CORAL_BLOCKS) || blockBelow.is(BlockTags.CORALS) || blockBelow.is(BlockTags.WALL_CORALS));

        // The surface qualifies with water below, sand, overworld base stone or gravel anywhere,
        // while coral blocks, corals or wall corals count only in warm, lukewarm or deep lukewarm
        // ocean, because && binds tighter than ||.
        if (!isValidSpawnLocation) {
            return false;
        }

        // Peaceful difficulty rejects every spawn at this point.
        return pLevel.getDifficulty() != Difficulty.PEACEFUL && (pSpawnReason == MobSpawnType.SPAWNER ||
                pLevel.getFluidState(pPos).is(FluidTags.WATER) ||
                blockBelow.is(BlockTags.SAND) ||
                blockBelow.is(BlockTags.BASE_STONE_OVERWORLD) ||
                blockBelow.is(Blocks.GRAVEL) ||
                (biomeHolder.is(Biomes.WARM_OCEAN) || biomeHolder.is(Biomes.LUKEWARM_OCEAN) || biomeHolder.is(Biomes.DEEP_LUKEWARM_OCEAN)) &&
                        (blockBelow.is(BlockTags.CORAL_BLOCKS) || blockBelow.is(BlockTags.CORALS) || blockBelow.is(BlockTags.WALL_CORALS)));
    }

    public boolean checkSpawnObstruction(LevelReader pLevelReader) {
        // Only the isUnobstructed test is applied; this override adds no fluid check, so spots in
        // water are not rejected here.
        return pLevelReader.isUnobstructed(this);
    }

    protected ParticleOptions getParticleType() {
        // The base Slime also uses this method for its landing particles, so those show as
        // tropical ball item particles too.
        return new ItemParticleOption(ParticleTypes.ITEM, new ItemStack(ModItems.TROPICAL_BALL.get()));
    }

    @Override
    public void jumpFromGround() {
        super.jumpFromGround();
        // The particles are client-only; the jump motion itself comes from super.
        if (level().isClientSide) {
            for(int i = 0; i < 8; ++i) {
                float angle = random.nextFloat() * ((float)Math.PI * 2F);
                // Each of the 8 particles sits on a ring 0.25 to 0.5 blocks from the centre, at
                // foot height, since 0.5 times a scale of 0.5 to 1.0 gives that range.
                float radiusScale = random.nextFloat() * 0.5F + 0.5F;
                float offsetX = Mth.sin(angle) * 0.5F * radiusScale;
                float offsetZ = Mth.cos(angle) * 0.5F * radiusScale;
                level().addParticle(this.getParticleType(), this.getX() + (double)offsetX, this.getY(), this.getZ() + (double)offsetZ, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    protected void jumpInLiquid(TagKey<Fluid> fluidTag) {
        // Keeps the base liquid jump unchanged.
        super.jumpInLiquid(fluidTag);
    }

    @Override
    public void travel(Vec3 pTravelVector) {
        // Custom swimming applies only with effective AI in water; elsewhere vanilla travel runs,
        // including its gravity.
        if (this.isEffectiveAi() && this.isInWater()) {
            this.moveRelative(this.getSpeed(), pTravelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            // No gravity is applied in this branch, so the move control's -0.008 per tick is the
            // only sinking force; the 0.9 damping takes a horizontal speed of 0.1 down to 0.081
            // after two ticks.
            this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
        } else {
            super.travel(pTravelVector);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // пузыри при движении
        if (this.level().isClientSide && this.getDeltaMovement().lengthSqr() > 1.0E-3D && this.random.nextInt(3) == 0) {
            // A bubble appears on about one tick in three while squared speed exceeds 0.001, that
            // is, speed above about 0.032 blocks per tick.
            this.level().addParticle(ParticleTypes.BUBBLE, this.getRandomX(0.5D), this.getRandomY(), this.getRandomZ(0.5D), 0.0D, 0.0D, 0.0D);
        }

        // Drying is tracked only on the server and only for size 8 and above. After 601
        // consecutive ticks with isInWaterOrRain false (about 30 seconds at 20 ticks per second), every
        // coral dries and the count restarts. Any tick with it true resets the count.
        if (!this.level().isClientSide && this.getSize() >= 8) {
            if (!this.isInWaterOrRain()) {
                this.outOfWaterTime++;
                if (this.outOfWaterTime > 600) {
                    // dryCorals changes only corals that are still alive, so later calls on an
                    // all-dry list leave the synced tag alone.
                    this.dryCorals();
                    this.outOfWaterTime = 0;
                }
            } else {
                this.outOfWaterTime = 0;
            }
        }
    }
    // Кораллы засыхают вне воды
    private void dryCorals() {
        CompoundTag data = this.getCoralData();
        if (data == null || !data.contains(TAG_CORAL_LIST)) return;
        
        // The list is copied so the live synced tag stays untouched until the new tag is set;
        // getCompound returns the entries of this copy.
        ListTag list = data.getList(TAG_CORAL_LIST, Tag.TAG_COMPOUND).copy();
        boolean changed = false;
        
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            if (tag.getBoolean(TAG_CORAL_ALIVE)) {
                tag.putBoolean(TAG_CORAL_ALIVE, false);
                changed = true;
            }
        }
        
        if (changed) {
            // The rest of the coral tag carries over and only the list is replaced.
            CompoundTag newTag = data.copy();
            newTag.put(TAG_CORAL_LIST, list);
            this.setCoralData(newTag);
        }
    }

    /**
     * The hurt, death and squish sounds reuse the standard slime sounds.
     */
    @Override
    protected SoundEvent getHurtSound(DamageSource pDamageSource) {
        return SoundEvents.SLIME_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SLIME_DEATH;
    }

    @Override
    protected SoundEvent getSquishSound() {
        return SoundEvents.SLIME_SQUISH;
    }

    //МУВ
    static class TropicalSlimeMoveControl extends MoveControl {
        /**
         * Target heading in degrees; tick turns the body toward it by at most 90 degrees per tick.
         */
        private float yRot;
        private double wantedY;
        /**
         * Ticks until the next jump; it counts down only on ticks that handle a movement request.
         */
        private int jumpDelay;
        /**
         * Consecutive water ticks spent blocked horizontally while barely moving.
         */
        private int waterStuckTicks;
        /**
         * Position on the previous water tick; it resets to Vec3.ZERO out of water, so the first
         * tick back in water usually measures a large distance and does not count as stuck.
         */
        private Vec3 lastWaterPos = Vec3.ZERO;
        private final TropicalSlime slime;
        /**
         * When set, jump delays are divided by 3.
         */
        private boolean isAggressive;

        public TropicalSlimeMoveControl(TropicalSlime pSlime) {
            super(pSlime);
            this.slime = pSlime;
            this.yRot = 180.0F * pSlime.getYRot() / (float)Math.PI;
        }

        /**
         * Called every tick by the attack goal or the random-direction goal.
         */
        public void setDirection(float pYRot, boolean pAggressive) {
            this.yRot = pYRot;
            this.isAggressive = pAggressive;
        }

        /**
         * Each call arms one tick of movement, because tick resets the operation to WAIT.
         */
        public void setWantedMovement(double pSpeed) {
            this.speedModifier = pSpeed;
            this.operation = MoveControl.Operation.MOVE_TO;
        }

        public void setWantedY(double pY) {
            this.wantedY = pY;
        }

        public void tick() {
            // The small downward pull is added before the operation check, so it also applies
            // while idle.
            this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(0.0D, -0.008D, 0.0D));
            this.mob.setYRot(this.rotlerp(this.mob.getYRot(), this.yRot, 90.0F));
            this.mob.yHeadRot = this.mob.getYRot();
            this.mob.yBodyRot = this.mob.getYRot();

            // Without a fresh request the slime stops pushing forward but keeps turning.
            if (this.operation != MoveControl.Operation.MOVE_TO) {
                this.mob.setZza(0.0F);
                return;
            }

            // Consuming the request here means the keep-jumping goal must call setWantedMovement
            // again on the next tick.
            this.operation = MoveControl.Operation.WAIT;

            // On land, speed applies on the tick a jump fires and is zeroed between jumps, so the
            // slime moves only with each hop.
            if (this.mob.onGround() && !this.mob.isInWater()) {
                this.mob.setSpeed((float)(this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
                if (this.jumpDelay-- <= 0) {
                    this.jumpDelay = this.slime.getJumpDelay();
                    if (this.isAggressive) {
                        // Integer division, so a delay of 31 becomes 10.
                        this.jumpDelay /= 3;
                    }
                    this.slime.getJumpControl().jump();
                    if (this.slime.doPlayJumpSound()) {
                        this.slime.playSound(this.slime.getJumpSound(), this.slime.getSoundVolume(), ((this.slime.getRandom().nextFloat() - this.slime.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
                    }
                } else {
                    this.slime.xxa = 0.0F;
                    this.mob.setZza(0.0F);
                    this.mob.setSpeed(0.0F);
                }
            } else if (this.mob.isInWater()) {
                this.mob.setSpeed((float)(this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));

                boolean horizontallyBlocked = this.mob.horizontalCollision;
                // A squared distance under 0.0004 means less than 0.02 blocks moved since the last
                // water tick.
                boolean barelyMoved = this.lastWaterPos.distanceToSqr(this.mob.position()) < 0.0004D;
                this.lastWaterPos = this.mob.position();
                if (horizontallyBlocked && barelyMoved) {
                    this.waterStuckTicks++;
                } else {
                    this.waterStuckTicks = 0;
                }
                // After 8 such ticks in a row the slime gets an upward nudge of 0.12, and its next
                // jump comes within 2 ticks.
                if (this.waterStuckTicks >= 8) {
                    this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(0.0D, 0.12D, 0.0D));
                    this.jumpDelay = Math.min(this.jumpDelay, 2);
                    this.waterStuckTicks = 0;
                }

                // While sinking faster than 0.01 per tick, horizontal speed is damped by 0.9 and
                // pushed 0.035 along the facing; yaw 0 gives +0.035 on Z and yaw 90 gives -0.035
                // on X.
                if (this.mob.getDeltaMovement().y < -0.01D) {
                    float yawRad = this.mob.getYRot() * ((float) Math.PI / 180F);
                    double pushX = -Mth.sin(yawRad) * 0.035D;
                    double pushZ = Mth.cos(yawRad) * 0.035D;
                    Vec3 movement = this.mob.getDeltaMovement();
                    this.mob.setDeltaMovement(movement.x * 0.9D + pushX, movement.y, movement.z * 0.9D + pushZ);
                }
                if (this.jumpDelay-- <= 0) {
                    // In water the delay does not use the base Slime delay: it is 20 to 45 ticks,
                    // or 6 to 15 when aggressive.
                    this.jumpDelay = this.slime.getRandom().nextInt(26) + 20;
                    if (this.isAggressive) {
                        this.jumpDelay /= 3;
                    }
                    this.slime.getJumpControl().jump();
                    if (this.slime.doPlayJumpSound()) {
                        // The fixed volume 1.0 and the plain slime jump sound replace the
                        // size-based volume and sound used on land.
                        this.slime.playSound(SoundEvents.SLIME_JUMP, 1.0F, ((this.slime.getRandom().nextFloat() - this.slime.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
                    }
                } else {
                    // Between water jumps, strafe, forward and speed are zeroed, leaving momentum,
                    // the sinking pull and the damping.
                    this.slime.xxa = 0.0F;
                    this.mob.setZza(0.0F);
                    this.mob.setSpeed(0.0F);
                }
            } else {
                // When airborne out of water, stuck tracking resets and speed stays set, so the
                // slime keeps steering in mid-air.
                this.waterStuckTicks = 0;
                this.lastWaterPos = Vec3.ZERO;
                this.mob.setSpeed((float)(this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            }
        }
    }

    //цель:
    static class SlimeAttackGoal extends Goal {
        private final TropicalSlime slime;
        /**
         * Ticks left before the goal gives up on the current target.
         */
        private int growTiredTimer;

        public SlimeAttackGoal(TropicalSlime pSlime) {
            this.slime = pSlime;
            // The LOOK flag makes this goal exclusive with the random-direction goal.
            setFlags(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean canUse() {
            LivingEntity livingentity = this.slime.getTarget();
            if (livingentity == null) {
                return false;
            }

            // The move-control check is needed because tick casts to TropicalSlimeMoveControl.
            return this.slime.canAttack(livingentity) && this.slime.getMoveControl() instanceof TropicalSlimeMoveControl;
        }

        @Override
        public void start() {
            // 300 ticks, about 15 seconds at 20 per second, adjusted by adjustedTickDelay; when
            // they run out the goal stops even if the target remains, and canUse can start it
            // again.
            this.growTiredTimer = adjustedTickDelay(300);
            super.start();
        }

        public boolean canContinueToUse() {
            LivingEntity livingentity = this.slime.getTarget();
            if (livingentity == null) {
                return false;
            }

            if (!this.slime.canAttack(livingentity)) {
                return false;
            }

            // The pre-decrement makes each check count one tick off the timer.
            return --this.growTiredTimer > 0;
        }

        /**
         * Makes tick run on every game tick rather than at the goal selector's reduced rate.
         */
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        public void tick() {
            LivingEntity livingentity = this.slime.getTarget();
            if (livingentity != null) {
                // Turning to face the target changes the body yaw that is then passed as the
                // heading.
                this.slime.lookAt(livingentity, 10.0F, 10.0F);
                ((TropicalSlimeMoveControl)this.slime.getMoveControl()).setWantedY(livingentity.getY());
            }
            // aggressive is false whenever the slime is in water, so during an attack the shortened
            // jump delay never applies in water.
            boolean aggressive = this.slime.isDealsDamage() && !this.slime.isInWater();
            ((TropicalSlimeMoveControl)this.slime.getMoveControl()).setDirection(this.slime.getYRot(), aggressive);
        }
    }

    /**
     * Supplies a wandering heading while the slime has no target.
     */
    static class SlimeRandomDirectionGoal extends Goal {
        private final TropicalSlime slime;
        private float chosenDegrees;
        private int nextRandomizeTime;

        public SlimeRandomDirectionGoal(TropicalSlime pSlime) {
            this.slime = pSlime;
            this.setFlags(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean canUse() {
            // Runs only without a target and while the slime can act on a heading: on the ground,
            // in water or lava, or levitating.
            return this.slime.getTarget() == null && (this.slime.onGround() || this.slime.isInWater() || this.slime.isInLava() || this.slime.hasEffect(MobEffects.LEVITATION)) && this.slime.getMoveControl() instanceof TropicalSlimeMoveControl;
        }

        public void tick() {
            if (--this.nextRandomizeTime <= 0) {
                // A new heading is picked after 40 plus a value below 60, passed through
                // adjustedTickDelay. This goal runs only while there is no target.
                this.nextRandomizeTime = adjustedTickDelay(40 + this.slime.getRandom().nextInt(60));
                // The heading is a whole number of degrees from 0 to 359, passed as non-aggressive
                // so the jump delay is not shortened.
                this.chosenDegrees = this.slime.getRandom().nextInt(360);
            }

            ((TropicalSlimeMoveControl)this.slime.getMoveControl()).setDirection(this.chosenDegrees, false);
        }
    }

    /**
     * Sets no flags, so it runs alongside the heading goals and renews the movement request on
     * every tick.
     */
    static class SlimeKeepOnJumpingGoal extends Goal {
        private final net.minecraft.world.entity.monster.Slime slime;

        public SlimeKeepOnJumpingGoal(net.minecraft.world.entity.monster.Slime pSlime) {
            this.slime = pSlime;
        }

        public boolean canUse() {
            // A slime that is riding something stops requesting movement.
            return !this.slime.isPassenger();
        }

        /**
         * A modifier of 1.0 applies the movement speed attribute unchanged.
         */
        public void tick() {
            ((TropicalSlimeMoveControl)this.slime.getMoveControl()).setWantedMovement(1.0D);
        }
    }
}
