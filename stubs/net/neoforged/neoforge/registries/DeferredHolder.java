// Stand-in for NeoForge's DeferredHolder: bound by its DeferredRegister when the registry event fires.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Holder.Reference<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /**
     * Only DeferredRegister binds here; NeoForge's holder looks itself up in the registry when
     * accessed.
     */
    void bind(Holder.Reference<R> holder) {
        this.holder = holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (holder == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return (T) holder.value();
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public boolean isBound() {
        return holder != null;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return holder != null && holder.is(tag);
    }
}
