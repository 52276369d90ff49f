// Stand-in for Minecraft's DefaultAttributes: each living type's attribute set, the vanilla ones and those put at load.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;

public final class DefaultAttributes {
    /**
     * Only these nine types are listed, and the map is mutable, unlike Minecraft's immutable map
     * of every living type; an unlisted type gives null from getSupplier.
     */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.COW, Cow.createAttributes().build(), EntityType.PIG, Pig.createAttributes().build(),
            EntityType.SHEEP, Sheep.createAttributes().build(), EntityType.CHICKEN, Chicken.createAttributes().build(),
            EntityType.RABBIT, Rabbit.createAttributes().build(), EntityType.WOLF, Wolf.createAttributes().build(),
            EntityType.PARROT, Parrot.createAttributes().build(), EntityType.ZOMBIE, Zombie.createAttributes().build(),
            EntityType.DROWNED, Zombie.createAttributes().build()));

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }
}
