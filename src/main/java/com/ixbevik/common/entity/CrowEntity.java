/*
 * A crow mob built on the vanilla parrot: it swaps in its own move, look and body controls, tames
 * and heals with spider eyes, and adds spider-hunting goals. On the server, tick drives a flight
 * cycle that moves a synced stage through parrot flight, orbit flight, descent, rest and takeoff.
 * Alongside the stage it keeps a synced blend counter, exposed as a 0 to 1 progress value. The
 * hunt goals share anchor, move target, attack phase and movement flag through plain accessors
 * here; those fields are not written to save data, so they start at their defaults after a reload.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModSounds;
import com.ixbevik.common.entity.ai.CrowFlightCycleGoal;
import com.ixbevik.common.entity.ai.CrowFlightMoveControl;
import com.ixbevik.common.entity.ai.CrowSpiderBodyRotationControl;
import com.ixbevik.common.entity.ai.CrowSpiderCircleAroundAnchorGoal;
import com.ixbevik.common.entity.ai.CrowSpiderHuntStrategyGoal;
import com.ixbevik.common.entity.ai.CrowSpiderLookControl;
import com.ixbevik.common.entity.ai.CrowSpiderSwoopAttackGoal;
import com.ixbevik.common.entity.ai.CrowSpiderTargetGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

public class CrowEntity extends Parrot {
	private static final double UNTAMED_MAX_HEALTH = 6.0D;
	private static final double TAMED_MAX_HEALTH = 12.0D;
	/**
	 * Airborne ticks at which parrot flight turns into orbit flight; the blend counter then climbs
	 * by one per tick up to BIG_BIRD_TRANSITION_TICKS, so with 60 and 12 it reaches full at
	 * airborne tick 71.
	 */
	public static final int BIG_BIRD_FLIGHT_START_TICKS = 60;
	public static final int BIG_BIRD_TRANSITION_TICKS = 12;
	/**
	 * Cap on airborne ticks; reaching it forces DESCENDING, and because the counter stays clamped
	 * at this value the crow keeps descending until it lands.
	 */
	public static final int MAX_FLIGHT_TICKS = 1200;
	public static final int REST_DURATION_TICKS = 400;
	private static final EntityDataAccessor<Byte> DATA_FLIGHT_STAGE = SynchedEntityData.defineId(CrowEntity.class, EntityDataSerializers.BYTE);
	private static final EntityDataAccessor<Byte> DATA_BIG_BIRD_BLEND_TICKS = SynchedEntityData.defineId(CrowEntity.class, EntityDataSerializers.BYTE);
	/**
	 * Server-side counters saved to NBT: airborneTicks counts flight up to MAX_FLIGHT_TICKS, and
	 * restTicks counts ground time while RESTING.
	 */
	private int airborneTicks;
	private int restTicks;
	/**
	 * Hunt state that the spider goals set and read through the accessors below; it is held only
	 * in memory.
	 */
	private BlockPos spiderHuntAnchorPoint = BlockPos.ZERO;
	private Vec3 spiderHuntMoveTargetPoint = Vec3.ZERO;
	private SpiderAttackPhase spiderAttackPhase = SpiderAttackPhase.CIRCLE;
	private boolean spiderHuntMovementActive;

	/**
	 * Stored in synced data and saves by ordinal, so reordering these constants changes what
	 * existing bytes mean.
	 */
	public enum FlightStage {
		GROUNDED,
		PARROT_FLIGHT,
		BIG_BIRD_ORBIT,
		DESCENDING,
		RESTING,
		TAKEOFF;

		private static FlightStage fromId(byte id) {
			// Reads the byte unsigned so a stored -1 becomes 255 rather than a negative index, and
			// any value past the last constant falls back to GROUNDED.
			int index = Byte.toUnsignedInt(id);
			FlightStage[] stages = values();
			return index < stages.length ? stages[index] : GROUNDED;
		}
	}

	public enum SpiderAttackPhase {
		CIRCLE,
		SWOOP
	}

	public CrowEntity(EntityType<? extends CrowEntity> type, Level level) {
		super(type, level);
		this.moveControl = new CrowFlightMoveControl(this);
		this.lookControl = new CrowSpiderLookControl(this);
	}

	@Override
	protected BodyRotationControl createBodyControl() {
		return new CrowSpiderBodyRotationControl(this);
	}

	@Override
	public SoundEvent getAmbientSound() {
		return ModSounds.CROW_AMBIENT.get();
	}

	@Override
	public void setTame(boolean tamed, boolean applySideEffects) {
		super.setTame(tamed, applySideEffects);
		// Max health switches between 6 and 12. Taming also fills health to 12. Untaming and
		// loading a tamed crow change only the max.
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(tamed ? TAMED_MAX_HEALTH : UNTAMED_MAX_HEALTH);
		if (tamed && applySideEffects) {
			this.setHealth((float) TAMED_MAX_HEALTH);
		}
	}

	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack itemStack = player.getItemInHand(hand);
		// Only a tamed crow below max health is fed; a tamed crow at full health skips both
		// branches and gets the parrot's normal handling. Healing equals the spider eye's food
		// nutrition.
		if (this.isTame() && this.getHealth() < this.getMaxHealth() && itemStack.is(Items.SPIDER_EYE)) {
			float healAmount = itemStack.getFoodProperties(this).nutrition();
			if (!player.getAbilities().instabuild) {
				itemStack.shrink(1);
			}

			// The sound and item use run on both sides, but health changes only on the server;
			// sidedSuccess gives success on the client and consume on the server.
			if (!this.isSilent()) {
				this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
					SoundEvents.PARROT_EAT, this.getSoundSource(), 1.0F,
					1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
			}

			if (!this.level().isClientSide) {
				this.heal(healAmount);
			}
			return InteractionResult.sidedSuccess(this.level().isClientSide);
		}

		if (!this.isTame() && itemStack.is(Items.SPIDER_EYE)) {
			if (!player.getAbilities().instabuild) {
				itemStack.shrink(1);
			}

			if (!this.isSilent()) {
				this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
					SoundEvents.PARROT_EAT, this.getSoundSource(), 1.0F,
					1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
			}

			if (!this.level().isClientSide) {
				// One eye in ten tames, and only if the NeoForge tame hook returns false; entity
				// events 7 and 6 are the vanilla tame-success and tame-failure particle events.
				if (this.random.nextInt(10) == 0 && !EventHooks.onAnimalTame(this, player)) {
					this.tame(player);
					this.level().broadcastEntityEvent(this, (byte) 7);
				} else {
					this.level().broadcastEntityEvent(this, (byte) 6);
				}
			}
			return InteractionResult.sidedSuccess(this.level().isClientSide);
		}

		return super.mobInteract(player, hand);
	}

	public static boolean checkCrowSpawnRules(
		EntityType<CrowEntity> type,
		LevelAccessor level,
		MobSpawnType spawnType,
		BlockPos pos,
		RandomSource random
	) {
		// Spawns only above a block in the parrot-spawnable tag and where the inherited brightness
		// check passes.
		return level.getBlockState(pos.below()).is(BlockTags.PARROTS_SPAWNABLE_ON)
			&& isBrightEnoughToSpawn(level, pos);
	}

	@Override
	protected void registerGoals() {
		// Parrot goals are registered first; the hunt goals at -2 and -1 outrank any goal at
		// priority 0 or above whenever they compete for the same control flags.
		super.registerGoals();
		this.goalSelector.addGoal(-1, new CrowSpiderSwoopAttackGoal(this));
		this.goalSelector.addGoal(-1, new CrowSpiderCircleAroundAnchorGoal(this));
		this.goalSelector.addGoal(-2, new CrowSpiderHuntStrategyGoal(this));
		this.goalSelector.addGoal(1, new CrowFlightCycleGoal(this));
		this.targetSelector.addGoal(1, new CrowSpiderTargetGoal(this));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// GROUNDED and a zero blend are the start values before any tick or loaded save data.
		builder.define(DATA_FLIGHT_STAGE, (byte) FlightStage.GROUNDED.ordinal());
		builder.define(DATA_BIG_BIRD_BLEND_TICKS, (byte) 0);
	}

	@Override
	public void tick() {
		super.tick();
		// Flight state is computed only on the server; clients see it through the synced stage and
		// blend bytes.
		if (!this.level().isClientSide) {
			this.updateFlightCycle();
		}
	}

	private void updateFlightCycle() {
		// Sitting, a sit order or riding cancels the cycle and clears both counters, so the next
		// flight starts again from parrot flight.
		if (this.isOrderedToSit() || this.isInSittingPose() || this.isPassenger()) {
			this.airborneTicks = 0;
			this.restTicks = 0;
			this.setFlightStage(FlightStage.GROUNDED);
			this.setBigBirdBlendTicks(0);
			return;
		}

		FlightStage stage = this.getFlightStage();
		// Landing from orbit or descent begins a rest; RESTING counts to 400 ticks and then
		// switches to TAKEOFF, which holds on the ground until the crow is airborne, while a
		// grounded crow in any other stage becomes GROUNDED.
		if (this.onGround()) {
			if (stage == FlightStage.DESCENDING || stage == FlightStage.BIG_BIRD_ORBIT) {
				this.airborneTicks = 0;
				this.restTicks = 0;
				this.setFlightStage(FlightStage.RESTING);
				this.setBigBirdBlendTicks(0);
			} else if (stage == FlightStage.RESTING) {
				this.restTicks++;
				if (this.restTicks >= REST_DURATION_TICKS) {
					this.setFlightStage(FlightStage.TAKEOFF);
				}
			} else if (stage != FlightStage.TAKEOFF) {
				this.airborneTicks = 0;
				this.restTicks = 0;
				this.setFlightStage(FlightStage.GROUNDED);
				this.setBigBirdBlendTicks(0);
			}
			return;
		}

		// Leaving the ground after a rest or takeoff restarts the airborne count, so the first
		// airborne tick is 1 and the stage becomes PARROT_FLIGHT.
		if (stage == FlightStage.RESTING || stage == FlightStage.TAKEOFF) {
			this.restTicks = 0;
			this.airborneTicks = 0;
		}
		this.airborneTicks = Math.min(this.airborneTicks + 1, MAX_FLIGHT_TICKS);
		// Stage by airborne ticks: 1 to 59 gives PARROT_FLIGHT with zero blend, 60 to 1199 gives
		// BIG_BIRD_ORBIT with a rising blend, and 1200 gives DESCENDING with full blend.
		if (this.airborneTicks >= MAX_FLIGHT_TICKS) {
			this.setFlightStage(FlightStage.DESCENDING);
			this.setBigBirdBlendTicks(BIG_BIRD_TRANSITION_TICKS);
		} else if (this.airborneTicks >= BIG_BIRD_FLIGHT_START_TICKS) {
			this.setFlightStage(FlightStage.BIG_BIRD_ORBIT);
			this.setBigBirdBlendTicks(Math.min(this.getBigBirdBlendTicks() + 1, BIG_BIRD_TRANSITION_TICKS));
		} else {
			this.setFlightStage(FlightStage.PARROT_FLIGHT);
			this.setBigBirdBlendTicks(0);
		}
	}

	public FlightStage getFlightStage() {
		return FlightStage.fromId(this.entityData.get(DATA_FLIGHT_STAGE));
	}

	private void setFlightStage(FlightStage stage) {
		// Client calls are ignored, and an unchanged stage is not rewritten.
		if (!this.level().isClientSide && this.getFlightStage() != stage) {
			this.entityData.set(DATA_FLIGHT_STAGE, (byte) stage.ordinal());
		}
	}

	private int getBigBirdBlendTicks() {
		return Byte.toUnsignedInt(this.entityData.get(DATA_BIG_BIRD_BLEND_TICKS));
	}

	private void setBigBirdBlendTicks(int ticks) {
		if (!this.level().isClientSide) {
			// Clamps to 0..12 before the byte cast, so any input, including a negative saved byte,
			// fits the counter range.
			byte value = (byte) Math.max(0, Math.min(BIG_BIRD_TRANSITION_TICKS, ticks));
			if (this.entityData.get(DATA_BIG_BIRD_BLEND_TICKS) != value) {
				this.entityData.set(DATA_BIG_BIRD_BLEND_TICKS, value);
			}
		}
	}

	public boolean isInBigBirdFlight() {
		FlightStage stage = this.getFlightStage();
		return stage == FlightStage.BIG_BIRD_ORBIT || stage == FlightStage.DESCENDING;
	}

	public float getBigBirdFlightProgress() {
		// Maps the 0 to 12 counter onto 0.0 to 1.0; for example, 6 ticks gives 0.5.
		return this.getBigBirdBlendTicks() / (float) BIG_BIRD_TRANSITION_TICKS;
	}

	public boolean canRunFlightCycle() {
		// Same conditions as the reset branch in updateFlightCycle, plus being alive; spider
		// hunting reuses them.
		return this.isAlive() && !this.isOrderedToSit() && !this.isInSittingPose() && !this.isPassenger();
	}

	public boolean canHuntSpiders() {
		return this.canRunFlightCycle();
	}

	public Spider getSpiderHuntTarget() {
		// Null unless the crow may hunt and its current target is a live spider; non-spider
		// targets count as no hunt target.
		return this.canHuntSpiders() && this.getTarget() instanceof Spider spider && spider.isAlive() ? spider : null;
	}

	public boolean hasSpiderHuntTarget() {
		return this.getSpiderHuntTarget() != null;
	}

	public BlockPos getSpiderHuntAnchorPoint() {
		return this.spiderHuntAnchorPoint;
	}

	public void setSpiderHuntAnchorPoint(BlockPos anchorPoint) {
		this.spiderHuntAnchorPoint = anchorPoint;
	}

	public Vec3 getSpiderHuntMoveTargetPoint() {
		return this.spiderHuntMoveTargetPoint;
	}

	public void setSpiderHuntMoveTargetPoint(Vec3 moveTargetPoint) {
		this.spiderHuntMoveTargetPoint = moveTargetPoint;
	}

	public SpiderAttackPhase getSpiderAttackPhase() {
		return this.spiderAttackPhase;
	}

	public void setSpiderAttackPhase(SpiderAttackPhase attackPhase) {
		this.spiderAttackPhase = attackPhase;
	}

	public boolean isSpiderHuntMovementActive() {
		return this.spiderHuntMovementActive;
	}

	public void setSpiderHuntMovementActive(boolean active) {
		this.spiderHuntMovementActive = active;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("CrowAirborneTicks", this.airborneTicks);
		tag.putInt("CrowRestTicks", this.restTicks);
		// The stage is saved by ordinal and the blend as its 0 to 12 count.
		tag.putByte("CrowFlightStage", (byte) this.getFlightStage().ordinal());
		tag.putByte("CrowBigBirdBlendTicks", (byte) this.getBigBirdBlendTicks());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Loaded values are clamped to their ranges, and missing keys read as zero, which gives
		// GROUNDED and empty counters; the stage byte is normalized by fromId before it reaches
		// synced data.
		this.airborneTicks = Math.max(0, Math.min(MAX_FLIGHT_TICKS, tag.getInt("CrowAirborneTicks")));
		this.restTicks = Math.max(0, Math.min(REST_DURATION_TICKS, tag.getInt("CrowRestTicks")));
		this.entityData.set(DATA_FLIGHT_STAGE, (byte) FlightStage.fromId(tag.getByte("CrowFlightStage")).ordinal());
		this.setBigBirdBlendTicks(tag.getByte("CrowBigBirdBlendTicks"));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Base max health matches the untamed value; setTame switches it to 12 once tamed.
		return Mob.createMobAttributes()
			.add(Attributes.MAX_HEALTH, UNTAMED_MAX_HEALTH)
			.add(Attributes.ATTACK_DAMAGE, 2.0D)
			.add(Attributes.MOVEMENT_SPEED, 0.2D)
			.add(Attributes.FLYING_SPEED, 0.4D);
	}
}
