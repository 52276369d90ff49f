// Stand-in for Minecraft's Mob: goals, target, controls and spawn hooks, run plainly.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Adds goal and target selectors, movement controls, a target, and saved persistence and no-AI
 * flags to LivingEntity. Goals are registered only on the server.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    protected int xpReward;
    private final BodyRotationControl bodyRotationControl;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        this.bodyRotationControl = createBodyControl();
        if (level != null && !level.isClientSide) {
            registerGoals();
        }
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return spawnType == MobSpawnType.SPAWNER || level.getBlockState(pos.below()).isValidSpawn(level, pos.below(), type);
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    @Override
    protected void serverAiStep() {
        // Minecraft's Mob also ticks sensing, navigation and the controls, and it runs goal
        // selection every other tick. Here both selectors run every tick, targets first.
        targetSelector.tick();
        goalSelector.tick();
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) {
            this.target = event.getNewAboutToBeSetTarget();
        }
    }

    public void setBaby(boolean baby) {
    }

    public boolean isAggressive() {
        return false;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    protected BodyRotationControl createBodyControl() {
        return new BodyRotationControl(this);
    }

    public void lookAt(Entity entity, float maxYRotIncrease, float maxXRotIncrease) {
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
    }

    protected boolean isSunBurnTick() {
        // Minecraft also needs enough brightness and a random roll, so here any daytime tick under
        // open sky, out of water and rain, counts.
        return level().isDay() && !isInWaterOrRain() && level().canSeeSky(blockPosition());
    }

    public boolean isLeashed() {
        return false;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public void checkDespawn() {
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    public boolean checkSpawnObstruction(net.minecraft.world.level.LevelReader level) {
        return true;
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean doHurtTarget(Entity target) {
        DamageSource source = damageSources().mobAttack(this);
        // Only the base attack-damage attribute is dealt, while Minecraft also adds enchantment
        // damage, knockback and fire.
        return target.hurt(source, (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public <T extends Mob> T convertTo(EntityType<T> type, boolean transferInventory) {
        if (isRemoved()) {
            return null;
        }
        T mob = type.create(level());
        if (mob == null) {
            return null;
        }
        // Minecraft also copies the baby state, custom name, invulnerability and drop chances to
        // the new mob, but this stub does not.
        mob.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        mob.setNoAi(isNoAi());
        if (persistenceRequired) {
            mob.setPersistenceRequired();
        }
        if (transferInventory) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                mob.setItemSlot(slot, getItemBySlot(slot).copy());
            }
        }
        level().addFreshEntity(mob);
        discard();
        return mob;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        tag.putBoolean("NoAI", noAi);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        noAi = tag.getBoolean("NoAI");
    }
}
