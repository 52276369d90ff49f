// Stand-in for Minecraft's LootParams: only what this mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {
        }

        /**
         * Drops the value; Minecraft keeps it, and its create checks required parameters.
         */
        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            return this;
        }

        public LootParams create(LootContextParamSet set) {
            return new LootParams();
        }
    }
}
