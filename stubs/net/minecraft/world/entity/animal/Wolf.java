// Stand-in for Minecraft's Wolf: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.3F).add(Attributes.MAX_HEALTH, 8.0).add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(7, new BreedGoal(this, 1.0, Wolf.class));
    }

    public boolean hasArmor() {
        return getItemBySlot(EquipmentSlot.BODY).is(Items.WOLF_ARMOR);
    }

    /**
     * Always false here.
     */
    public boolean isAngry() {
        return false;
    }

    /**
     * Fixed; Minecraft's Wolf changes the tail angle with anger and, when tamed, with health.
     */
    public float getTailAngle() {
        return 0.62831855F;
    }

    public float getBodyRollAngle(float partialTick, float offset) {
        return 0.0F;
    }

    public float getHeadRollAngle(float partialTick) {
        return 0.0F;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    /**
     * Null here, while Minecraft's Wolf returns a new wolf.
     */
    @Override
    public Wolf getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return null;
    }
}
