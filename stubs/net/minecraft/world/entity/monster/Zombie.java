// Stand-in for Minecraft's Zombie: its melee goal and the under-water conversion clock.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private int inWaterTime;
    private int conversionTime = -1;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23F)
                .add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0).add(Attributes.SPAWN_REINFORCEMENTS_CHANCE);
    }

    @Override
    protected void registerGoals() {
        addBehaviourGoals();
    }

    protected void addBehaviourGoals() {
        // Minecraft also adds wandering and player, villager and golem targeting goals here.
        goalSelector.addGoal(2, new ZombieAttackGoal(this, 1.0, false));
    }

    @Override
    public void tick() {
        if (!level().isClientSide && isAlive() && !isNoAi()) {
            if (conversionTime >= 0) {
                if (--conversionTime < 0) {
                    doUnderWaterConversion();
                }
            } else if (convertsInWater() && isUnderWater()) {
                if (++inWaterTime >= 600) {
                    conversionTime = 300;
                }
            } else {
                inWaterTime = -1;
            }
        }
        super.tick();
    }

    protected boolean convertsInWater() {
        return true;
    }

    protected void doUnderWaterConversion() {
        convertTo(EntityType.DROWNED, true);
    }

    /**
     * Null here, where Minecraft's zombie returns its step sound.
     */
    protected SoundEvent getStepSound() {
        return null;
    }
}
