// Stand-in for Minecraft's Llama: only what this mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class Llama extends AbstractChestedHorse {
    private Variant variant = Variant.CREAMY;

    public Llama(EntityType<? extends Llama> type, Level level) {
        super(type, level);
    }

    public Variant getVariant() {
        return variant;
    }

    public void setVariant(Variant variant) {
        this.variant = variant;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        // Each llama picks its own colour; Minecraft's Llama shares one colour across a spawn
        // group through the group data.
        setVariant(Variant.values()[random.nextInt(Variant.values().length)]);
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Minecraft's Llama also takes hay bales.
        return stack.is(Items.WHEAT);
    }

    @Override
    public Llama getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return EntityType.LLAMA.create(level);
    }

    public enum Variant {
        CREAMY, WHITE, BROWN, GRAY
    }
}
