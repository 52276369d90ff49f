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
import net.minecraftforge.fluids.FluidType;

public class TropicalSlime extends Slime {

    // фиш дата
    public static final EntityDataAccessor<CompoundTag> DATA_FISHS = SynchedEntityData.m_135353_(TropicalSlime.class, EntityDataSerializers.f_135042_);
    public static final String TAG_FISH_VARIANT = "FishVariant";
    public static final String TAG_FISH_POSX = "FishPosX";
    public static final String TAG_FISH_POSY = "FishPosY";
    public static final String TAG_FISH_POSZ = "FishPosZ";
    public static final String TAG_FISH_LIST = "FishList";
    public static final EntityDataAccessor<CompoundTag> DATA_CORALS = SynchedEntityData.m_135353_(TropicalSlime.class, EntityDataSerializers.f_135042_);
    public static final String TAG_CORAL_LIST = "CoralList";
    public static final String TAG_CORAL_VARIANT = "CoralVariant";
    public static final String TAG_CORAL_ALIVE = "CoralAlive";
    public static final String TAG_CORAL_FACE = "CoralFace";
    public static final String TAG_CORAL_SLOT = "CoralSlot";
    private int outOfWaterTime = 0;

    public TropicalSlime(EntityType<? extends Slime> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // The goals below cast the move control to TropicalSlimeMoveControl, so it has to be
        // installed here.
        this.f_21342_ = new TropicalSlimeMoveControl(this);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both tags start empty, so on a fresh slime the getters return an empty tag, not null.
        this.f_19804_.m_135372_(DATA_FISHS, new CompoundTag());
        this.f_19804_.m_135372_(DATA_CORALS, new CompoundTag());
    }

    protected void m_8099_(){
        this.f_21345_.m_25352_(2, new SlimeAttackGoal(this));
        this.f_21345_.m_25352_(3, new SlimeRandomDirectionGoal(this));
        this.f_21345_.m_25352_(5, new SlimeKeepOnJumpingGoal(this));
        // Players are targeted only when within 4 blocks of the slime vertically.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, target -> Math.abs(target.m_20186_() - this.m_20186_()) <= 4.0D));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    //Слайм не тонет ни в какой жидкости
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Nullable
    public CompoundTag getFishData() {
        return this.f_19804_.m_135370_(DATA_FISHS);
    }

    @Nullable
    public ListTag getFishList() {
        if (this.getFishData() != null && this.getFishData().m_128441_(TAG_FISH_LIST)) {
            return (ListTag)this.getFishData().m_128423_(TAG_FISH_LIST);
        }
        return null;
    }

    @Nullable
    public CompoundTag getCoralData() {
        return this.f_19804_.m_135370_(DATA_CORALS);
    }

    public void setCoralData(CompoundTag tag) {
        this.f_19804_.m_135381_(DATA_CORALS, tag);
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
                // A slot is stored as face * 4 + slot. Faces 0 and 2 are never used, which leaves
                // 16 values: 4 to 7 and 12 to 23. For example, 14 decodes to face 3, slot 2.
                availableSlots.add(face * 4 + slot);
            }
        }

        // от 4 до 7 кораллов
        int coralCount = 4 + this.f_19796_.m_188503_(4);

        for (int i = 0; i < coralCount; i++) {
            // случайный свободный слот
            int r = this.f_19796_.m_188503_(availableSlots.size());
            // Removing the chosen slot keeps two corals from sharing one. At most 7 of the 16
            // slots are taken, so the list never runs empty.
            int slotData = availableSlots.remove(r);
            int face = slotData / 4;
            int slot = slotData % 4;

            // вариант коралла 0-4
            int variant = this.f_19796_.m_188503_(5);

            CompoundTag coralEntry = new CompoundTag();
            coralEntry.m_128405_(TAG_CORAL_VARIANT, variant);
            coralEntry.m_128379_(TAG_CORAL_ALIVE, true);
            coralEntry.m_128405_(TAG_CORAL_FACE, face);
            coralEntry.m_128405_(TAG_CORAL_SLOT, slot);

            coralList.add(coralEntry);
        }

        coralTag.m_128365_(TAG_CORAL_LIST, coralList);
        this.setCoralData(coralTag);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.30000001192092896D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    public void setFishData(CompoundTag tag) {
        this.f_19804_.m_135381_(DATA_FISHS, tag);
    }

    //Случайный упакованный вариант тропической рыбки: форма | узор << 8 | цвет тела << 16 | цвет узора << 24
    protected void randomFishData() {
        int fishTagIndex = this.f_19796_.m_188503_(2); // форма 0-1
        int count = this.f_19796_.m_188503_(6); // узор 0-5
        int maxVariant = this.f_19796_.m_188503_(15); // цвет тела 0-14
        int varSize = this.f_19796_.m_188503_(15); // цвет узора 0-14
        // Packing example: form 1, pattern 3, body colour 14 and pattern colour 5 give 1 | 768 |
        // 917504 | 83886080 = 84804353. Every field stays below 256, so no field spills into the
        // next and the result stays positive.
        int fishList = fishTagIndex | (count << 8) | (maxVariant << 16) | (varSize << 24);

        this.addFishData(fishList);
    }

    protected void addFishData(int fishList) {
        // The result of m_6426_ is edited and then written back through setFishData. This relies
        // on getFishData being non-null, which the empty tag seeded in m_8097_ ensures.
        CompoundTag compoundTag = this.getFishData().m_6426_();
        ListTag fishTagList = new ListTag(); // Создаем новый пустой список рыб, он необходим для начальной инициализации

        if (compoundTag.m_128441_(TAG_FISH_LIST)) {
            fishTagList = compoundTag.m_128437_(TAG_FISH_LIST, 10);
        }

        CompoundTag compound = new CompoundTag(); // CompoundTag для рыбки

        compound.m_128405_(TAG_FISH_VARIANT, fishList);

        EntityDimensions entityDimensions = this.m_6972_(this.m_20089_());

        // This is the difference of two uniform samples scaled by half of f_20377_. X and Z
        // therefore stay inside plus or minus f_20377_/2 and cluster near the centre; for example,
        // f_20377_ = 2.0 gives about ±1.0.
        double fishPosX = ((double)entityDimensions.f_20377_ * this.f_19796_.m_188501_() - (double)entityDimensions.f_20377_ * this.f_19796_.m_188501_()) * 0.5D;
        // Y spans 10% to 90% of f_20378_; for 2.0 that is 0.2 to 1.8.
        double fishPosY = (double)entityDimensions.f_20378_ * this.f_19796_.m_188501_() * 0.8D + entityDimensions.f_20378_ * 0.1F ; //Случайная координата тела у рыбки
        double fishPosZ = ((double)entityDimensions.f_20377_ * this.f_19796_.m_188501_() - (double)entityDimensions.f_20377_ * this.f_19796_.m_188501_()) * 0.5D;

        compound.m_128347_(TAG_FISH_POSX, fishPosX);
        compound.m_128347_(TAG_FISH_POSY, fishPosY);
        compound.m_128347_(TAG_FISH_POSZ, fishPosZ);
        fishTagList.add(compound); // Добавляем запись информации о рыбе (compound) в список рыб
        compoundTag.m_128365_(TAG_FISH_LIST, fishTagList); // Обновляем список рыб
        this.setFishData(compoundTag); // Обновляем дату
    }

    @Override
    public void m_142687_(Entity.RemovalReason pReason) {
        int originalSize = this.m_33632_();
        // Splitting runs only on the server and only for slimes above size 1. A size-1 slime is
        // removed without children or released fish.
        if (!this.m_9236_().f_46443_ && originalSize > 1 && this.m_21224_()) {
            Component component = this.m_7770_();
            boolean flag = this.m_21525_();
            float f = (float)originalSize / 4.0F;
            // Children are half the size: 16 gives 8, and 2 gives 1. Two to four children are
            // spawned.
            int childSize = originalSize / 2;
            int childCount = 2 + this.f_19796_.m_188503_(3);

            // СПАВНИМ МЕЛКИХ СЛИЗНЕЙ
            for(int l = 0; l < childCount; ++l) {
                // Spawn offsets form a grid spaced by size/4. For size 4 (f = 1), indices 0 to 3
                // land at (-0.5,-0.5), (0.5,-0.5), (-0.5,0.5) and (0.5,0.5) around the parent.
                float f1 = ((float)(l % 2) - 0.5F) * f;
                float f2 = ((float)(l / 2) - 0.5F) * f;
                TropicalSlime mobunit = (TropicalSlime) this.m_6095_().m_20615_(this.m_9236_()); // Создаем нового моба тропического слайма
                if (mobunit != null) {

                    // Копируем основные свойства
                    if (this.m_21532_()) {
                        mobunit.m_21530_();
                    }

                    mobunit.m_6593_(component);
                    mobunit.m_21557_(flag);
                    mobunit.m_20331_(this.m_20147_());
                    mobunit.m_7839_(childSize, true);

                    //Создаём данные о рыбках
                    if (childSize > 1) {
                        // Children get fresh random fish rather than the parent's. A size 2 or 4
                        // child gets 2 or 4 fish, size 8 and above gets 8, and size 1 gets none.
                        int fishCount = Mth.m_14045_(childSize, 2, 8);
                        for (int s = 0; s < fishCount; ++s) {
                            mobunit.randomFishData();
                        }
                    }

                    // Устанавливаем новое местоположение
                    mobunit.m_7678_(this.m_20185_() + (double)f1, this.m_20186_() + 0.5D, this.m_20189_() + (double)f2, this.f_19796_.m_188501_() * 360.0F, 0.0F);
                    this.m_9236_().m_7967_(mobunit);
                }
            }

            // НЕ ЗАБЫВАЕМ ПРО РЫБОК
            CompoundTag compoundTag = this.getFishData();

            if (compoundTag != null && compoundTag.m_128441_(TAG_FISH_LIST)) {

                ListTag listTag = (ListTag)compoundTag.m_128423_(TAG_FISH_LIST);
                for (int i1 = 0; i1 < listTag.size(); ++i1) {
                    // The fish use the same grid as the children. From the fifth fish on, the Z
                    // offset keeps growing; for example, index 4 with f = 2 sits at X -1, Z +3.
                    float f1 = ((float) (i1 % 2) - 0.5F) * f;
                    float f2 = ((float) (i1 / 2) - 0.5F) * f;
                    TropicalFish tropicalFish = EntityType.f_20489_.m_20615_(this.m_9236_());
                    if (tropicalFish != null) {
                        if (this.m_21532_()) {
                            tropicalFish.m_21530_();
                        }

                        int fishVariant = ((CompoundTag) listTag.get(i1)).m_128451_(TAG_FISH_VARIANT);
                        CompoundTag compoundtag = new CompoundTag();
                        // The variant is applied by saving the new fish to a tag, overwriting its
                        // Variant entry with the packed value and loading the tag back.
                        tropicalFish.m_20240_(compoundtag);
                        compoundtag.m_128405_("Variant", fishVariant);
                        tropicalFish.m_20258_(compoundtag);

                        tropicalFish.m_7678_(this.m_20185_() + (double) f1, this.m_20186_() + 0.5D, this.m_20189_() + (double) f2, this.f_19796_.m_188501_() * 360.0F, 0.0F);
                        this.m_9236_().m_7967_(tropicalFish);
                    }
                }
                // This runs only when the parent held a fish list.
                this.m_19998_(ModItems.TROPICAL_BALL.get());
            }
            // Dropping to size 1 before calling super means the parent class's own removal logic
            // sees a size-1 slime and does not split it a second time on top of the split above.
            this.m_7839_(1, true);
        }
        super.m_142687_(pReason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.getFishData() != null) {
            tag.m_128365_("FishData", this.getFishData());
        }
        if (this.getCoralData() != null) {
            tag.m_128365_("CoralData", this.getCoralData());
        }
        // OutOfWaterTime is saved so that a slime reloaded out of water keeps counting toward
        // drying instead of starting over.
        tag.m_128405_("OutOfWaterTime", this.outOfWaterTime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys leave the empty tags seeded in m_8097_.
        if (tag.m_128441_("FishData")) {
            this.setFishData(tag.m_128469_("FishData"));
        }
        if (tag.m_128441_("CoralData")) {
            this.setCoralData(tag.m_128469_("CoralData"));
        }
        this.outOfWaterTime = tag.m_128451_("OutOfWaterTime");
    }

    //меняем спавн
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        pSpawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        Holder<Biome> holder = pLevel.m_204166_(this.m_20183_());
        int newSize = 1;
        // Sizes per biome group: the first group gives 40% size 1, 30% size 2, 18% size 4, 10%
        // size 8 and 2% size 16. The second group gives 50% size 1, 35% size 2 and 15% size 4. The
        // third gives 1 or 2 evenly.
        if (holder.m_203565_(Biomes.f_48225_) || holder.m_203565_(Biomes.f_48170_)) {
            int r = this.f_19796_.m_188503_(100);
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
        } else if (holder.m_203565_(Biomes.f_48166_) || holder.m_203565_(Biomes.f_48167_)) {
            int r = this.f_19796_.m_188503_(100);
            if (r < 50) {
                newSize = 1;
            } else if (r < 85) {
                newSize = 2;
            } else {
                newSize = 4;
            }
        } else if (holder.m_203565_(Biomes.f_48217_)) {
            newSize = this.f_19796_.m_188499_() ? 2 : 1;
        } else {
            // Elsewhere the size is 1, 2, 4 or 8. i starts at 0 to 3 and, when below 3, may be
            // raised by one with a chance that grows with the difficulty factor. Size 16 comes
            // only from the first biome group.
            int i = this.f_19796_.m_188503_(4);
            if (i < 3 && this.f_19796_.m_188501_() < 0.5F * pDifficulty.m_19057_()) {
                ++i;
            }
            newSize = 1 << i;
        }
        this.m_7839_(newSize, true);
        //Создаём данные о рыбках
        if (this.m_33632_() > 1) {
            // The fish count is the size clamped to 2..8: size 2 gets 2, size 4 gets 4, and sizes
            // 8 and 16 get 8.
            int fishCount = Mth.m_14045_(this.m_33632_(), 2, 8);

            for (int s = 0; s < fishCount; ++s) {
                this.randomFishData();
            }

        }
        // Only slimes of size 8 or more get corals, which is the same threshold the tick uses for
        // drying them.
        if (this.m_33632_() >= 8) {
            this.generateCorals();
        }
        return pSpawnData;
    }

    @Override
    public void m_7839_(int size, boolean resetHealth) {
        super.m_7839_(size, resetHealth);
        double health;
        if (size >= 16) {
            health = 138;
        } else {
            health = size * size + 5;
            // 1: 6; 2: 9; 4: 21; 8: 69; 16+: 138 (max)
        }
        this.m_21051_(Attributes.f_22276_).m_22100_(health);
        // Attack damage is size + 1, e.g. 2 at size 1 and 17 at size 16. The base values in
        // createAttributes (health 6, damage 2) match size 1.
        this.m_21051_(Attributes.f_22281_).m_22100_(size + 1D);
        if (resetHealth) {
            this.m_21153_(this.m_21233_());
        }
    }

    public static boolean checkTropicalSpawnRules(
            EntityType<TropicalSlime> pType,
            ServerLevelAccessor pLevel,
            MobSpawnType pSpawnReason,
            BlockPos pPos,
            RandomSource pRandom
    ) {


        BlockState blockBelow = pLevel.m_8055_(pPos.m_7495_());
        Holder<Biome> biomeHolder = pLevel.m_204166_(pPos);

        // Подходящая поверхность под слаймом
        boolean isValidSpawnLocation = pLevel.m_6425_(pPos.m_7495_()).m_205070_(FluidTags.f_13131_) ||
                blockBelow.m_204336_(BlockTags.f_13029_) ||
                blockBelow.m_204336_(BlockTags.f_13061_) ||
                blockBelow.m_60713_(Blocks.f_49994_) ||
                (biomeHolder.m_203565_(Biomes.f_48166_) || biomeHolder.m_203565_(Biomes.f_48167_) || biomeHolder.m_203565_(Biomes.f_48170_)) &&
                        (blockBelow.m_204336_(BlockTags.f_13051_) || blockBelow.m_204336_(BlockTags.f_13064_) || blockBelow.m_204336_(BlockTags.f_13052_));

        if (!isValidSpawnLocation) {
            return false;
        }

        // A spawn needs the surface check above to pass. It then also needs a difficulty other
        // than peaceful, plus either the spawner reason or the same surface tests again, with the
        // fluid test taken at the spawn position instead of below it.
        boolean flag = pLevel.m_46791_() != Difficulty.PEACEFUL && (pSpawnReason == MobSpawnType.SPAWNER ||
                pLevel.m_6425_(pPos).m_205070_(FluidTags.f_13131_) ||
                blockBelow.m_204336_(BlockTags.f_13029_) ||
                blockBelow.m_204336_(BlockTags.f_13061_) ||
                blockBelow.m_60713_(Blocks.f_49994_) ||
                (biomeHolder.m_203565_(Biomes.f_48166_) || biomeHolder.m_203565_(Biomes.f_48167_) || biomeHolder.m_203565_(Biomes.f_48170_)) &&
                        (blockBelow.m_204336_(BlockTags.f_13051_) || blockBelow.m_204336_(BlockTags.f_13064_) || blockBelow.m_204336_(BlockTags.f_13052_)));

        return flag;
    }

    public boolean m_6914_(LevelReader pLevelReader) {
        return pLevelReader.m_45784_(this);
    }

    protected ParticleOptions m_6300_() {
        return new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(ModItems.TROPICAL_BALL.get()));
    }

    @Override
    protected void m_6135_() {
        super.m_6135_();
        if (m_9236_().f_46443_) {
            for(int i = 0; i < 8; ++i) {
                float f = f_19796_.m_188501_() * ((float)Math.PI * 2F);
                // Eight particles are placed on a ring of radius 0.25 to 0.5 around the slime, on
                // the client only.
                float f1 = f_19796_.m_188501_() * 0.5F + 0.5F;
                float f2 = Mth.m_14031_(f) * 0.5F * f1;
                float f3 = Mth.m_14089_(f) * 0.5F * f1;
                ParticleOptions particleoptions = this.m_6300_();
                m_9236_().m_7106_(particleoptions, this.m_20185_() + (double)f2, this.m_20186_(), this.m_20189_() + (double)f3, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    protected void m_203347_(TagKey<Fluid> fluidTag) {
        super.m_203347_(fluidTag);
    }

    @Override
    public void m_7023_(Vec3 pTravelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), pTravelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // In water the velocity is scaled by 0.9 each tick; for example, 0.5 falls to about
            // 0.17 after ten ticks.
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else {
            super.m_7023_(pTravelVector);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // пузыри при движении
        if (this.m_9236_().f_46443_ && this.m_20184_().m_82556_() > 1.0E-3D && this.f_19796_.m_188503_(3) == 0) {
            // A bubble appears on about one client tick in three while squared speed exceeds
            // 0.001, which is a speed above roughly 0.032.
            this.m_9236_().m_7106_(ParticleTypes.f_123769_, this.m_20208_(0.5D), this.m_20187_(), this.m_20262_(0.5D), 0.0D, 0.0D, 0.0D);
        }

        // Drying is tracked only on the server and only for size 8 and above. After 601
        // consecutive ticks with m_20070_ false (about 30 seconds at 20 ticks per second), every
        // coral dries and the count restarts. Any tick with it true resets the count.
        if (!this.m_9236_().f_46443_ && this.m_33632_() >= 8) {
            if (!this.m_20070_()) {
                this.outOfWaterTime++;
                if (this.outOfWaterTime > 600) {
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
        if (data == null || !data.m_128441_(TAG_CORAL_LIST)) return;
        
        ListTag list = data.m_128437_(TAG_CORAL_LIST, 10);
        boolean changed = false;
        
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            if (tag.m_128471_(TAG_CORAL_ALIVE)) {
                tag.m_128379_(TAG_CORAL_ALIVE, false);
                changed = true;
            }
        }
        
        // Data is written back only when a coral changed, so a fully dried slime does not resend
        // its coral data every 600 ticks. Corals become alive again only through generateCorals.
        if (changed) {
            CompoundTag newTag = data.m_6426_();
            newTag.m_128365_(TAG_CORAL_LIST, list);
            this.setCoralData(newTag);
        }
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12386_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12385_;
    }

    @Override
    protected SoundEvent m_7905_() {
        return SoundEvents.f_12388_;
    }

    //МУВ
    static class TropicalSlimeMoveControl extends MoveControl {
        private float yRot;
        private double wantedY;
        private int jumpDelay;
        private int waterStuckTicks;
        private Vec3 lastWaterPos = Vec3.f_82478_;
        private final TropicalSlime slime;
        private boolean isAggressive;

        public TropicalSlimeMoveControl(TropicalSlime pSlime) {
            super(pSlime);
            this.slime = pSlime;
            this.yRot = 180.0F * pSlime.m_146908_() / (float)Math.PI;
        }

        public void setDirection(float pYRot, boolean pAggressive) {
            this.yRot = pYRot;
            this.isAggressive = pAggressive;
        }

        public void setWantedMovement(double pSpeed) {
            this.f_24978_ = pSpeed;
            this.f_24981_ = MoveControl.Operation.MOVE_TO;
        }

        public void setWantedY(double pY) {
            this.wantedY = pY;
        }

        public void m_8126_() {
            // A constant downward pull of 0.008 is added on every tick, before the MOVE_TO check,
            // so it also applies while idle.
            this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82520_(0.0D, -0.008D, 0.0D));
            // Turning toward yRot is limited to 90 degrees per tick. Head and body yaw are then
            // set to the body rotation.
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), this.yRot, 90.0F));
            this.f_24974_.f_20885_ = this.f_24974_.m_146908_();
            this.f_24974_.f_20883_ = this.f_24974_.m_146908_();

            if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
                this.f_24974_.m_21564_(0.0F);
                return;
            }

            // The operation falls back to WAIT on every tick, so the slime keeps moving only while
            // something calls setWantedMovement each tick; SlimeKeepOnJumpingGoal does that.
            this.f_24981_ = MoveControl.Operation.WAIT;

            if (this.f_24974_.m_20096_() && !this.f_24974_.m_20069_()) {
                this.f_24974_.m_7910_((float)(this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
                // The post-decrement fires a jump when the delay was already zero or below. The
                // non-jumping branch zeroes forward movement and speed, so the slime stays put
                // between hops.
                if (this.jumpDelay-- <= 0) {
                    this.jumpDelay = this.slime.m_7549_();
                    if (this.isAggressive) {
                        this.jumpDelay /= 3;
                    }
                    this.slime.m_21569_().m_24901_();
                    if (this.slime.m_33634_()) {
                        this.slime.m_5496_(this.slime.m_7903_(), this.slime.m_6121_(), ((this.slime.m_217043_().m_188501_() - this.slime.m_217043_().m_188501_()) * 0.2F + 1.0F) * 0.8F);
                    }
                } else {
                    this.slime.f_20900_ = 0.0F;
                    this.f_24974_.m_21564_(0.0F);
                    this.f_24974_.m_7910_(0.0F);
                }
            } else if (this.f_24974_.m_20069_()) {
                this.f_24974_.m_7910_((float)(this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));

                boolean horizontallyBlocked = this.f_24974_.f_19862_;
                // A squared distance below 0.0004 means the slime moved less than 0.02 blocks
                // since the previous tick in water.
                boolean barelyMoved = this.lastWaterPos.m_82557_(this.f_24974_.m_20182_()) < 0.0004D;
                this.lastWaterPos = this.f_24974_.m_20182_();
                if (horizontallyBlocked && barelyMoved) {
                    this.waterStuckTicks++;
                } else {
                    this.waterStuckTicks = 0;
                }
                // Eight consecutive blocked, nearly still ticks in water give an upward kick of
                // 0.12 and bring the next jump within two ticks; the counter then starts again.
                if (this.waterStuckTicks >= 8) {
                    this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82520_(0.0D, 0.12D, 0.0D));
                    this.jumpDelay = Math.min(this.jumpDelay, 2);
                    this.waterStuckTicks = 0;
                }

                // While sinking faster than 0.01 per tick, horizontal speed is damped by 0.9 and
                // pushed 0.035 along the facing direction, so a sinking slime drifts forward
                // instead of dropping straight down.
                if (this.f_24974_.m_20184_().f_82480_ < -0.01D) {
                    float yawRad = this.f_24974_.m_146908_() * ((float) Math.PI / 180F);
                    double pushX = -Mth.m_14031_(yawRad) * 0.035D;
                    double pushZ = Mth.m_14089_(yawRad) * 0.035D;
                    Vec3 movement = this.f_24974_.m_20184_();
                    this.f_24974_.m_20334_(movement.f_82479_ * 0.9D + pushX, movement.f_82480_, movement.f_82481_ * 0.9D + pushZ);
                }
                if (this.jumpDelay-- <= 0) {
                    // Water jumps wait 20 to 45 ticks, or 6 to 15 when the aggressive flag is set,
                    // because of the integer division by three.
                    this.jumpDelay = this.slime.m_217043_().m_188503_(26) + 20;
                    if (this.isAggressive) {
                        this.jumpDelay /= 3;
                    }
                    this.slime.m_21569_().m_24901_();
                    if (this.slime.m_33634_()) {
                        this.slime.m_5496_(SoundEvents.f_12387_, 1.0F, ((this.slime.m_217043_().m_188501_() - this.slime.m_217043_().m_188501_()) * 0.2F + 1.0F) * 0.8F);
                    }
                } else {
                    this.slime.f_20900_ = 0.0F;
                    this.f_24974_.m_21564_(0.0F);
                    this.f_24974_.m_7910_(0.0F);
                }
            } else {
                this.waterStuckTicks = 0;
                // Resetting to the zero vector means the first tick back in water is compared
                // against the origin, so it almost never counts as stuck.
                this.lastWaterPos = Vec3.f_82478_;
                this.f_24974_.m_7910_((float)(this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
            }
        }
    }

    //цель:
    static class SlimeAttackGoal extends Goal {
        private final TropicalSlime slime;
        private int growTiredTimer;

        public SlimeAttackGoal(TropicalSlime pSlime) {
            this.slime = pSlime;
            m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity livingentity = this.slime.m_5448_();
            if (livingentity == null) {
                return false;
            }

            return this.slime.m_6779_(livingentity) && this.slime.m_21566_() instanceof TropicalSlimeMoveControl;
        }

        @Override
        public void m_8056_() {
            this.growTiredTimer = m_183277_(300);
            super.m_8056_();
        }

        public boolean m_8045_() {
            LivingEntity livingentity = this.slime.m_5448_();
            if (livingentity == null) {
                return false;
            }

            if (!this.slime.m_6779_(livingentity)) {
                return false;
            }

            // The goal ends once the timer set from 300 runs out, even if the target is still
            // valid.
            return --this.growTiredTimer > 0;
        }

        public boolean m_183429_() {
            return true;
        }

        public void m_8037_() {
            LivingEntity livingentity = this.slime.m_5448_();
            if (livingentity != null) {
                this.slime.m_21391_(livingentity, 10.0F, 10.0F);
                ((TropicalSlimeMoveControl)this.slime.m_21566_()).setWantedY(livingentity.m_20186_());
            }
            // isInAir is false whenever the slime is in water, so during an attack the shortened
            // jump delay never applies in water.
            boolean isInAir = this.slime.m_7483_() && !this.slime.m_20069_();
            ((TropicalSlimeMoveControl)this.slime.m_21566_()).setDirection(this.slime.m_146908_(), isInAir);
        }
    }

    static class SlimeRandomDirectionGoal extends Goal {
        private final TropicalSlime slime;
        private float chosenDegrees;
        private int nextRandomizeTime;

        public SlimeRandomDirectionGoal(TropicalSlime pSlime) {
            this.slime = pSlime;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            return this.slime.m_5448_() == null && (this.slime.m_20096_() || this.slime.m_20069_() || this.slime.m_20077_() || this.slime.m_21023_(MobEffects.f_19620_)) && this.slime.m_21566_() instanceof TropicalSlimeMoveControl;
        }

        public void m_8037_() {
            if (--this.nextRandomizeTime <= 0) {
                // A new heading is picked after 40 plus a value below 60, passed through
                // m_183277_. This goal runs only while there is no target.
                this.nextRandomizeTime = m_183277_(40 + this.slime.m_217043_().m_188503_(60));
                this.chosenDegrees = this.slime.m_217043_().m_188503_(360);
            }

            ((TropicalSlimeMoveControl)this.slime.m_21566_()).setDirection(this.chosenDegrees, false);
        }
    }

    static class SlimeKeepOnJumpingGoal extends Goal {
        private final net.minecraft.world.entity.monster.Slime slime;

        public SlimeKeepOnJumpingGoal(net.minecraft.world.entity.monster.Slime pSlime) {
            this.slime = pSlime;
        }

        public boolean m_8036_() {
            return !this.slime.m_20159_();
        }

        public void m_8037_() {
            ((TropicalSlimeMoveControl)this.slime.m_21566_()).setWantedMovement(1.0D);
        }
    }
}
