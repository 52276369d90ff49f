// Stand-in for Minecraft's VillagerProfession: the professions this mod names.
package net.minecraft.world.entity.npc;

/**
 * Only a name, without Minecraft's job sites or sound.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession NONE = new VillagerProfession("none");
    public static final VillagerProfession ARMORER = new VillagerProfession("armorer");
    public static final VillagerProfession CLERIC = new VillagerProfession("cleric");
    public static final VillagerProfession FLETCHER = new VillagerProfession("fletcher");
    public static final VillagerProfession SHEPHERD = new VillagerProfession("shepherd");
}
