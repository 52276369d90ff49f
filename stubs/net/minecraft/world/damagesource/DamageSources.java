// Stand-in for Minecraft's DamageSources: a level's damage sources, their types tagged as vanilla tags them.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Only magic carries witch_resistant_to here; vanilla data also tags other types, such as
     * indirect_magic, which read as untagged in this stub.
     */
    private static final Map<ResourceKey<DamageType>, Set<TagKey<DamageType>>> TAGS = Map.of(
            DamageTypes.MAGIC, Set.of(DamageTypeTags.WITCH_RESISTANT_TO));
    private final Map<ResourceKey<DamageType>, Holder<DamageType>> types = new HashMap<>();

    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        return types.computeIfAbsent(key, k -> {
            Holder.Reference<DamageType> holder = new Holder.Reference<>(k);
            holder.bindValue(new DamageType(k.location().getPath()));
            holder.bindTags(TAGS.getOrDefault(k, Set.of()));
            return holder;
        });
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        return new DamageSource(type(key), directEntity, causingEntity);
    }

    public DamageSource generic() {
        return source(DamageTypes.GENERIC, null, null);
    }

    public DamageSource magic() {
        return source(DamageTypes.MAGIC, null, null);
    }

    public DamageSource inFire() {
        return source(DamageTypes.IN_FIRE, null, null);
    }

    public DamageSource drown() {
        return source(DamageTypes.DROWN, null, null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource arrow(Entity arrow, Entity owner) {
        return source(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        return source(DamageTypes.THROWN, projectile, owner);
    }
}
