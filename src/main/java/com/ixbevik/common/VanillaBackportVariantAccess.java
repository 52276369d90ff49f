/*
 * Fetches VanillaBackport entity variants purely by reflection. A registry name selects a variants
 * class, whose static REGISTRIES field is read. That value and a variant id are then passed to
 * VariantUtils.getOrDefault. Any reflective or cast failure ends in an empty Optional rather than
 * an exception.
 */
package com.ixbevik.common;

import java.lang.reflect.Method;
import java.util.Optional;

/**
 * Reflective access layer for VanillaBackport's VariantUtils.
 */
public final class VanillaBackportVariantAccess {
    private static final String VARIANT_PACKAGE =
            "com.blackgear.vanillabackport.common.level.entities.mob.animal.";

    private VanillaBackportVariantAccess() {}

    /**
     * Looks up a variant by registry field name and id through VariantUtils.getOrDefault.
     * Returns empty if the registry name is unknown or the reflective lookup fails.
     */
    public static Optional<?> getVariant(String registryName, String variantId) {
        // Only these four names are recognised, and any other name returns empty before any
        // reflection runs.
        String registryClassName = switch (registryName) {
            case "CAT_VARIANTS" -> VARIANT_PACKAGE + "cat.CatDataVariants";
            case "CHICKEN_VARIANTS" -> VARIANT_PACKAGE + "chicken.ChickenVariants";
            case "COW_VARIANTS" -> VARIANT_PACKAGE + "cow.CowVariants";
            case "PIG_VARIANTS" -> VARIANT_PACKAGE + "pig.PigVariants";
            default -> null;
        };
        if (registryClassName == null) return Optional.empty();

        try {
            Object registry = Class.forName(registryClassName).getField("REGISTRIES").get(null);
            Class<?> variantUtilsClass = Class.forName(
                    "com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantUtils");

            // Takes the first public getOrDefault with two parameters whose second is a String. If
            // several matched, the choice would follow getMethods order, which is unspecified.
            for (Method method : variantUtilsClass.getMethods()) {
                if (method.getName().equals("getOrDefault")
                        && method.getParameterCount() == 2
                        && method.getParameterTypes()[1] == String.class) {
                    // A non-Optional return raises ClassCastException, and exceptions thrown
                    // inside the call arrive as InvocationTargetException; both are caught below.
                    return (Optional<?>) method.invoke(null, registry, variantId);
                }
            }
        } catch (ReflectiveOperationException | ClassCastException ignored) {}

        return Optional.empty();
    }
}
