/*
 * Client render hook that swaps the renderer's shadowed model for a custom one at the start of
 * render and puts the original back at return. Fancy chickens, muddy flower pigs, and cows whose
 * variant is wooly_cow or umbra_cow each have their own saved-model field. Each field is non-null
 * only while a swap is in effect, and the RETURN handler uses that to decide what to restore.
 * Sheep are not swapped. Instead, the sheep being drawn is stored in SheepVariantHooks for the
 * length of the call.
 */
package com.ixbevik.mixin;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariant;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.cow.CowVariant;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariant;
import com.ixbevik.client.ClientRenderHooks;
import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.entity.CluckShroom;
import com.ixbevik.common.entity.TeacupPigEntity;
import com.ixbevik.common.entity.WoolyCow;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Seleciona modelos customizados em tempo de render.
 * - Chicken: Fancy Chicken.
 * - Pig: Muddy Flower Pig.
 * - Cow: Vaca Lanuda.
 * - Sheep: para pintura (SheepVariantHooks).
 */
@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {
    /**
     * The renderer's own model field. Replacing it before vanilla render runs changes what is
     * drawn for this one call.
     */
    @Shadow
    protected EntityModel<?> model;

    /**
     * Holds this renderer's original model during a chicken swap and is null at all other times.
     * The pig and cow fields below follow the same rule.
     */
    @Unique
    private EntityModel<?> ixbevik$previousChickenModel;

    @Unique
    private EntityModel<?> ixbevik$previousPigModel;

    @Unique
    private EntityModel<?> ixbevik$previousCowModel;

    /**
     * HEAD placement makes the swap happen before vanilla render reads this.model.
     */
    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"))
    private void ixbevik$swapModelAndCaptureSheep(LivingEntity entity, float entityYaw, float partialTicks,
                                                        PoseStack matrixStack, MultiBufferSource buffer, int packedLight,
                                                        CallbackInfo ci) {
        // Selecionar modelo customizado por tipo de entidade
        if (entity instanceof Pig pig && !(pig instanceof TeacupPigEntity)) {
            // TeacupPigEntity is excluded by the branch test. The swap happens only once
            // ClientRenderHooks holds a non-null model, and otherwise the vanilla model is drawn.
            if (ixbevik$isMuddyFlowerPig(pig) && ClientRenderHooks.MUDDY_FLOWER_PIG_MODEL != null) {
                ixbevik$previousPigModel = this.model;
                this.model = ClientRenderHooks.MUDDY_FLOWER_PIG_MODEL;
            }
        } else if (entity instanceof Chicken chicken && !(chicken instanceof CluckShroom)) {
            // CluckShroom is excluded. The fancy check here uses the exact asset id.
            if (ixbevik$isFancyChicken(chicken) && ClientRenderHooks.FANCY_CHICKEN_MODEL != null) {
                ixbevik$previousChickenModel = this.model;
                this.model = ClientRenderHooks.FANCY_CHICKEN_MODEL;
            }
        } else if (entity instanceof Sheep) {
            // Lets SheepVariantHooks identify the sheep during this render call. The RETURN
            // handler clears it.
            SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.set((Sheep) entity);
        } else if (entity instanceof Cow cow && !(entity instanceof WoolyCow)) {
            // Substitui o modelo da Vaca (quadrúpede) pelo da Vaca Lanuda para SOMENTE este tipo!
            VariantDataHolder<Object> holder = (VariantDataHolder<Object>) VariantDataHolder.getHolder(cow).orElse(null);
            // A cow with no variant holder, no variant data, or a variant that is not a CowVariant
            // keeps the vanilla model.
            if (holder != null) {
                Optional<Object> variantData = holder.getVariantData();
                if (variantData.isPresent() && variantData.get() instanceof CowVariant cowVariant) {
                    ResourceLocation id = cowVariant.modelAndTexture().asset().id();
                    if (id != null) {
                        String idStr = id.toString();
                        // Both asset ids map to the same replacement model.
                        if (idStr.equals("ixbevik:entity/cow/wooly_cow") ||
                            idStr.equals("ixbevik:entity/cow/umbra_cow")) {
                            if (ClientRenderHooks.VACA_LANUDA_MODEL != null) {
                                ixbevik$previousCowModel = this.model;
                                this.model = ClientRenderHooks.VACA_LANUDA_MODEL;
                            }
                        }
                    }
                }
            }
        }
    }

    @Inject(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("RETURN"))
    private void ixbevik$restoreModelAndReleaseSheep(LivingEntity entity, float entityYaw, float partialTicks,
                                                        PoseStack matrixStack, MultiBufferSource buffer, int packedLight,
                                                        CallbackInfo ci) {
        // Restaurar modelo anterior para Chicken
        if (entity instanceof Chicken) {
            // Restores only when a swap was recorded, so a CluckShroom or any chicken that was not
            // swapped is untouched. Clearing the field keeps the next render from restoring a
            // stale model.
            if (ixbevik$previousChickenModel != null) {
                this.model = ixbevik$previousChickenModel;
                ixbevik$previousChickenModel = null;
            }
        }
        // Restaurar modelo anterior para Pig
        if (entity instanceof Pig && !(entity instanceof TeacupPigEntity)) {
            if (ixbevik$previousPigModel != null) {
                this.model = ixbevik$previousPigModel;
                ixbevik$previousPigModel = null;
            }
        }
        // Restaurar modelo anterior para Cow
        if (entity instanceof Cow && ixbevik$previousCowModel != null) {
            this.model = ixbevik$previousCowModel;
            ixbevik$previousCowModel = null;
        }
        if (entity instanceof Sheep) {
            // Cleared so that SheepVariantHooks does not go on seeing this sheep after its render
            // has finished.
            SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.remove();
        }
    }

    /**
     * Requires the exact fancy_chicken asset id, unlike the substring test in ChickenMixin.
     */
    @Unique
    private static boolean ixbevik$isFancyChicken(Chicken chicken) {
        VariantDataHolder<Object> holder = (VariantDataHolder<Object>) VariantDataHolder.getHolder(chicken).orElse(null);
        if (holder == null) return false;
        Object variant = holder.getVariantData().orElse(null);
        if (variant instanceof ChickenVariant chickenVariant) {
            String assetId = chickenVariant.modelAndTexture().asset().id().toString();
            return assetId.equals("ixbevik:entity/chicken/fancy_chicken");
        }
        return false;
    }

    @Unique
    private static boolean ixbevik$isMuddyFlowerPig(Pig pig) {
        if (pig instanceof TeacupPigEntity) return false;
        VariantDataHolder<Object> holder = (VariantDataHolder<Object>) VariantDataHolder.getHolder(pig).orElse(null);
        if (holder == null) return false;
        Object variant = holder.getVariantData().orElse(null);
        if (variant instanceof PigVariant pigVariant) {
            String assetId = pigVariant.modelAndTexture().asset().id().toString();
            // Prefix match, so any asset id that begins with this path counts, including ids with
            // further characters after "muddyflowerpig".
            return assetId.startsWith("ixbevik:entity/pig/muddy_flower_pigs/muddyflowerpig");
        }
        return false;
    }
}
