package com.ixbevik.client.model;

import com.ixbevik.common.entity.BoneSpider;

import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Bone spider model on the vanilla spider parts. root() is used by the bones pass, which redraws
 * the whole tree.
 */
public class BoneSpiderModel<T extends BoneSpider> extends SpiderModel<T> {
    public BoneSpiderModel(ModelPart root) {
        super(root);
    }

    /**
     * The vanilla spider geometry, so the bone textures map onto the same parts.
     */
    public static LayerDefinition createBodyLayer() {
        return SpiderModel.createSpiderBodyLayer();
    }
}
