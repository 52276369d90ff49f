/*
 * Draws a dyed wool coat over wooly wolves that are not sheared, invisible or babies. The coat
 * uses a second model baked from its own layer, posed from the parent model each frame. It is
 * tinted with the sheep colour of the wolf's dye. The texture is a fixed wool texture when the
 * Fresh Animations flag is set, and otherwise the parent renderer's texture for the entity.
 */
package com.ixbevik.client.layer;

import com.ixbevik.client.ModModelLayers;
import com.ixbevik.client.model.WoolyWolfModel;
import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.entity.WoolyWolf;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;

public class WoolyWolfWoolLayer extends RenderLayer<WoolyWolf, WoolyWolfModel<WoolyWolf>> {
    private static final ResourceLocation WOOL_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/wooly_wolf/wooly_wolf_wool.png");
    private final WoolyWolfModel<WoolyWolf> model;

    public WoolyWolfWoolLayer(RenderLayerParent<WoolyWolf, WoolyWolfModel<WoolyWolf>> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new WoolyWolfModel<>(modelSet.bakeLayer(ModModelLayers.WOOLY_WOLF_WOOL), true);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, WoolyWolf entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.isSheared() && !entity.isInvisible() && !entity.isBaby()) {
            // Shares model state from the parent, then animates the wool model with the parent's
            // inputs. The copy from the parent runs last, so the part poses it takes from the
            // parent override the wool model's own animation.
            this.getParentModel().copyPropertiesTo(this.model);
            this.model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
            this.model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            this.model.copyAnimatedPartPosesFrom(this.getParentModel()); 

            // If Fresh Animations is loaded, use the custom wool texture instead of getTextureLocation(entity)
            ResourceLocation texture = SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED ? WOOL_TEXTURE : getTextureLocation(entity);
            VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
            // Gives the tint that renderToBuffer applies to the wool texture, so the coat takes
            // the colour of the wolf's dye.
            int color = Sheep.getColor(entity.getColor());
            
            this.model.renderToBuffer(
                poseStack, 
                vertexconsumer, 
                packedLight, 
                LivingEntityRenderer.getOverlayCoords(entity, 0.0F), 
                color
            );
        }
    }
}
