// Stand-in for Minecraft's Entity: plain kept state, no physics.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    private boolean invisible;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public int tickCount;
    public int invulnerableTime;
    private boolean onGround;
    protected boolean wasTouchingWater;
    protected boolean wasEyeInWater;
    public float fallDistance;
    protected Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    private int remainingFireTicks;
    private int airSupply = 300;
    public float flyDist;
    public boolean horizontalCollision;
    private boolean invulnerable;
    private int ticksFrozen;
    private net.minecraft.network.chat.Component customName;
    private boolean customNameVisible;
    private RemovalReason removalReason;
    private boolean silent;
    private boolean noGravity;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void tick() {
        baseTick();
    }

    /**
     * Only the old position, tickCount, the two water flags and the fire countdown change here;
     * Minecraft's baseTick also deals fire damage and tracks lava, freezing and air.
     */
    public void baseTick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        tickCount++;
        // Water is read only at the block holding the feet here; Minecraft tests the fluid across
        // the whole bounding box.
        wasTouchingWater = level.getFluidState(blockPosition()).is(FluidTags.WATER);
        wasEyeInWater = level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(FluidTags.WATER);
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getY(double scale) {
        return getY() + getBbHeight() * scale;
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public float getEyeHeight() {
        return getDimensions(getPose()).eyeHeight();
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    /**
     * Moves by the full delta with no block collision, and leaves onGround and horizontalCollision
     * untouched, unlike Minecraft's move.
     */
    public void move(MoverType mover, Vec3 delta) {
        if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7) {
            delta = delta.multiply(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.ZERO;
            setDeltaMovement(Vec3.ZERO);
        }
        setPos(position.add(delta));
    }

    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
        fallDistance = 0.0F;
        stuckSpeedMultiplier = motionMultiplier;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 delta) {
        this.deltaMovement = delta;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public float getBbWidth() {
        return getDimensions(getPose()).width();
    }

    public float getBbHeight() {
        return getDimensions(getPose()).height();
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.getX(), other.getY(), other.getZ());
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    /**
     * Ignores rain and bubble columns, which Minecraft's version also counts.
     */
    public boolean isInWaterOrRain() {
        return isInWater();
    }

    public boolean isUnderWater() {
        return wasEyeInWater;
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        igniteForTicks((int) (seconds * 20));
    }

    public void igniteForTicks(int ticks) {
        setRemainingFireTicks(Math.max(remainingFireTicks, ticks));
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0 && !fireImmune();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /**
     * Plays nothing; Minecraft's plays the sound to nearby players unless the entity is silent.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    /**
     * Unlike the ItemStack overload below, this spawns on the client and for empty stacks too and
     * sets no pickup delay; Minecraft's delegates to that overload.
     */
    public net.minecraft.world.entity.item.ItemEntity spawnAtLocation(net.minecraft.world.level.ItemLike item, int offsetY) {
        net.minecraft.world.entity.item.ItemEntity entity = new net.minecraft.world.entity.item.ItemEntity(level, getX(), getY() + offsetY, getZ(), new net.minecraft.world.item.ItemStack(item));
        level.addFreshEntity(entity);
        return entity;
    }

    protected SoundEvent getSwimSound() {
        return null;
    }

    public boolean isInWaterOrBubble() {
        return isInWater();
    }

    public boolean isVisuallySwimming() {
        return false;
    }

    public void handleEntityEvent(byte id) {
    }

    public ItemStack getPickResult() {
        return null;
    }

    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public boolean displayFireAnimation() {
        return isOnFire();
    }

    public Vec3 getLeashOffset() {
        return new Vec3(0.0, getEyeHeight(), getBbWidth() * 0.4F);
    }

    public ItemEntity spawnAtLocation(net.minecraft.world.level.ItemLike item) {
        return spawnAtLocation(new ItemStack(item), 0.0F);
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0.0F);
    }

    public boolean isSilent() {
        return silent;
    }

    public net.minecraft.sounds.SoundSource getSoundSource() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    /**
     * Always false; Minecraft's is true while riding a vehicle.
     */
    public boolean isPassenger() {
        return false;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Posts no game event, so no listener in the level hears it, unlike Minecraft's.
     */
    public void gameEvent(net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent> event, Entity entity) {
    }

    public void gameEvent(net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent> event) {
        gameEvent(event, this);
    }

    public Vec3 getLookAngle() {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Always STANDING; Minecraft's reads a synced pose, so crouching, swimming or sleeping sizes
     * never apply here.
     */
    public Pose getPose() {
        return Pose.STANDING;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public net.minecraft.network.chat.Component getCustomName() {
        return customName;
    }

    public void setCustomName(net.minecraft.network.chat.Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public double getRandomX(double scale) {
        return getX() + (2.0 * random.nextDouble() - 1.0) * getBbWidth() * scale;
    }

    public double getRandomY() {
        return getY() + getBbHeight() * random.nextDouble();
    }

    public double getRandomZ(double scale) {
        return getZ() + (2.0 * random.nextDouble() - 1.0) * getBbWidth() * scale;
    }

    /**
     * Always false, where Minecraft's tracks lava contact.
     */
    public boolean isInLava() {
        return false;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    protected boolean isFlapping() {
        return false;
    }

    protected void onFlap() {
    }

    /**
     * Empty; Minecraft's adds the input, turned by yRot, to the delta movement.
     */
    public void moveRelative(float amount, Vec3 relative) {
    }

    /**
     * Fixed at 0, where Minecraft's derives it from the light level at the entity.
     */
    public float getLightLevelDependentMagicValue() {
        return 0.0F;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public Set<String> getTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /**
     * Writes only UUID, the NeoForgeData copy and subclass data; Minecraft's also saves position,
     * motion, rotation, fire, air and flags, so those reset on load here.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        if (tag.contains("NeoForgeData")) {
            persistentData = tag.getCompound("NeoForgeData").copy();
        }
        readAdditionalSaveData(tag);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
