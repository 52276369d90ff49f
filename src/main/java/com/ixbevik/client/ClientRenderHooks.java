/*
 * Registers the mod's client-side rendering, and runs only on the physical client through NeoForge
 * mod-bus events. The model geometry registered in onRegisterLayerDefinitions must exist before
 * onAddLayers bakes it, because ModModelLayers locations used there have no geometry until then.
 * onRegisterRenderers connects the mod's entity types to their renderers, and onAddLayers adds
 * extra layers to vanilla and mod renderers. onAddLayers also stores two baked models in public
 * static fields that other code reads. Client setup, particle providers, a resource reload
 * listener and client item/fluid extensions are wired up in separate handlers that share no state
 * with each other.
 */
package com.ixbevik.client;

import com.ixbevik.client.layer.DirtyPigMudLayer;
import com.ixbevik.client.layer.FancyChickenOverlayLayer;
import com.ixbevik.client.layer.HornedSheepMossLayer;
import com.ixbevik.client.layer.MuddyPigFlowerLayer;
import com.ixbevik.client.layer.MuddyPigMudLayer;
import com.ixbevik.client.layer.SheepMossLayer;
import com.ixbevik.client.model.BoneSpiderModel;
import com.ixbevik.client.model.BoulderingDrownedModel;
import com.ixbevik.client.model.BoulderingZombieModel;
import com.ixbevik.client.model.CluckShroomModel;
import com.ixbevik.client.model.CrowModel;
import com.ixbevik.client.model.FancyChickenModel;
import com.ixbevik.client.model.FurnaceGolemModel;
import com.ixbevik.client.model.HornedSheepModel;
import com.ixbevik.client.model.HornedSheepMossModel;
import com.ixbevik.client.model.HyperRabbitModel;
import com.ixbevik.client.model.HyperRabbitModel2;
import com.ixbevik.client.model.HyperRabbitModel3;
import com.ixbevik.client.model.JumboRabbitModel;
import com.ixbevik.client.model.LobberDrownedModel;
import com.ixbevik.client.model.LobberZombieModel;
import com.ixbevik.client.model.MagmaCowModel;
import com.ixbevik.client.model.MuddyFlowerPigModel;
import com.ixbevik.client.model.MuddyPigModel;
import com.ixbevik.client.model.SheepMossModel;
import com.ixbevik.client.model.TeacupPigModel;
import com.ixbevik.client.model.ToucanModel;
import com.ixbevik.client.model.TropicalSlimeModel;
import com.ixbevik.client.model.VilerWitchModel;
import com.ixbevik.client.model.WoolyCowModel;
import com.ixbevik.client.model.WoolyWolfModel;
import com.ixbevik.client.particle.MireBubbleParticle;
import com.ixbevik.client.particle.MireSmallSplashParticle;
import com.ixbevik.client.render.BoulderingDrownedRenderer;
import com.ixbevik.client.render.BoulderingZombieRenderer;
import com.ixbevik.client.render.CluckShroomRenderer;
import com.ixbevik.client.render.CrowRenderer;
import com.ixbevik.client.render.FrostedRenderer;
import com.ixbevik.client.render.FurnaceGolemRenderer;
import com.ixbevik.client.render.HornedSheepRenderer;
import com.ixbevik.client.render.HyperRabbitRenderer;
import com.ixbevik.client.render.JumboRabbitRenderer;
import com.ixbevik.client.render.LobberDrownedRenderer;
import com.ixbevik.client.render.LobberZombieRenderer;
import com.ixbevik.client.render.MagmaCowRenderer;
import com.ixbevik.client.render.MelonGolemRenderer;
import com.ixbevik.client.render.MoobloomRenderer;
import com.ixbevik.client.render.MoolipRenderer;
import com.ixbevik.client.render.MoomulipRenderer;
import com.ixbevik.client.render.SkeletonWolfRenderer;
import com.ixbevik.client.render.TeacupPigRenderer;
import com.ixbevik.client.render.ToucanRenderer;
import com.ixbevik.client.render.TropicalSlimeRenderer;
import com.ixbevik.client.render.VilerWitchRenderer;
import com.ixbevik.client.render.WoolyCowRenderer;
import com.ixbevik.client.render.WoolyWolfRenderer;
import com.ixbevik.client.render.ZombifiedHyperRabbitRenderer;
import com.ixbevik.client.render.ZombifiedJumboRabbitRenderer;
import com.ixbevik.client.render.ZombifiedRabbitRenderer;
import com.ixbevik.client.renderer.BoneShardRenderer;
import com.ixbevik.client.renderer.BoneSpiderRenderer;
import com.ixbevik.client.renderer.RainbowBedRenderer;
import com.ixbevik.client.renderer.StraySpiderRenderer;
import com.ixbevik.common.ModBlockEntities;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModParticles;
import com.ixbevik.common.SheepVariantHooks;

import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT keeps this class from being registered on a dedicated server, where the client
 * renderer classes it references do not exist. Bus.MOD means every handler below receives the
 * mod's lifecycle and registration events, not game events.
 */
@EventBusSubscriber(modid = "ixbevik", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientRenderHooks {

    public static net.minecraft.client.model.EntityModel<?> VACA_LANUDA_MODEL;
    /**
     * Starts null and is replaced with a freshly baked model each time onAddLayers runs, so
     * readers get the model from the most recent bake and must cope with null before the first
     * one.
     */
    public static net.minecraft.client.model.EntityModel<?> FANCY_CHICKEN_MODEL;
    /**
     * Set next to FANCY_CHICKEN_MODEL in onAddLayers from the MUDDY_FLOWER_PIG layer, and has the
     * same null-until-first-bake rule.
     */
    public static net.minecraft.client.model.EntityModel<?> MUDDY_FLOWER_PIG_MODEL;

    /**
     * All members are static event handlers and shared fields, so the class is never instantiated.
     */
    private ClientRenderHooks() {
    }

    /**
     * Fires after renderers have been built, so layers added here are attached to the live
     * renderer instances and are added again whenever renderers are rebuilt.
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // The pattern match skips this block if getRenderer returns null or a renderer that is not
        // a PigRenderer. The three pig layers are added in this order and render in that order
        // after the base pig model.
        if (event.getRenderer(EntityType.PIG) instanceof PigRenderer r) {
            r.addLayer(new DirtyPigMudLayer(r, event.getEntityModels()));
            r.addLayer(new MuddyPigMudLayer(r, event.getEntityModels()));
            r.addLayer(new MuddyPigFlowerLayer(r, event.getEntityModels()));
        }
        // FancyChickenOverlayLayer is attached only to the vanilla chicken renderer; the baked
        // FancyChickenModel below is kept separately in a static field.
        if (event.getRenderer(EntityType.CHICKEN) instanceof ChickenRenderer r) {
            r.addLayer(new FancyChickenOverlayLayer(r, event.getEntityModels()));
        }
        // bakeLayer builds a new ModelPart tree from the FANCY_CHICKEN definition registered in
        // onRegisterLayerDefinitions, so that registration must stay in place or the bake cannot
        // find the layer.
        FANCY_CHICKEN_MODEL = new FancyChickenModel(event.getEntityModels().bakeLayer(ModModelLayers.FANCY_CHICKEN));
        MUDDY_FLOWER_PIG_MODEL = new MuddyFlowerPigModel(event.getEntityModels().bakeLayer(ModModelLayers.MUDDY_FLOWER_PIG));

        // HORNED_SHEEP's renderer comes from the HornedSheepRenderer::new registration in
        // onRegisterRenderers, so this check matches unless that registration changes.
        if (event.getRenderer(ModEntityTypes.HORNED_SHEEP.get()) instanceof HornedSheepRenderer r) {
            r.addLayer(new HornedSheepMossLayer<>(r, event.getEntityModels()));
        }
        // Both the vanilla sheep and the horned sheep get a moss layer, each with its own layer
        // class and model location.
        if (event.getRenderer(EntityType.SHEEP) instanceof net.minecraft.client.renderer.entity.SheepRenderer r) {
            r.addLayer(new SheepMossLayer<>(r, event.getEntityModels()));
        }
        // Llamas and trader llamas both use LlamaRenderer but have separate renderer instances, so
        // each one needs its own JollyLlamaAntlerLayer.
        if (event.getRenderer(EntityType.LLAMA) instanceof net.minecraft.client.renderer.entity.LlamaRenderer r) {
            r.addLayer(new com.ixbevik.client.layer.JollyLlamaAntlerLayer(r, event.getEntityModels()));
        }
        if (event.getRenderer(EntityType.TRADER_LLAMA) instanceof net.minecraft.client.renderer.entity.LlamaRenderer r) {
            r.addLayer(new com.ixbevik.client.layer.JollyLlamaAntlerLayer(r, event.getEntityModels()));
        }
    }

    /**
     * Each entry links a model layer location to a supplier of its LayerDefinition. The suppliers
     * are stored and called later when models are baked, not while this method runs.
     */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModModelLayers.TOUCAN, ToucanModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CROW, CrowModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FANCY_CHICKEN, FancyChickenModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.MUDDY_PIG, MuddyPigModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.MUDDY_FLOWER_PIG, MuddyFlowerPigModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.JUMBO_RABBIT, JumboRabbitModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HORNED_SHEEP, HornedSheepModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CLUCK_SHROOM, CluckShroomModel::createBodyLayer);
        // The tropical slime has two locations, an inner body and an outer body, built by
        // different factory methods so that its renderer can bake them separately.
        event.registerLayerDefinition(ModModelLayers.TROPICAL_SLIME, TropicalSlimeModel::createInnerBodyLayer);
        event.registerLayerDefinition(ModModelLayers.TROPICAL_SLIME_OUTER, TropicalSlimeModel::createOuterBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FURNACE_GOLEM, FurnaceGolemModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.BONE_SPIDER, BoneSpiderModel::createBodyLayer);
        // The inner model uses no deformation. The OUTER location below reuses the same factory
        // with every cube grown by 0.25 on each side, so the second model sits just outside the
        // first.
        event.registerLayerDefinition(ModModelLayers.BOULDERING_DROWNED, () -> BoulderingDrownedModel.createBodyLayer(net.minecraft.client.model.geom.builders.CubeDeformation.NONE));
        event.registerLayerDefinition(ModModelLayers.BOULDERING_DROWNED_OUTER, () -> BoulderingDrownedModel.createBodyLayer(new net.minecraft.client.model.geom.builders.CubeDeformation(0.25F)));
        event.registerLayerDefinition(ModModelLayers.LOBBER_DROWNED, () -> LobberDrownedModel.createBodyLayer(net.minecraft.client.model.geom.builders.CubeDeformation.NONE));
        event.registerLayerDefinition(ModModelLayers.LOBBER_DROWNED_OUTER, () -> LobberDrownedModel.createBodyLayer(new net.minecraft.client.model.geom.builders.CubeDeformation(0.25F)));
        // The zombie variants register only an undeformed body layer, while the drowned variants
        // above also register an inflated OUTER layer.
        event.registerLayerDefinition(ModModelLayers.LOBBER_ZOMBIE, () -> LobberZombieModel.createBodyLayer(net.minecraft.client.model.geom.builders.CubeDeformation.NONE));
        event.registerLayerDefinition(ModModelLayers.BOULDERING_ZOMBIE, () -> BoulderingZombieModel.createBodyLayer(net.minecraft.client.model.geom.builders.CubeDeformation.NONE));
        event.registerLayerDefinition(ModModelLayers.VILER_WITCH, VilerWitchModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.WOOLY_WOLF, WoolyWolfModel::createBodyLayer);
        // WOOLY_WOLF_WOOL is built by the same factory as WOOLY_WOLF, so both locations bake
        // identical geometry.
        event.registerLayerDefinition(ModModelLayers.WOOLY_WOLF_WOOL, WoolyWolfModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.WOOLY_COW, WoolyCowModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.TEACUP_PIG, TeacupPigModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.MAGMA_COW, MagmaCowModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HYPER_RABBIT, HyperRabbitModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HYPER_RABBIT_2, HyperRabbitModel2::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HYPER_RABBIT_3, HyperRabbitModel3::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.HORNED_SHEEP_MOSS, HornedSheepMossModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SHEEP_MOSS, SheepMossModel::createBodyLayer);
        // Supplies the geometry that each JollyLlamaAntlerLayer added in onAddLayers depends on.
        event.registerLayerDefinition(ModModelLayers.JOLLY_LLAMA_ANTLERS, com.ixbevik.client.model.JollyLlamaAntlerModel::createBodyLayer);
    }

    /**
     * Each factory receives the renderer provider context when renderers are built, and
     * ModEntityTypes holders are resolved with get() here because entity types are registered by
     * this point.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.TOUCAN.get(), ToucanRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CROW.get(), CrowRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.JUMBO_RABBIT.get(), JumboRabbitRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.HORNED_SHEEP.get(), HornedSheepRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.CLUCK_SHROOM.get(), CluckShroomRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MOOBLOOM.get(), MoobloomRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MOOLIP.get(), MoolipRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MOOMULIP.get(), MoomulipRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.TROPICAL_SLIME.get(), TropicalSlimeRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FURNACE_GOLEM.get(), FurnaceGolemRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MELON_GOLEM.get(), MelonGolemRenderer::new);
        // ThrownItemRenderer draws the projectile as its item sprite. The 0.45F argument is the
        // scale and true makes it full-bright, so it ignores the light level at its position.
        event.registerEntityRenderer(ModEntityTypes.MELON_SEED_PROJECTILE.get(), ctx -> new ThrownItemRenderer<>(ctx, 0.45F, true));
        event.registerEntityRenderer(ModEntityTypes.BONE_SPIDER.get(), BoneSpiderRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.STRAY_SPIDER.get(), StraySpiderRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FROSTED.get(), FrostedRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LOBBER_ZOMBIE.get(), LobberZombieRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BOULDERING_ZOMBIE.get(), BoulderingZombieRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BOULDERING_DROWNED.get(), BoulderingDrownedRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LOBBER_DROWNED.get(), LobberDrownedRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.VILER_WITCH.get(), VilerWitchRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BONE_SHARD.get(), BoneShardRenderer::new);
        // Both rotten flesh projectiles are drawn at 0.75F scale, larger than the melon seed, and
        // also full-bright.
        event.registerEntityRenderer(ModEntityTypes.ROTTEN_FLESH_PROJECTILE.get(), ctx -> new ThrownItemRenderer<>(ctx, 0.75F, true));
        event.registerEntityRenderer(ModEntityTypes.DROWNED_ROTTEN_FLESH_PROJECTILE.get(), ctx -> new ThrownItemRenderer<>(ctx, 0.75F, true));
        event.registerEntityRenderer(ModEntityTypes.WOOLY_WOLF.get(), WoolyWolfRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SKELETON_WOLF.get(), SkeletonWolfRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.WOOLY_COW.get(), WoolyCowRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.TEACUP_PIG.get(), TeacupPigRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ZOMBIFIED_RABBIT.get(), ZombifiedRabbitRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get(), ZombifiedHyperRabbitRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get(), ZombifiedJumboRabbitRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.HYPER_RABBIT.get(), HyperRabbitRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.MAGMA_COW.get(), MagmaCowRenderer::new);
        // The rainbow bed's block entity is drawn by RainbowBedRenderer. The item form has its own
        // renderer, registered in onRegisterClientExtensions.
        event.registerBlockEntityRenderer(ModBlockEntities.RAINBOW_BED_BE.get(), RainbowBedRenderer::new);
    }

    /**
     * FMLClientSetupEvent can run in parallel with other mods' setup, so every registration in
     * this handler is deferred to the main thread.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // ItemProperties and ItemBlockRenderTypes store into shared maps, which is why these calls
        // run inside enqueueWork and not directly on the setup thread.
        event.enqueueWork(() -> {
            // Registered under "ixbevik:variant" so the item model's overrides can pick
            // a texture from the pig stored in the pot. The stored integer Variant is halved to
            // fit the 0 to 1 range that item properties are clamped to, so Variant 2 gives 1.0F.
            // Missing block entity data, a missing PigData tag or a missing Variant key all fall
            // through to 0.0F.
            ItemProperties.register(ModItems.TEACUP_PIG_POT.get(), ResourceLocation.fromNamespaceAndPath("ixbevik", "variant"), (stack, level, entity, seed) -> {
                // When the stack has no block entity data, the EMPTY default gives an empty tag,
                // so the lookups below find nothing and the property returns 0.0F.
                net.minecraft.world.item.component.CustomData customData = stack.getOrDefault(DataComponents.BLOCK_ENTITY_DATA, net.minecraft.world.item.component.CustomData.EMPTY);
                // copyTag hands back a separate compound, so reading from it leaves the stack's
                // component unchanged.
                net.minecraft.nbt.CompoundTag nbt = customData.copyTag();
                if (nbt != null) {
                    // getCompound returns an empty compound when PigData is absent, and contains
                    // then fails, so the null check alone does not decide the result.
                    net.minecraft.nbt.CompoundTag pigData = nbt.getCompound("PigData");
                    if (pigData != null && pigData.contains("Variant")) {
                        // Integer division is avoided by dividing by 2.0F; for example, Variant 1
                        // gives 0.5F and Variant 0 gives 0.0F, which is the same as the fallback.
                        return pigData.getInt("Variant") / 2.0F;
                    }
                }
                return 0.0F;
            });

            // Cutout rendering throws away fully transparent pixels, so the flower and
            // potted-flower models show their shapes and not solid quads. Each block listed here
            // gets a one-element render type set.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BUTTERCUP.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.POTTED_BUTTERCUP.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.PINK_DAISY.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.POTTED_PINK_DAISY.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOOLIP_BACK_FLOWER.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MAGENTA_TULIP.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.POTTED_MAGENTA_TULIP.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOOMULIP_BACK_FLOWER.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOOMULIP_ORANGE_BACK_FLOWER.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOOMULIP_PINK_BACK_FLOWER.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOOMULIP_RED_BACK_FLOWER.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MOOMULIP_WHITE_BACK_FLOWER.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutout()));
            // The tropical slime block uses translucent so partly transparent pixels blend with
            // what lies behind them, unlike the cutout blocks above.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.TROPICAL_SLIME_BLOCK.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.translucent()));
            // cutoutMipped discards transparent pixels like cutout but keeps mipmapping, so the
            // mirelogged roots are drawn the way mipmapped cutout blocks are at a distance.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MIRELOGGED_MANGROVE_ROOTS.get(), net.neoforged.neoforge.client.ChunkRenderTypeSet.of(RenderType.cutoutMipped()));
        });
    }

    /**
     * registerSpriteSet gives each provider the sprite set loaded for that particle type, and the
     * provider creates particles from those sprites.
     */
    @SubscribeEvent
    public static void onRegisterParticleProviders(net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent event) {
        // MIRE_SPLASH reuses the vanilla water-drop particle behaviour with the mire particle's
        // own sprites; the other two use the mod's particle classes.
        event.registerSpriteSet(ModParticles.MIRE_SPLASH.get(), WaterDropParticle.Provider::new);
        event.registerSpriteSet(ModParticles.MIRE_BUBBLE.get(), MireBubbleParticle.Provider::new);
        event.registerSpriteSet(ModParticles.MIRE_SMALL_SPLASH.get(), MireSmallSplashParticle.Provider::new);
    }

    /**
     * The listener runs on every client resource reload, so the flag it sets follows the resource
     * packs that are currently enabled.
     */
    @SubscribeEvent
    public static void onRegisterReloadListeners(net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent event) {
        // The Void type parameter means nothing is handed from prepare to apply.
        event.registerReloadListener(new net.minecraft.server.packs.resources.SimplePreparableReloadListener<Void>() {
            @Override
            protected Void prepare(net.minecraft.server.packs.resources.ResourceManager resourceManager, net.minecraft.util.profiling.ProfilerFiller profilerFiller) {
                // No background loading is needed; all the work happens in apply.
                return null;
            }

            // Flags whether a resource pack ships custom entity models for sheep, chickens or spiders
            @Override
            protected void apply(Void nullValue, net.minecraft.server.packs.resources.ResourceManager resourceManager, net.minecraft.util.profiling.ProfilerFiller profilerFiller) {
                // The flag is true if any one of the three files is present, and evaluation stops
                // at the first one found. If none are present after a reload, the flag goes back
                // to false.
                SheepVariantHooks.IS_FRESH_ANIMATIONS_LOADED = resourceManager.getResource(ResourceLocation.fromNamespaceAndPath("minecraft", "optifine/cem/sheep.jem")).isPresent() ||
                        resourceManager.getResource(ResourceLocation.fromNamespaceAndPath("minecraft", "optifine/cem/chicken.jem")).isPresent() ||
                        resourceManager.getResource(ResourceLocation.fromNamespaceAndPath("minecraft", "optifine/cem/spider.jem")).isPresent();
            }
        });
    }

    /**
     * Registers client-only extensions: the rainbow bed item's renderer and the mire fluid's
     * client-side properties.
     */
    @SubscribeEvent
    public static void onRegisterClientExtensions(net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent event) {
        // The extension is tied to the RAINBOW_BED item, so that item is drawn by the renderer
        // returned below and not by a plain baked item model.
        event.registerItem(new net.neoforged.neoforge.client.extensions.common.IClientItemExtensions() {
            @Override
            public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // A new RainbowBedItemRenderer is built on every call from the client's current
                // block entity render dispatcher and entity model set, so both must be available
                // whenever the item is drawn.
                return new com.ixbevik.client.renderer.RainbowBedItemRenderer(net.minecraft.client.Minecraft.getInstance().getBlockEntityRenderDispatcher(), net.minecraft.client.Minecraft.getInstance().getEntityModels());
            }
        }, ModItems.RAINBOW_BED.get());
        // The mire's still and flowing textures and its fog.
        com.ixbevik.common.ModFluidTypes.initializeClient(extensions -> event.registerFluidType(extensions, com.ixbevik.common.ModFluidTypes.MIRE_FLUID_TYPE.get()));
    }
}
