// Stand-in for Minecraft's Villager: kept villager data.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    /**
     * Profession only; Minecraft's villager data also holds type and level.
     */
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData data) {
        this.villagerData = data;
    }

    @Override
    public Villager getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return EntityType.VILLAGER.create(level);
    }
}
