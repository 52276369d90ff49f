// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag);
    }

    public boolean hasProperty(net.minecraft.world.level.block.state.properties.Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(net.minecraft.world.level.block.state.properties.Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /**
     * Each call builds a new state and never checks that value is one of the property's possible
     * values; Minecraft returns its one shared state and throws on a value that is not allowed.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(net.minecraft.world.level.block.state.properties.Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public boolean isAir() {
        return block.properties().isAir;
    }

    /**
     * Judged only from the occlusion and air flags; Minecraft looks at the block's shape, so
     * partial blocks differ.
     */
    public boolean isSolidRender(BlockGetter level, BlockPos pos) {
        return block.properties().canOcclude && !isAir();
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return isSolidRender(level, pos);
    }

    /**
     * Only a full cube or nothing; Minecraft gives the block's own collision shape.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.properties().hasCollision ? Shapes.block() : Shapes.empty();
    }

    public boolean blocksMotion() {
        return block.properties().hasCollision && !liquid();
    }

    public boolean isValidSpawn(BlockGetter level, BlockPos pos, net.minecraft.world.entity.EntityType<?> type) {
        return isSolidRender(level, pos);
    }

    public boolean liquid() {
        return block instanceof net.minecraft.world.level.block.LiquidBlock;
    }

    public FluidState getFluidState() {
        return block.getFluidState(this);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
        return block.getSignal(this, level, pos, direction);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        block.onPlace(this, level, pos, oldState, isMoving);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
        block.neighborChanged(this, level, pos, neighborBlock, neighborPos, isMoving);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity) {
        block.entityInside(this, level, pos, entity);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return block.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    @Override
    public boolean equals(Object o) {
        // States compare by block and values because setValue makes new objects; Minecraft's
        // states are shared and compare by identity.
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + "" + values;
    }
}
