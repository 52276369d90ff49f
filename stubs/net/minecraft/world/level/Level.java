// Stand-in for Minecraft's Level: kept blocks by position, kept entities, a difficulty and a clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long dayTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Built from the difficulty alone; Minecraft also weighs time spent in the chunk and the
        // moon phase.
        return new DifficultyInstance(difficulty);
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        blocks.put(pos.immutable(), state);
        if (!old.is(state.getBlock())) {
            blockEntities.remove(pos);
            BlockEntity blockEntity = state.getBlock() instanceof EntityBlock entityBlock ? entityBlock.newBlockEntity(pos.immutable(), state) : null;
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos.immutable(), blockEntity);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, false);
        }
        // Only bit 1 is read; Minecraft also uses bit 2 to send the change to clients.
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.relative(direction);
                getBlockState(neighbor).handleNeighborChanged(this, neighbor, state.getBlock(), pos, false);
            }
        }
        return true;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            if (getBlockState(neighbor).getSignal(this, neighbor, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always air here, whereas Minecraft leaves the position's fluid, so a waterlogged block
        // becomes water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.isRemoved() && clazz.isInstance(e) && e.getBoundingBox().intersects(area))
                .map(clazz::cast).filter(filter).collect(java.util.stream.Collectors.toCollection(ArrayList::new));
    }

    public Player getPlayerByUUID(java.util.UUID uuid) {
        return (Player) entities.stream().filter(e -> e instanceof Player && e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public boolean isDay() {
        // Day is ticks 0 to 11999 of each 24000 here, so a day time of 30000 gives 6000 and counts
        // as day; Minecraft uses sky darkness, which rain also raises.
        return getDayTime() % 24000L < 12000L;
    }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().getX() == pos.getX() && e.getKey().getZ() == pos.getZ()
                && e.getKey().getY() > pos.getY() && !e.getValue().isAir());
    }

    public boolean isLoaded(BlockPos pos) {
        // Always true here, where Minecraft checks that the position's chunk is loaded.
        return true;
    }

    public int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so any non-air block counts.
        return blocks.entrySet().stream().filter(e -> e.getKey().getX() == x && e.getKey().getZ() == z && !e.getValue().isAir())
                .mapToInt(e -> e.getKey().getY() + 1).max().orElse(getMinBuildHeight());
    }

    public BlockPos getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    /**
     * Does nothing, like the particle, sound and level event methods below, where Minecraft sends
     * or plays them.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void playSound(net.minecraft.world.entity.player.Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public void levelEvent(Player player, int type, BlockPos pos, int data) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }
}
