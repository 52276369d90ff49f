// Stand-in for Minecraft's Witch: only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Witch extends Raider implements RangedAttackMob {
    public Witch(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }

    public boolean isDrinkingPotion() {
        return false;
    }

    /**
     * No potion is thrown here, unlike Minecraft's witch.
     */
    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
    }
}
