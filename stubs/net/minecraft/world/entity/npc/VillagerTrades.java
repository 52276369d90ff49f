// Stand-in for Minecraft's VillagerTrades: the trade listing type.
package net.minecraft.world.entity.npc;

public class VillagerTrades {
    public interface ItemListing {
    }
}
