/*
 * Defines a sheep variant that carries a horn, duels other adults of its kind, charges at targets,
 * can breed with any adult sheep and may drop goat horns on death. Three values live in synced
 * entity data: the horn flag, the ramming flag and the ram phase. The server-side ram goal writes
 * the phase, and the client tick reads it to start or stop the two animation states. The target
 * goals choose whom to attack: whoever hurt it, or at random another adult horned sheep. The ram
 * goal then runs either a close-range head strike or a backstep, wind-up and charge sequence,
 * resetting its own state after each hit.
 */
package com.ixbevik.common.entity;

import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.SheepVariantHooks;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HornedSheep extends Sheep {
    /**
     * Whether this sheep still has a horn; it defaults to true, is written to the save tag and
     * gates the goat horn drop on death.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_HORN = SynchedEntityData.defineId(
            HornedSheep.class,
            EntityDataSerializers.BOOLEAN);
    /**
     * Mirrors phase 3 of the ram state; setRamState keeps the two in step, so the phase should be
     * changed through that method.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_RAMMING = SynchedEntityData.defineId(
            HornedSheep.class,
            EntityDataSerializers.BOOLEAN);
    /**
     * Attack phase set by the ram goal: 0 idle, 1 backing off, 2 winding up, 3 charging, 4
     * close-range strike. It is synced so clients can play the matching animation.
     */
    private static final EntityDataAccessor<Integer> DATA_RAM_STATE = SynchedEntityData.defineId(
            HornedSheep.class,
            EntityDataSerializers.INT);

    // Animaciones de la cabra (preparación de embestida y coronazo)
    public final AnimationState attackAnimationState = new AnimationState();
    /**
     * Both animation states are started and stopped only on the client, in tick, from the synced
     * ram phase.
     */
    public final AnimationState goringAnimationState = new AnimationState();

    // Sistema de embestida
    private static final float RAM_DAMAGE = 4.0F;
    /**
     * Damage and knockback for bystanders caught by the charge sweep; the damage is half of the
     * 4.0 dealt to the chosen target.
     */
    private static final float COLLATERAL_RAM_DAMAGE = 2.0F;
    private static final double TARGET_KNOCKBACK = 1.45D;
    private static final double COLLATERAL_KNOCKBACK = 0.65D;
    /**
     * Used as a nextInt bound in the duel targeting goal, so each check passes with a 1 in 300
     * chance before the colour roll.
     */
    private static final int SELF_TARGET_CHANCE = 300;
    /**
     * Squared distance: 36 * 36 = 1296, so the ram goal gives up once the target is more than 36
     * blocks away.
     */
    private static final int ESCAPE_DISTANCE_SQR = 36 * 36;

    // Probabilidades de ataque entre cabras adultas
    private static final float SAME_COLOR_ATTACK_CHANCE = 0.10F;  // 10% si mismo color
    private static final float DIFFERENT_COLOR_ATTACK_CHANCE = 0.35F; // 35% si diferente

    // Drops de cuernos de cabra
    private static final float HORN_DROP_CHANCE = 0.55F;
    /**
     * Rolled only after the first horn has dropped, so a horned sheep drops two horns with a 0.55
     * * 0.20 = 11% chance.
     */
    private static final float SECOND_HORN_DROP_CHANCE = 0.20F;
    /**
     * Registry ids of the instruments a dropped horn may carry; createGoatHorn picks one
     * uniformly, each with a 1 in 8 chance.
     */
    private static final String[] GOAT_HORN_INSTRUMENTS = {
            "minecraft:ponder_goat_horn",
            "minecraft:sing_goat_horn",
            "minecraft:seek_goat_horn",
            "minecraft:feel_goat_horn",
            "minecraft:admire_goat_horn",
            "minecraft:call_goat_horn",
            "minecraft:yearn_goat_horn",
            "minecraft:dream_goat_horn"
    };

    public HornedSheep(EntityType<? extends Sheep> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from the plain sheep attributes and overrides them. ATTACK_DAMAGE 2.0 is what the
     * close-range strike deals, while the charge uses fixed constants instead.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Sheep.createAttributes()
                .add(Attributes.MAX_HEALTH, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.23D)
                .add(Attributes.FOLLOW_RANGE, 32.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // The inherited breed goal is swapped for one whose partner class is Sheep, so a horned
        // sheep seeks any sheep and not only its own type; canMate applies the same rule.
        goalSelector.getAvailableGoals().removeIf(goal -> goal.getGoal() instanceof BreedGoal);
        goalSelector.addGoal(2, new BreedGoal(this, 1.0D, Sheep.class));
        // Priority 1 puts the ram goal ahead of breeding. Both goals need movement, so while a
        // target is set, the attack takes over.
        goalSelector.addGoal(1, new HornedSheepRamGoal(this, 1.65D));

        // Retaliation holds target priority 1, ahead of the random duel targeting.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new TargetAdultHornedSheepGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults: horned, not ramming, phase 0 (idle).
        builder.define(DATA_HAS_HORN, true);
        builder.define(DATA_IS_RAMMING, false);
        builder.define(DATA_RAM_STATE, 0);
    }

    public boolean hasHorn() {
        return this.entityData.get(DATA_HAS_HORN);
    }

    public void setHasHorn(boolean hasHorn) {
        this.entityData.set(DATA_HAS_HORN, hasHorn);
    }

    public boolean isRamming() {
        return this.entityData.get(DATA_IS_RAMMING);
    }

    public void setRamming(boolean ramming) {
        this.entityData.set(DATA_IS_RAMMING, ramming);
    }

    public int getRamState() {
        return this.entityData.get(DATA_RAM_STATE);
    }

    /**
     * Sets the phase and derives the ramming flag from it, true only for 3 (charging), so the two
     * synced values agree whenever they are written here.
     */
    public void setRamState(int state) {
        this.entityData.set(DATA_RAM_STATE, state);
        if (state == 3) {
            setRamming(true);
        } else {
            setRamming(false);
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Animations run only on the client, driven by the phase the server goal syncs.
        // startIfStopped keeps a running animation from restarting each tick, and any other phase
        // stops it.
        if (level().isClientSide) {
            int ramState = getRamState();

            if (ramState == 2) {
                attackAnimationState.startIfStopped(tickCount);
            } else {
                attackAnimationState.stop();
            }

            if (ramState == 4) {
                goringAnimationState.startIfStopped(tickCount);
            } else {
                goringAnimationState.stop();
            }
        }
    }

    /**
     * Public access to the voice pitch, so the ram goal plays every attack sound at this sheep's
     * pitch.
     */
    public float getSoundPitch() {
        return getVoicePitch();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("HasHorn", hasHorn());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without "HasHorn" keeps the horn, as new sheep default to having one.
        setHasHorn(!tag.contains("HasHorn") || tag.getBoolean("HasHorn"));
    }

    /**
     * Rolled once for each candidate the duel goal examines. For example, a white sheep facing a
     * black one starts a duel when nextFloat returns below 0.35.
     */
    private static boolean shouldStartAdultDuel(HornedSheep sheep, HornedSheep target) {
        // 10% si son del mismo color, 35% si son de diferente color
        float chance = sheep.getColor() == target.getColor()
                ? SAME_COLOR_ATTACK_CHANCE
                : DIFFERENT_COLOR_ATTACK_CHANCE;

        return sheep.getRandom().nextFloat() < chance;
    }

    /**
     * Builds a goat horn stack with one instrument from the list, looked up as a holder in the
     * built-in instrument registry and stored in the INSTRUMENT component.
     */
    private static ItemStack createGoatHorn(RandomSource random) {
        ItemStack hornStack = new ItemStack(Items.GOAT_HORN);
        String instrument = GOAT_HORN_INSTRUMENTS[random.nextInt(GOAT_HORN_INSTRUMENTS.length)];
        hornStack.set(
                DataComponents.INSTRUMENT,
                BuiltInRegistries.INSTRUMENT
                        .getHolder(
                                ResourceKey.create(
                                        Registries.INSTRUMENT,
                                        ResourceLocation.parse(instrument)))
                        .get());

        return hornStack;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel serverLevel, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(serverLevel, damageSource, recentlyHit);

        // Hornless sheep drop only the inherited loot.
        if (!hasHorn()) {
            return;
        }

        // The first horn drops at 55%; the second roll is nested, so it can only add to a first
        // drop.
        if (random.nextFloat() <= HORN_DROP_CHANCE) {
            spawnAtLocation(createGoatHorn(random));
            if (random.nextFloat() <= SECOND_HORN_DROP_CHANCE) {
                spawnAtLocation(createGoatHorn(random));
            }
        }
    }

    @Override
    public Sheep getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Whether the baby is horned: always with a horned partner and half the time with a plain
        // sheep. Any other partner leaves this false and falls to the plain branch.
        boolean createHorned = false;

        if (otherParent instanceof HornedSheep) {
            // Ambas cabras cornudas → crear OvejaConCuernos
            createHorned = true;
        } else if (otherParent instanceof Sheep) {
            // Una cabra y una oveja normal → 50% de crear OvejaConCuernos
            if (getRandom().nextBoolean()) {
                createHorned = true;
            }
        }

        if (createHorned) {
            // Crear el bebé cabra con cuernos
            HornedSheep baby = ModEntityTypes.HORNED_SHEEP.get().create(level);
            if (baby != null) {
                // Aplicar herencia de color, como en Minecraft normal
                Sheep tempSheep = super.getBreedOffspring(level, otherParent);
                if (tempSheep != null) {
                    baby.setColor(tempSheep.getColor());
                    // Eliminamos el bebé oveja temporal que no vamos a usar
                    tempSheep.discard();
                } else if (otherParent instanceof Sheep otherSheep) {
                    // Si fallara la herencia estándar, asignamos aleatorio
                    baby.setColor(getRandom().nextBoolean() ? this.getColor() : otherSheep.getColor());
                }

                // Heredar etiqueta de variante de color si existe
                String thisTag = SheepVariantHooks.getCustomTag(this);
                // Stays empty when the partner is not a sheep, so picking the partner's side then
                // adds no tag.
                String otherTag = "";
                if (otherParent instanceof Sheep otherSheep) {
                    otherTag = SheepVariantHooks.getCustomTag(otherSheep);
                }

                // Elegir aleatoriamente la etiqueta de uno de los dos padres
                String chosenTag = getRandom().nextBoolean() ? thisTag : otherTag;
                // An empty tag means no variant tag; for example, if only this parent has a tag,
                // the baby gets it half the time.
                if (!chosenTag.isEmpty()) {
                    baby.addTag(chosenTag);
                }
            }
            // May be null if the entity type could not create the baby; tags and colour are
            // applied only to a created one.
            return baby;
        } else {
            // Crear OvejaSinCuernos (Sheep normal)
            Sheep sheep = super.getBreedOffspring(level, otherParent);

            // Si se creó con éxito y hay etiqueta, aplicarla
            if (sheep != null && otherParent instanceof Sheep otherSheep) {
                // Heredar etiqueta de variante de color si existe
                String thisTag = SheepVariantHooks.getCustomTag(this);
                String otherTag = SheepVariantHooks.getCustomTag(otherSheep);

                // Elegir aleatoriamente la etiqueta de uno de los dos padres
                String chosenTag = getRandom().nextBoolean() ? thisTag : otherTag;
                if (!chosenTag.isEmpty()) {
                    sheep.addTag(chosenTag);
                }
            }
            // Null when the base logic produced no baby; tags are applied only to a created one.
            return sheep;
        }
    }

    @Override
    public boolean canMate(Animal otherAnimal) {
        // Rejects itself, babies, and a sheep that is not in love before looking at the partner.
        if (otherAnimal == this || this.isBaby() || !this.isInLove()) {
            return false;
        }

        // Las cabras cornudas pueden cruzarse entre sí y con ovejas normales
        if (otherAnimal instanceof Sheep otherSheep) {
            // Solo se puede cruzar si el otro también está en edad adulta y en modo amor
            return !otherSheep.isBaby() && otherSheep.isInLove();
        }

        // Any animal that is not a sheep is refused, so this sheep never mates with another
        // species.
        return false;
    }

    /**
     * Attack goal with two modes, chosen each tick by distance. Within 3 blocks and off cooldown,
     * it does a short head strike. Farther away, it backs off up to 4 blocks, winds up for 44
     * ticks, charges until the target is hit, then recharges for 40 ticks. Each phase is published
     * through setRamState so clients animate it.
     */
    private static final class HornedSheepRamGoal extends Goal {
        private static final int PREPARE_TICKS = 44;
        private static final int RECHARGE_TICKS = 40;
        /**
         * Squared, so the charge connects within 1.5 blocks.
         */
        private static final double HIT_DISTANCE_SQR = 1.5D * 1.5D;
        private static final double BACKSTEP_DISTANCE = 4.0D;
        /**
         * Backing off ends once the sheep is within 1 block (squared 1.0) of its retreat point.
         */
        private static final double BACKSTEP_REACHED_DISTANCE_SQR = 1.0D;
        /**
         * Caps backing off at 30 ticks so a blocked retreat cannot stall the attack.
         */
        private static final int MAX_BACKSTEP_TICKS = 30;
        private static final double BACKSTEP_SPEED = 0.9D;
        // Distancia al cuadrado (3 bloques) para usar el coronazo
        private static final double CLOSE_RANGE_SQR = 9.0D;
        // Knockback especial para el coronazo
        private static final double GORING_KNOCKBACK = 1.2D;

        private final HornedSheep sheep;
        private final double ramSpeed;
        /**
         * Counts wind-up ticks while the phase is 2.
         */
        private int prepareTicks;
        private int rechargeTicks;
        private boolean charging;
        /**
         * Set once per charge cycle, so backing off is tried only once; it also blocks the
         * close-range strike until hitPrimaryTarget or a restart clears it.
         */
        private boolean backstepChecked;
        private boolean backstepping;
        private int backstepTicks;
        private Vec3 backstepTargetPos;
        /**
         * UUIDs already hurt during the current charge, so each bystander takes the collateral hit
         * only once per charge; cleared on start, stop and on hitting the target.
         */
        private final Set<UUID> rammedEntities = new HashSet<>();
        // Coronazo (goring)
        private boolean goring;
        private int goringStrikeTicks;
        // Control de frecuencia: evitar espam de ataques cuerpo a cuerpo
        private int goringCooldown;

        private HornedSheepRamGoal(HornedSheep sheep, double ramSpeed) {
            this.sheep = sheep;
            this.ramSpeed = ramSpeed;
            // The MOVE and LOOK flags keep other goals using movement or look control from running
            // at the same time.
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = sheep.getTarget();
            // Needs a live target chosen by the target selector; babies never start the attack.
            return target != null && target.isAlive() && !sheep.isBaby();
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = sheep.getTarget();
            // Keeps running while the target lives and stays within 36 blocks.
            return target != null && target.isAlive() && sheep.distanceToSqr(target) <= ESCAPE_DISTANCE_SQR;
        }

        @Override
        public void start() {
            // Resets every phase counter and the strike cooldown, so each new run starts idle.
            prepareTicks = 0;
            rechargeTicks = 0;
            charging = false;
            backstepChecked = false;
            backstepping = false;
            backstepTicks = 0;
            backstepTargetPos = null;
            rammedEntities.clear();
            sheep.setRamState(0);
            goring = false;
            goringStrikeTicks = 0;
            goringCooldown = 0;
        }

        @Override
        public void stop() {
            // Halts movement and returns every phase to idle so clients stop the animations.
            sheep.getNavigation().stop();
            charging = false;
            prepareTicks = 0;
            rechargeTicks = 0;
            backstepChecked = false;
            backstepping = false;
            backstepTicks = 0;
            backstepTargetPos = null;
            rammedEntities.clear();
            sheep.setRamState(0);
            goring = false;
            goringStrikeTicks = 0;
        }

        @Override
        public void tick() {
            // Order matters here: cooldown, recharge, an active strike, the close-range check,
            // then backstep, wind-up and charge. Each early return leaves the sheep in its current
            // phase until the next tick.
            LivingEntity target = sheep.getTarget();
            if (target == null) {
                return;
            }

            sheep.getLookControl().setLookAt(target, 30.0F, 30.0F);

            // Reducir cooldown del coronazo
            if (goringCooldown > 0) {
                goringCooldown--;
            }

            // Post recarga de embestida
            if (rechargeTicks > 0) {
                // During recharge the sheep only follows the target; nothing else in the tick
                // runs.
                rechargeTicks--;
                // Seguir al objetivo durante la recarga
                sheep.getNavigation().moveTo(target, 1.2D);
                return;
            }

            // ─── COMBATE CUERPO A CUERPO: CORONAZO (GORING) ───
            // Coronazo en curso: perseguir al objetivo y golpearlo
            if (goring) {
                // Strike ticks count from 1, so the hit comes on the fourth tick after the strike
                // starts.
                goringStrikeTicks++;

                // Moverse agresivamente hacia el objetivo para conectar
                sheep.getNavigation().moveTo(target, 1.1D);
                faceTarget(target);

                // Golpe al 4º tick
                if (goringStrikeTicks == 4 && sheep.distanceToSqr(target) <= CLOSE_RANGE_SQR) {
                    target.hurt(sheep.damageSources().mobAttack(sheep), (float) sheep.getAttributeValue(Attributes.ATTACK_DAMAGE));
                    // Knockback del coronazo
                    target.knockback(GORING_KNOCKBACK,
                            sheep.getX() - target.getX(),
                            sheep.getZ() - target.getZ());
                    // Sonido de ataque al impactar
                    sheep.playSound(ModSounds.HORNED_SHEEP_ATTACK.get(), 1.0f, sheep.getSoundPitch());
                }

                // Fin del coronazo tras 12 ticks
                if (goringStrikeTicks >= 12) {
                    goring = false;
                    goringStrikeTicks = 0;
                    // Cooldown de 1.5 segundos antes de poder atacar de nuevo
                    goringCooldown = 30;
                    sheep.setRamState(0);
                }
                return;
            }

            // Si está muy cerca → atacar con el coronazo en lugar de recular
            double distSqr = sheep.distanceToSqr(target);
            // The strike is allowed only between charge cycles: not while charging, not while
            // backing off, and not after this cycle's backstep check. For example, a target 2.5
            // blocks away (6.25 ≤ 9) with a cooldown of 0 triggers it.
            if (distSqr <= CLOSE_RANGE_SQR && goringCooldown == 0 && !charging && !backstepChecked && !backstepping) {
                goring = true;
                goringStrikeTicks = 0;
                sheep.setRamState(4);
                // The sheep stands still for the tick it switches to phase 4; movement resumes in
                // the strike branch on the next tick.
                sheep.getNavigation().stop();
                return;
            }

            if (!charging) {
                if (backstepping) {
                    backstepTicks++;
                    sheep.setRamState(1);
                    faceTarget(target);
                    sheep.getNavigation().stop();

                    // All three exits from backing off lead to the same wind-up start: phase 2,
                    // counter at zero and the preparation sound. They are no retreat point or 30
                    // ticks, bumping a wall, or coming within 1 block.
                    if (backstepTargetPos == null || backstepTicks >= MAX_BACKSTEP_TICKS) {
                        backstepping = false;
                        prepareTicks = 0;
                        sheep.setRamState(2);
                        sheep.playSound(ModSounds.HORNED_SHEEP_PREPARATION.get(), 1.0F, sheep.getSoundPitch());
                    } else if (sheep.horizontalCollision) {
                        backstepping = false;
                        prepareTicks = 0;
                        sheep.setRamState(2);
                        sheep.playSound(ModSounds.HORNED_SHEEP_PREPARATION.get(), 1.0F, sheep.getSoundPitch());
                    } else {
                        // Navigation was stopped above, so the sheep strafes backwards while
                        // facing the target; negative forward speed moves it away.
                        sheep.getMoveControl().strafe(-(float) BACKSTEP_SPEED, 0.0F);
                        if (sheep.distanceToSqr(backstepTargetPos) <= BACKSTEP_REACHED_DISTANCE_SQR) {
                            backstepping = false;
                            prepareTicks = 0;
                            sheep.setRamState(2);
                            sheep.playSound(ModSounds.HORNED_SHEEP_PREPARATION.get(), 1.0F, sheep.getSoundPitch());
                        } else {
                            // Still backing off, so it stays in phase 1 until the next tick.
                            return;
                        }
                    }
                }

                // Solo ejecutar lógica de embestida si estamos lejos
                if (!backstepping && !backstepChecked && distSqr > CLOSE_RANGE_SQR) {
                    sheep.getNavigation().stop();
                    backstepChecked = true;

                    // The retreat point lies 4 blocks straight away from the target; for example,
                    // a sheep at (10,64,0) and a target at (5,64,0) give direction (1,0,0) and
                    // point (14,64,0).
                    Vec3 awayFromTarget = sheep.position().subtract(target.position());
                    // Guards normalize against the sheep and target sharing a position.
                    if (awayFromTarget.lengthSqr() > 1.0E-4D) {
                        Vec3 retreatDir = awayFromTarget.normalize();
                        Vec3 retreatPos = sheep.position().add(retreatDir.scale(BACKSTEP_DISTANCE));
                        // Only a retreat point that yields a path starts backing off; otherwise
                        // the sheep winds up where it stands.
                        Path retreatPath = sheep.getNavigation().createPath(retreatPos.x, retreatPos.y, retreatPos.z, 0);

                        if (retreatPath != null) {
                            backstepTargetPos = retreatPos;
                            backstepTicks = 0;
                            backstepping = true;
                            sheep.setRamState(1);
                            sheep.getNavigation().moveTo(retreatPath, BACKSTEP_SPEED);
                            return;
                        }
                    }

                    prepareTicks = 0;
                    sheep.setRamState(2);
                    sheep.playSound(ModSounds.HORNED_SHEEP_PREPARATION.get(), 1.0F, sheep.getSoundPitch());
                }

                // During the wind-up, the sheep holds still for PREPARE_TICKS. A step sound at
                // every 8th tick gives 5 sounds (ticks 8 to 40) before the charge begins at tick
                // 44.
                if (sheep.getRamState() == 2) {
                    prepareTicks++;
                    sheep.getNavigation().stop();

                    if (prepareTicks % 8 == 0) {
                        sheep.playStepSound(sheep.blockPosition(), sheep.level().getBlockState(sheep.blockPosition()));
                    }

                    if (prepareTicks < PREPARE_TICKS) {
                        return;
                    }

                    // Setting charging here lets the charge block below run on this same tick.
                    charging = true;
                    sheep.setRamState(3);
                    sheep.playSound(ModSounds.HORNED_SHEEP_GRITO_RAM.get(), 1.0F, sheep.getSoundPitch());
                }
            }

            if (charging) {
                sheep.setRamState(3);
                faceTarget(target);

                // The path is rebuilt every tick to follow a moving target, falling back to a
                // direct moveTo when no path is found.
                Path ramPath = sheep.getNavigation().createPath(target, 0);
                if (ramPath != null) {
                    sheep.getNavigation().moveTo(ramPath, ramSpeed);
                } else {
                    sheep.getNavigation().moveTo(target, ramSpeed);
                }

                // Uses the entity's age counter, so the running sound fires every 5 ticks,
                // whenever the charge began.
                if (sheep.tickCount % 5 == 0) {
                    sheep.playSound(ModSounds.HORNED_SHEEP_CARRERA_EMBESTIDA.get(), 0.9F, sheep.getSoundPitch());
                }

                // The sweep may already have hit the target; the tick then ends and the distance
                // check is skipped, so the target is not hit twice.
                if (applyRamSweepDamage(target)) {
                    return;
                }

                // If the sweep box misses it, the target is still hit when within 1.5 blocks.
                if (sheep.distanceToSqr(target) <= HIT_DISTANCE_SQR) {
                    hitPrimaryTarget(target);
                }
            }
        }

        /**
         * Hurts living entities in a box stretched 1.4 blocks ahead along the flat look direction.
         * Bystanders take 2.0 damage once each per charge, and finding the target ends the charge
         * through hitPrimaryTarget; only that case returns true.
         */
        private boolean applyRamSweepDamage(LivingEntity target) {
            Vec3 forward = sheep.getLookAngle();
            Vec3 horizontalForward = new Vec3(forward.x, 0.0D, forward.z);
            // Looking straight up or down leaves no horizontal heading, so no sweep happens.
            if (horizontalForward.lengthSqr() < 1.0E-6D) {
                return false;
            }

            Vec3 dir = horizontalForward.normalize();
            // The box is the sheep's bounds grown 0.35 sideways and 0.2 vertically, then extended
            // ahead; facing +x, it reaches 0.35 + 1.4 = 1.75 blocks past the front.
            AABB sweepBox = sheep.getBoundingBox().inflate(0.35D, 0.2D, 0.35D).expandTowards(dir.scale(1.4D));
            int processed = 0;

            for (LivingEntity entity : sheep.level().getEntitiesOfClass(
                    LivingEntity.class,
                    sweepBox,
                    candidate -> candidate != sheep && candidate.isAlive())) {
                // At most 5 entities are examined per tick, including those skipped as already
                // rammed; the sixth breaks the loop.
                if (processed++ >= 5) {
                    break;
                }

                UUID id = entity.getUUID();
                if (rammedEntities.contains(id)) {
                    continue;
                }

                if (entity == target) {
                    hitPrimaryTarget(target);
                    return true;
                }

                // Recorded before the damage, so this bystander is skipped for the rest of the
                // charge.
                rammedEntities.add(id);
                entity.hurt(sheep.damageSources().mobAttack(sheep), COLLATERAL_RAM_DAMAGE);
                // The direction points from the entity to the sheep, which knockback uses to push
                // the entity away from the sheep.
                entity.knockback(COLLATERAL_KNOCKBACK, sheep.getX() - entity.getX(), sheep.getZ() - entity.getZ());
            }

            return false;
        }

        /**
         * Deals 4.0 damage and strong knockback, then resets the whole charge cycle. It also sets
         * a 40-tick recharge during which tick only follows the target.
         */
        private void hitPrimaryTarget(LivingEntity target) {
            rammedEntities.add(target.getUUID());
            target.hurt(sheep.damageSources().mobAttack(sheep), RAM_DAMAGE);
            target.knockback(TARGET_KNOCKBACK, sheep.getX() - target.getX(), sheep.getZ() - target.getZ());

            charging = false;
            prepareTicks = 0;
            backstepChecked = false;
            backstepping = false;
            backstepTicks = 0;
            backstepTargetPos = null;
            rammedEntities.clear();
            goring = false;
            goringStrikeTicks = 0;
            rechargeTicks = RECHARGE_TICKS;
            sheep.setRamState(0);
        }

        /**
         * Turns yaw, head and body to face the target horizontally. atan2 gives the angle from +x,
         * and subtracting 90 converts it to the game's yaw, where 0 faces +z; for example, dx 0
         * and dz 1 give 90 - 90 = 0.
         */
        private void faceTarget(LivingEntity target) {
            double dx = target.getX() - sheep.getX();
            double dz = target.getZ() - sheep.getZ();
            // A target directly above or below has no horizontal direction, so the rotation is
            // left unchanged.
            if (dx * dx + dz * dz < 1.0E-6D) {
                return;
            }

            float yaw = (float) (Mth.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
            sheep.setYRot(yaw);
            sheep.setYHeadRot(yaw);
            sheep.setYBodyRot(yaw);
        }
    }

    /**
     * Picks another adult horned sheep as a duel target. It is gated first by a 1 in 300 roll and
     * by this sheep being an adult that is not in love; each candidate must then also win the
     * colour roll in shouldStartAdultDuel.
     */
    private static final class TargetAdultHornedSheepGoal extends NearestAttackableTargetGoal<HornedSheep> {
        private final HornedSheep sheep;

        private TargetAdultHornedSheepGoal(HornedSheep sheep) {
            // The 10 is the base goal's random check interval, true requires line of sight, and
            // false means the target need not be reachable by path.
            super(
                    sheep,
                    HornedSheep.class,
                    10,
                    true,
                    false,
                    target -> target != null
                            && target != sheep
                            && !target.isBaby()
                            && target instanceof HornedSheep hornedTarget
                            && HornedSheep.shouldStartAdultDuel(sheep, hornedTarget));
            this.sheep = sheep;
        }

        @Override
        public boolean canUse() {
            if (sheep.isBaby() || sheep.isInLove()) {
                return false;
            }

            if (sheep.getRandom().nextInt(SELF_TARGET_CHANCE) != 0) {
                return false;
            }

            return super.canUse();
        }
    }
}
