/*
 * A cow-based animal that plants its flower block near itself, accepts bee pollination on a
 * cooldown, mates only with other mooblooms and turns into a plain cow when sheared. On the
 * server, tick counts the pollination cooldown down and now and then tries a small planting
 * search. onBeePollinated resets that cooldown and runs a wider search. Both searches, and the
 * shear drops, read getFlowerBlock, so a subclass that overrides it changes what is planted and
 * dropped. The cooldown is written to and read from save data so it survives reloads.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Shearable;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.IShearable;

import org.jetbrains.annotations.Nullable;

public class Moobloom extends Cow implements Shearable, IShearable {
    /**
     * Number of flower stacks, one item each, that shearInternal returns.
     */
    private static final int SHEAR_DROP_COUNT = 5;
    /**
     * Ticks that canBeePollinate stays false after onBeePollinated. At one decrement per server
     * tick that is 150 seconds at the standard 20 ticks per second.
     */
    private static final int BEE_POLLINATION_COOLDOWN_TICKS = 3000;
    /**
     * Save-data key for the remaining cooldown; renaming it makes older saves load with a cooldown
     * of zero.
     */
    private static final String BEE_POLLINATION_COOLDOWN_TAG = "BeePollinationCooldown";
    /**
     * Remaining cooldown; zero or less means bees may pollinate again.
     */
    private int beePollinationCooldownTicks;

    public Moobloom(EntityType<? extends Moobloom> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from the cow attribute set and sets max health to 10 and movement speed to 0.2 on top
     * of it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Cow.createAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Replace the cow breed goal so moobloom variants only breed with other mooblooms
        this.goalSelector.getAvailableGoals().removeIf(wrappedGoal -> wrappedGoal.getGoal() instanceof BreedGoal);
        // BreedGoal searches for partners of the given class, so any Moobloom subclass qualifies;
        // canMate then makes the final decision.
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D, Moobloom.class));
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server counts down, and it stops at zero rather than going negative.
        if (!this.level().isClientSide && beePollinationCooldownTicks > 0) {
            beePollinationCooldownTicks--;
        }
        // A living adult on the server has a 1 in 1500 chance each tick to make 6 tries within
        // radius 1, a 3x3 area.
        if (!this.level().isClientSide && this.isAlive() && !this.isBaby() && this.random.nextInt(1500) == 0) {
            this.tryPlantFlowerNearSelf(6, 1);
        }
    }

    public boolean plantFlower() {
        // The wider search makes 48 tries within radius 2, a 5x5 area, and returns whether a
        // flower was placed.
        return tryPlantFlowerNearSelf(3 * 16, 2);
    }

    protected Block getFlowerBlock() {
        return ModBlocks.BUTTERCUP.get();
    }

    public BlockState getFlowerBlockState() {
        return getFlowerBlock().defaultBlockState();
    }

    public BlockState getBackFlowerBlockState() {
        return getFlowerBlockState();
    }

    /**
     * True only for a living adult whose cooldown has run out.
     */
    public boolean canBeePollinate() {
        return this.isAlive() && !this.isBaby() && beePollinationCooldownTicks <= 0;
    }

    public void onBeePollinated() {
        // The cooldown is set before planting, so it applies even when no valid spot is found.
        beePollinationCooldownTicks = BEE_POLLINATION_COOLDOWN_TICKS;
        this.plantFlower();
    }

    /**
     * Returns false on the client or when every try fails. Otherwise it places the flower on the
     * first suitable candidate and returns true.
     */
    private boolean tryPlantFlowerNearSelf(int attempts, int horizontalRadius) {
        if (this.level().isClientSide) {
            return false;
        }

        BlockState flowerState = getFlowerBlockState();
        for (int i = 0; i < attempts; i++) {
            // Each offset is nextInt(2r+1)-r on x and z at the mob's own height. With r=2 this
            // gives -2..2. Candidates can repeat across tries.
            BlockPos candidate = this.blockPosition().offset(
                    this.random.nextInt(horizontalRadius * 2 + 1) - horizontalRadius,
                    0,
                    this.random.nextInt(horizontalRadius * 2 + 1) - horizontalRadius);
            // The target must be air and must be a position where the flower can survive, so it is
            // never placed on an unsuitable block.
            if (this.level().getBlockState(candidate).isAir() && flowerState.canSurvive(this.level(), candidate)) {
                // Flag 3 notifies neighbouring blocks and sends the change to clients.
                this.level().setBlock(candidate, flowerState, 3);
                return true;
            }
        }
        return false;
    }

    @Override
    public net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand pHand) {
        return super.mobInteract(player, pHand);
    }

    public java.util.List<net.minecraft.world.item.ItemStack> onSheared(@Nullable net.minecraft.world.entity.player.Player player, net.minecraft.world.item.ItemStack tool, Level level, BlockPos pos) {
        // The sound category is BLOCKS when no player shears and PLAYERS otherwise. The drops are
        // returned for the caller to spawn.
        return shearInternal(player == null ? net.minecraft.sounds.SoundSource.BLOCKS : net.minecraft.sounds.SoundSource.PLAYERS);
    }

    public void shear(SoundSource source) {
        // Each drop is spawned as an item entity at the mob's top height, getY(1.0).
        shearInternal(source).forEach(stack -> this.level().addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(
                this.level(), this.getX(), this.getY(1.0D), this.getZ(), stack)));
    }

    // Turns this entity into a plain cow and returns the flowers it drops
    private java.util.List<net.minecraft.world.item.ItemStack> shearInternal(SoundSource source) {
        // The sound call comes before the client check, so both sides reach it.
        this.level().playSound(null, this, SoundEvents.MOOSHROOM_SHEAR, source, 1.0F, 1.0F);
        // The client returns no drops; only the server converts the mob and produces items.
        if (this.level().isClientSide()) {
            return java.util.Collections.emptyList();
        }

        ServerLevel serverLevel = (ServerLevel) this.level();
        serverLevel.sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY(0.5D), this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        // The fields of this moobloom can still be read after discard, and the cow copies them
        // below.
        this.discard();

        // If create returns null, no cow appears, but the flower drops are still returned.
        Cow cow = EntityType.COW.create(this.level());
        if (cow != null) {
            // The cow copies position, rotation, body yaw, health, custom name, persistence and
            // invulnerability.
            cow.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
            cow.setHealth(this.getHealth());
            cow.yBodyRot = this.yBodyRot;
            if (this.hasCustomName()) {
                cow.setCustomName(this.getCustomName());
                cow.setCustomNameVisible(this.isCustomNameVisible());
            }
            if (this.isPersistenceRequired()) {
                cow.setPersistenceRequired();
            }
            cow.setInvulnerable(this.isInvulnerable());
            this.level().addFreshEntity(cow);
        }

        java.util.List<net.minecraft.world.item.ItemStack> drops = new java.util.ArrayList<>();
        for (int i = 0; i < SHEAR_DROP_COUNT; i++) {
            // getFlowerBlock is called for every stack, so a subclass drops its own flower, for
            // example five tulips of a Moomulip's variant.
            drops.add(new net.minecraft.world.item.ItemStack(getFlowerBlock()));
        }
        return drops;
    }

    @Override
    public boolean readyForShearing() {
        // Babies cannot be sheared.
        return this.isAlive() && !this.isBaby();
    }

    public boolean isShearable(@Nullable net.minecraft.world.entity.player.Player player, net.minecraft.world.item.ItemStack item, Level level, BlockPos pos) {
        return this.readyForShearing();
    }

    @Override
    public boolean canMate(Animal otherAnimal) {
        // Both partners must be adults, in love and distinct.
        if (otherAnimal == this || this.isBaby() || !this.isInLove()) {
            return false;
        }
        // A plain cow or any other non-moobloom is refused. Different subclasses, such as a Moolip
        // and a Moomulip, can still mate.
        if (otherAnimal instanceof Moobloom otherMoobloom) {
            return !otherMoobloom.isBaby() && otherMoobloom.isInLove();
        }
        return false;
    }

    @Override
    public Moobloom getBreedOffspring(ServerLevel level, net.minecraft.world.entity.AgeableMob mate) {
        if (mate instanceof Moobloom moobloomMate) {
            // The type comes from either parent with a 50/50 chance. For example, Moolip x
            // Moomulip gives a Moolip or a Moomulip carrying the Moomulip parent's variant.
            Moobloom selectedParent = this.random.nextBoolean() ? this : moobloomMate;
            return createOffspringByParentType(level, selectedParent);
        }
        return createOffspringByParentType(level, this);
    }

    private static Moobloom createOffspringByParentType(ServerLevel level, Moobloom parentType) {
        // The subclasses are tested before the base-type fallback; a new subclass not listed here
        // breeds base mooblooms.
        if (parentType instanceof Moolip) {
            return ModEntityTypes.MOOLIP.get().create(level);
        }
        if (parentType instanceof Moomulip) {
            Moomulip offspring = ModEntityTypes.MOOMULIP.get().create(level);
            if (offspring != null) {
                // Copies the parent's variant. Moomulip.finalizeSpawn skips randomizing it for
                // BREEDING spawns, so the copied variant is kept.
                offspring.setVariant(((Moomulip) parentType).getVariant());
            }
            return offspring;
        }
        return ModEntityTypes.MOOBLOOM.get().create(level);
    }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt(BEE_POLLINATION_COOLDOWN_TAG, beePollinationCooldownTicks);
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing tag reads as 0, and negative stored values are clamped to zero.
        beePollinationCooldownTicks = Math.max(0, tag.getInt(BEE_POLLINATION_COOLDOWN_TAG));
    }
}
