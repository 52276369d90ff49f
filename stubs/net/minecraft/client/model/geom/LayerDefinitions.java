// Stand-in for Minecraft's LayerDefinitions: the vanilla layers this mod bakes.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.RabbitModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.SnowGolemModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public final class LayerDefinitions {
    private LayerDefinitions() {
    }

    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        roots.put(ModelLayers.BED_HEAD, bed(0, 0));
        // Both bed layers share the head's leg cubes here; Minecraft's foot layer has its own legs
        // at other texture offsets, z positions and rotations.
        roots.put(ModelLayers.BED_FOOT, bed(0, 22));
        roots.put(ModelLayers.CHICKEN, ChickenModel.createBodyLayer());
        roots.put(ModelLayers.HUSK, LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
        roots.put(ModelLayers.LLAMA, LlamaModel.createBodyLayer(CubeDeformation.NONE));
        roots.put(ModelLayers.LLAMA_DECOR, LlamaModel.createBodyLayer(new CubeDeformation(0.5F)));
        roots.put(ModelLayers.MOOSHROOM, CowModel.createBodyLayer());
        roots.put(ModelLayers.PIG, PigModel.createBodyLayer(CubeDeformation.NONE));
        roots.put(ModelLayers.RABBIT, RabbitModel.createBodyLayer());
        roots.put(ModelLayers.SHEEP, SheepModel.createBodyLayer());
        roots.put(ModelLayers.SHEEP_FUR, SheepFurModel.createFurLayer());
        roots.put(ModelLayers.SNOW_GOLEM, SnowGolemModel.createBodyLayer());
        roots.put(ModelLayers.TRADER_LLAMA, LlamaModel.createBodyLayer(CubeDeformation.NONE));
        roots.put(ModelLayers.WOLF, LayerDefinition.create(WolfModel.createMeshDefinition(CubeDeformation.NONE), 64, 32));
        roots.put(ModelLayers.WOLF_ARMOR, LayerDefinition.create(WolfModel.createMeshDefinition(new CubeDeformation(0.2F)), 64, 32));
        roots.put(ModelLayers.ZOMBIE_INNER_ARMOR, LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32));
        roots.put(ModelLayers.ZOMBIE_OUTER_ARMOR, LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32));
        return roots;
    }

    private static LayerDefinition bed(int u, int v) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("main", CubeListBuilder.create().texOffs(u, v).addBox(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 6.0F), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(50, 6).addBox(0.0F, 6.0F, 0.0F, 3.0F, 3.0F, 3.0F), PartPose.rotation((float) (Math.PI / 2), 0.0F, (float) (Math.PI / 2)));
        mesh.getRoot().addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(50, 18).addBox(-16.0F, 6.0F, 0.0F, 3.0F, 3.0F, 3.0F), PartPose.rotation((float) (Math.PI / 2), 0.0F, (float) Math.PI));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
