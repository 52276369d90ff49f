// Stand-in for Minecraft's Cat: a kept variant holder.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Cat extends TamableAnimal {
    private Holder<CatVariant> variant;

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    public Holder<CatVariant> getVariant() {
        return variant;
    }

    public void setVariant(Holder<CatVariant> variant) {
        this.variant = variant;
    }

    /**
     * Minecraft's Cat picks a variant on spawn; this stub picks none, so getVariant gives null
     * until setVariant is called.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Cat getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return EntityType.CAT.create(level);
    }
}
