// Stand-in for Minecraft's VillagerData: a villager's profession.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession getProfession() {
        return profession;
    }

    public VillagerData setProfession(VillagerProfession profession) {
        return new VillagerData(profession);
    }
}
