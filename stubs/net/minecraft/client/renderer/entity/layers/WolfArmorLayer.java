// Stand-in for Minecraft's WolfArmorLayer: poses and runs its armour model on wolves that wear armour.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfArmorLayer extends RenderLayer<Wolf, WolfModel<Wolf>> {
    private static final ResourceLocation ARMOR_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/wolf/wolf_armor.png");
    private final WolfModel<Wolf> model;

    public WolfArmorLayer(RenderLayerParent<Wolf, WolfModel<Wolf>> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.model = new WolfModel<>(modelSet.bakeLayer(ModelLayers.WOLF_ARMOR));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Wolf entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.hasArmor()) {
            getParentModel().copyPropertiesTo(model);
            model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
            model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // One fixed texture with no dye or cracks in this stub; Minecraft takes the texture
            // from the worn armour item and adds its dye colour and crack overlays.
            model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityCutoutNoCull(ARMOR_LOCATION)), packedLight, OverlayTexture.NO_OVERLAY, -1);
        }
    }
}
