/*
 * Exercises the mod's client rendering end to end: each test builds entities in the level that
 * host.Launcher loads, draws them through the renderers the client registered, and checks what the
 * draw produced, such as textures, block states, held items, model classes, item property values,
 * particles or pose transforms. render is the shared path: it looks up the renderer, draws into a
 * fresh PoseStack and buffer, checks that the pose stack came back balanced and returns the
 * requested textures in order. The client singletons live across tests, so tests clear the
 * recorded block, item and particle lists before reading them. load must run before any test.
 */
package com.ixbevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbevik.client.model.HyperRabbitModel;
import com.ixbevik.client.model.HyperRabbitModel2;
import com.ixbevik.client.model.HyperRabbitModel3;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.entity.FurnaceGolem;
import com.ixbevik.common.entity.HornedSheep;
import com.ixbevik.common.entity.HyperRabbit;
import com.ixbevik.common.entity.MagmaCow;
import com.ixbevik.common.entity.Moomulip;
import com.ixbevik.common.entity.TeacupPigEntity;
import com.ixbevik.common.entity.WoolyCow;
import com.ixbevik.common.entity.WoolyWolf;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * All tests share one loaded client and one level, so blocks placed and singleton state persist
 * between tests; the tests that place blocks use separate positions and remove the blocks again
 * where later checks depend on it.
 */
class ClientRenderTest {
    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    /**
     * Each call builds a new entity in the launcher's level, so it starts with its type's default
     * variant, age and tick count, and earlier tests cannot leak into it.
     */
    static <T extends Entity> T create(EntityType<T> type) {
        return type.create(host.Launcher.level());
    }

    /** Renders the entity with the renderer the client registered for its type and returns the textures asked for, in order. */
    static List<String> render(Entity entity) {
        // The dispatcher picks the renderer by the entity's type, which is the same lookup the
        // game uses.
        EntityRenderer<? super Entity> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity);
        PoseStack poseStack = new PoseStack();
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        // Draws with partial tick and yaw 0, so animations depend only on tickCount; 15728880 is
        // the packed full-bright light value.
        renderer.render(entity, 0.0F, 0.0F, poseStack, buffer, 15728880);
        // clear() must report that only the base pose is left; a renderer or layer that pushes
        // without a matching pop fails here.
        assertTrue(poseStack.clear(), "pose stack left unbalanced");
        // The list keeps the order of the requests, so tests compare exact sequences such as body
        // first, overlay second; String.valueOf turns a null texture into "null" instead of
        // throwing.
        return buffer.requested.stream().map(type -> String.valueOf(type.texture)).toList();
    }

    /**
     * For example, tex("cow/umbra_cow") gives "ixbevik:textures/entity/cow/umbra_cow.png".
     */
    static String tex(String path) {
        return "ixbevik:textures/entity/" + path + ".png";
    }

    @Test
    void everyModEntityTypeRendersWithItsRenderer() {
        // Walks every registered entity type and keeps only the ixbevik namespace, so a newly
        // registered mod entity is covered without editing this test.
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (id.getNamespace().equals("ixbevik")) {
                Entity entity = create(BuiltInRegistries.ENTITY_TYPE.get(id));
                // The id is the failure message, so a missing renderer names its entity; the
                // render that follows must not throw and must leave the pose stack balanced.
                assertNotNull(Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity), id.toString());
                render(entity);
            }
        }
    }

    @Test
    void everyModLayerDefinitionBakes() throws IllegalAccessException {
        // Every public field of ModModelLayers must be a static ModelLayerLocation; any other
        // public field makes the cast or the null-receiver get throw.
        for (Field field : ModModelLayers.class.getFields()) {
            ModelLayerLocation location = (ModelLayerLocation) field.get(null);
            // A layer definition that bakes to a part with no children counts as a failure.
            assertFalse(Minecraft.getInstance().getEntityModels().bakeLayer(location).children.isEmpty(), location.toString());
        }
    }

    @Test
    void teacupPigTexturePerVariant() {
        TeacupPigEntity pig = create(ModEntityTypes.TEACUP_PIG.get());
        String[] expected = {"teacup_pig/teacup_pig", "teacup_pig/teacup_pig_mottled", "teacup_pig/teacup_pig_spotted"};
        // The variant index also indexes expected; for example, variant 2 must draw
        // teacup_pig_spotted.
        for (int variant = 0; variant < 3; variant++) {
            pig.setVariant(variant);
            assertEquals(List.of(tex(expected[variant])), render(pig));
        }
    }

    @Test
    void hyperRabbitSwapsModelAndTexturePerVariant() {
        HyperRabbit rabbit = create(ModEntityTypes.HYPER_RABBIT.get());
        // The renderer is fetched once and checked after each draw, which shows that the same
        // renderer object swaps its model according to the variant.
        LivingEntityRenderer<?, ?> renderer = (LivingEntityRenderer<?, ?>) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(rabbit);
        Class<?>[] models = {HyperRabbitModel.class, HyperRabbitModel2.class, HyperRabbitModel3.class};
        String[] textures = {"hyper_rabbit/hyper_rabbit", "hyper_rabbit/hyper_rabbit_2", "hyper_rabbit/hyper_rabbit_3"};
        // 2 before 0: the base model must come back after another variant was drawn.
        for (int variant : new int[] {2, 1, 0}) {
            rabbit.setHyperVariant(variant);
            assertEquals(List.of(tex(textures[variant])), render(rabbit));
            // The model is read after render, so the check shows that the swap happens during the
            // draw and stays in place until the next one.
            assertEquals(models[variant], renderer.getModel().getClass());
        }
        // Each zombified rabbit type draws a single texture from the zombie_rabbits folder.
        assertEquals(List.of(tex("zombie_rabbits/zombified_rabbit")), render(create(ModEntityTypes.ZOMBIFIED_RABBIT.get())));
        assertEquals(List.of(tex("zombie_rabbits/zombie_hiper_rabbit")), render(create(ModEntityTypes.ZOMBIFIED_HYPER_RABBIT.get())));
        assertEquals(List.of(tex("zombie_rabbits/jumbo_zombie")), render(create(ModEntityTypes.ZOMBIFIED_JUMBO_RABBIT.get())));
    }

    @Test
    void jumboRabbitTexturePerCoat() {
        com.ixbevik.common.entity.JumboRabbit rabbit = create(ModEntityTypes.JUMBO_RABBIT.get());
        for (String coat : new String[] {"brown", "white", "black"}) {
            // The coat name is uppercased to find the enum constant, for example "brown" gives
            // BROWN, which must draw jumbo_rabbit_brown.
            rabbit.setVariant(net.minecraft.world.entity.animal.Rabbit.Variant.valueOf(coat.toUpperCase()));
            assertEquals(List.of(tex("jumbo_rabbit/jumbo_rabbit_" + coat)), render(rabbit));
        }
        // EVIL has no coat texture of its own, and the expected result is the plain jumbo_rabbit
        // texture.
        rabbit.setVariant(net.minecraft.world.entity.animal.Rabbit.Variant.EVIL);
        assertEquals(List.of(tex("jumbo_rabbit/jumbo_rabbit")), render(rabbit));
    }

    @Test
    void woolyCowTextureBySheeringAndVariant() {
        WoolyCow cow = create(ModEntityTypes.WOOLY_COW.get());
        cow.setVariant(WoolyCow.WoolyCowVariant.UMBRA);
        assertEquals(List.of(tex("cow/umbra_cow")), render(cow));
        cow.setSheared(true);
        // Shearing adds a "sheared_" prefix to the variant's texture name, for example umbra_cow
        // becomes sheared_umbra_cow.
        assertEquals(List.of(tex("cow/sheared_umbra_cow")), render(cow));
        // The first enum constant is the variant whose textures carry no variant prefix, wooly_cow
        // and sheared_wooly_cow.
        cow.setVariant(WoolyCow.WoolyCowVariant.values()[0]);
        assertEquals(List.of(tex("cow/sheared_wooly_cow")), render(cow));
        // A sheared calf still shows its wool.
        cow.setAge(-24000);
        assertEquals(List.of(tex("cow/wooly_cow")), render(cow));
    }

    @Test
    void magmaCowGlowFollowsVariantAndAge() {
        MagmaCow cow = create(ModEntityTypes.MAGMA_COW.get());
        // The variant prefixes only the base and static glow textures; the animated glow frames
        // are shared by all variants, as both expected lists show.
        cow.setVariant(MagmaCow.MagmaCowVariant.ASHEN);
        // ageInTicks 30 is frame 2 fading out and frame 3 fading in.
        cow.tickCount = 30;
        // The expected order is base, static glow, the outgoing frame, then the incoming frame.
        assertEquals(List.of(tex("cow/ashen_magma_cow"), tex("cow/ashen_magma_cow_static_glow"), tex("cow/magma_cow_glow_2"), tex("cow/magma_cow_glow_3")), render(cow));
        cow.setVariant(MagmaCow.MagmaCowVariant.values()[0]);
        // Frame 3 wraps to frame 0.
        cow.tickCount = 40;
        assertEquals(List.of(tex("cow/magma_cow"), tex("cow/magma_cow_static_glow"), tex("cow/magma_cow_glow_3"), tex("cow/magma_cow_glow_0")), render(cow));
    }

    @Test
    void furnaceGolemGlowsOnlyWhileActive() {
        FurnaceGolem golem = create(ModEntityTypes.FURNACE_GOLEM.get());
        // An inactive golem requests only its base texture, whatever its tick count.
        assertEquals(List.of(tex("furnace_golem/furnace_golem")), render(golem));
        golem.setFurnaceActive(true);
        golem.tickCount = 7;
        // With the furnace active and tickCount 7, the expected extra texture is glow frame 3,
        // drawn after the base.
        assertEquals(List.of(tex("furnace_golem/furnace_golem"), tex("furnace_golem/furnace_golem_glow_3")), render(golem));
    }

    @Test
    void boneSpidersShowEyesAndBonesOnlyWhenInvisible() {
        for (Entity spider : List.<Entity>of(create(ModEntityTypes.BONE_SPIDER.get()), create(ModEntityTypes.STRAY_SPIDER.get()))) {
            // Both spider types share one set of expectations, and only the texture base name
            // differs.
            String name = spider instanceof com.ixbevik.common.entity.StraySpider ? "stray_spider" : "bone_spider";
            // A visible spider draws its body texture, then its eyes.
            assertEquals(List.of(tex("spider/" + name), tex("spider/" + name + "_eye")), render(spider));
            spider.setInvisible(true);
            // When invisible, the body texture is gone and the eyes come first, followed by a
            // bones texture.
            assertEquals(List.of(tex("spider/" + name + "_eye"), tex("spider/" + name + "_bones")), render(spider));
        }
    }

    @Test
    void hornedSheepTextureByTagAndHorn() {
        HornedSheep sheep = create(ModEntityTypes.HORNED_SHEEP.get());
        sheep.setHasHorn(true);
        List<String> drawn = render(sheep);
        // The body texture must be the first request; fur and spots are only checked for presence,
        // so their order is not fixed.
        assertEquals(tex("horned_sheep/horned_sheep"), drawn.get(0));
        assertTrue(drawn.contains("minecraft:textures/entity/sheep/sheep_fur.png"));
        assertTrue(drawn.contains(tex("horned_sheep/horned_sheep_spots")));
        sheep.setHasHorn(false);
        assertEquals(tex("horned_sheep/horned_sheep_hornless"), render(sheep).get(0));
        // Variants come from plain string tags on the entity: one tag picks the rocky base texture
        // and the other adds the moss overlay.
        sheep.addTag("ixbevik.sheep_variant.rocky_sheep");
        sheep.addTag("ixbevik.sheep_variant.mossy_overlay");
        drawn = render(sheep);
        assertEquals(tex("horned_sheep/rocky_horned_sheep"), drawn.get(0));
        assertTrue(drawn.contains(tex("sheep/moss_overlay")));
        sheep.setSheared(true);
        drawn = render(sheep);
        // A sheared sheep loses both wool layers, the vanilla fur and the moss overlay.
        assertFalse(drawn.contains(tex("sheep/moss_overlay")) || drawn.contains("minecraft:textures/entity/sheep/sheep_fur.png"));
    }

    @Test
    void hornedSheepHeadRamsWithItsWool() throws ReflectiveOperationException {
        HornedSheep sheep = create(ModEntityTypes.HORNED_SHEEP.get());
        // Starting the attack animation at tick 0 means tickCount alone sets the elapsed time when
        // render runs.
        sheep.attackAnimationState.start(0);
        // 4 ticks is 0.2 s into the attack, where the head dips 35 degrees.
        sheep.tickCount = 4;
        render(sheep);
        // head is a private field of QuadrupedModel, so it is read by reflection; the horned sheep
        // renderer's model must extend QuadrupedModel, or the get fails.
        Field head = net.minecraft.client.model.QuadrupedModel.class.getDeclaredField("head");
        head.setAccessible(true);
        Object model = ((LivingEntityRenderer<?, ?>) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(sheep)).getModel();
        // The angle set by the draw is compared in radians with a tolerance of 1e-4.
        assertEquals(Math.toRadians(35.0), ((net.minecraft.client.model.geom.ModelPart) head.get(model)).xRot, 1.0E-4);
    }

    @Test
    void moobloomFamilyCarriesItsFlowers() {
        // The block renderer keeps a list of every block state it draws; the list is shared, so it
        // is cleared before each render below.
        List<BlockState> drawn = Minecraft.getInstance().getBlockRenderer().rendered;
        for (EntityType<? extends com.ixbevik.common.entity.Moobloom> type : List.of(ModEntityTypes.MOOBLOOM.get(), ModEntityTypes.MOOLIP.get(), ModEntityTypes.MOOMULIP.get())) {
            com.ixbevik.common.entity.Moobloom cow = create(type);
            drawn.clear();
            render(cow);
            // An adult draws the back flower twice and then the main flower, in that order.
            assertEquals(List.of(cow.getBackFlowerBlockState(), cow.getBackFlowerBlockState(), cow.getFlowerBlockState()), drawn);
            // An age of -24000 makes the cow a calf.
            cow.setAge(-24000);
            drawn.clear();
            render(cow);
            assertTrue(drawn.isEmpty(), "calves carry no flowers");
        }
        Moomulip moomulip = create(ModEntityTypes.MOOMULIP.get());
        moomulip.setVariant(Moomulip.MoomulipVariant.ORANGE);
        // Only the first request, the body texture, is checked; the layers after it are left out
        // of this check.
        assertEquals(List.of(tex("moomulip/moomulip_orange")), render(moomulip).subList(0, 1));
    }

    @Test
    void wolvesTextureByTameness() {
        WoolyWolf wolf = create(ModEntityTypes.WOOLY_WOLF.get());
        assertEquals(tex("wooly_wolf/wooly_wolf"), render(wolf).get(0));
        wolf.setTame(true, false);
        // Taming switches the body texture to the _tame variant; only the first request is
        // checked.
        assertEquals(tex("wooly_wolf/wooly_wolf_tame"), render(wolf).get(0));
        assertEquals(List.of(tex("skeleton_wolf/skeleton_wolf")), render(create(ModEntityTypes.SKELETON_WOLF.get())));
    }

    @Test
    void pottedTeacupPigVariantProperty() {
        ItemStack pot = new ItemStack(ModItems.TEACUP_PIG_POT.get());
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ixbevik", "variant");
        // The property is looked up under the id "ixbevik:variant" on the potted pig item.
        var property = net.minecraft.client.renderer.item.ItemProperties.getProperty(pot, id);
        // A stack without block entity data reports 0, the same as variant 0.
        assertEquals(0.0F, property.call(pot, null, null, 0));
        for (int variant = 1; variant < 3; variant++) {
            CompoundTag pigData = new CompoundTag();
            // The variant is read from Variant inside the PigData compound of the stack's block
            // entity data.
            pigData.putInt("Variant", variant);
            CompoundTag data = new CompoundTag();
            data.put("PigData", pigData);
            pot.set(net.minecraft.core.component.DataComponents.BLOCK_ENTITY_DATA, net.minecraft.world.item.component.CustomData.of(data));
            // The property divides the variant by 2, so variant 1 gives 0.5 and variant 2 gives
            // 1.0, spreading the three variants over 0 to 1.
            assertEquals(variant / 2.0F, property.call(pot, null, null, 0));
        }
    }

    @Test
    void rainbowBedDrawsAsBlockEntityAndAsItem() {
        String rainbow = tex("bed/rainbow");
        var level = host.Launcher.level();
        var pos = new net.minecraft.core.BlockPos(3, 70, 3);
        // Flag 3 both updates neighbours and notifies clients, which places the bed along with its
        // block entity.
        level.setBlock(pos, ModBlocks.RAINBOW_BED.get().defaultBlockState(), 3);
        var bed = level.getBlockEntity(pos);
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        // The block entity and the item are drawn into the same buffer and pose stack, so the
        // checks below cover both draws together.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(bed).render(bed, 0.0F, poseStack, buffer, 15728880, 0);
        var item = net.neoforged.neoforge.client.extensions.common.IClientItemExtensions.of(ModItems.RAINBOW_BED.get()).getCustomRenderer();
        item.renderByItem(new ItemStack(ModItems.RAINBOW_BED.get()), ItemDisplayContext.GUI, poseStack, buffer, 15728880, 0);
        // The pose stack must be balanced after both draws.
        assertTrue(poseStack.clear());
        // One texture request per draw, both using the rainbow bed texture: the block entity
        // first, then the item.
        assertEquals(List.of(rainbow, rainbow), buffer.requested.stream().map(type -> String.valueOf(type.texture)).toList());
        // The item draw, the second request, must use the entity_solid render type.
        assertEquals("entity_solid", buffer.requested.get(1).name);
    }

    @Test
    void skeletonWolfArmourLayerCarriesItsOwnModel() throws ReflectiveOperationException {
        Object renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(create(ModEntityTypes.SKELETON_WOLF.get()));
        // layers is private in LivingEntityRenderer and is read by reflection.
        Field layers = LivingEntityRenderer.class.getDeclaredField("layers");
        layers.setAccessible(true);
        List<?> list = (List<?>) layers.get(renderer);
        var armour = list.stream().filter(layer -> layer instanceof net.minecraft.client.renderer.entity.layers.WolfArmorLayer).toList();
        // Exactly one wolf armour layer must be present, and it must be the mod's subclass, so the
        // skeleton wolf has a single armour layer.
        assertEquals(1, armour.size());
        assertInstanceOf(com.ixbevik.client.layer.SkeletonWolfArmorLayer.class, armour.get(0));
        // The layer's model is read from WolfArmorLayer's private model field and must be the
        // skeleton wolf model.
        Field model = net.minecraft.client.renderer.entity.layers.WolfArmorLayer.class.getDeclaredField("model");
        model.setAccessible(true);
        assertInstanceOf(com.ixbevik.client.model.SkeletonWolfModel.class, model.get(armour.get(0)));
    }

    @Test
    void mireBubbleRisesPopsAndScattersSmallSplashes() {
        // A new client level is installed so that particles created below have a level to run in.
        Minecraft.getInstance().level = new net.minecraft.client.multiplayer.ClientLevel();
        var engine = Minecraft.getInstance().particleEngine;
        // Particles left over from earlier tests are removed first, so the counts below see only
        // this test's particles.
        engine.particles.clear();
        var bubble = engine.createParticle(com.ixbevik.common.ModParticles.MIRE_BUBBLE.get(), 0.5, 64.0, 0.5, 0.0, 0.0, 0.0);
        assertInstanceOf(com.ixbevik.client.particle.MireBubbleParticle.class, bubble);
        // A bubble lives 20 to 100 ticks, then pops into 4 to 6 small splashes.
        int ticks = 0;
        // isAlive is checked first, so ticks counts the ticks actually run; the cap of 102 ends
        // the loop if the bubble never pops, and the assertion after it then fails.
        while (bubble.isAlive() && ticks++ < 102) {
            engine.tick();
        }
        assertFalse(bubble.isAlive());
        assertTrue(ticks > 20);
        // The bubble is already gone, so every particle left is one of its splashes.
        int splashes = engine.particles.size();
        assertTrue(splashes >= 4 && splashes <= 6, "splashes: " + splashes);
        assertTrue(engine.particles.stream().allMatch(p -> p instanceof com.ixbevik.client.particle.MireSmallSplashParticle));
        // Small splashes live 8 to 40 ticks.
        for (int i = 0; i < 42; i++) {
            engine.tick();
        }
        // After 42 ticks, which is past the 40-tick maximum lifetime of a splash, every splash
        // must have expired.
        assertTrue(engine.particles.isEmpty());
        // The larger splash type must also have a particle factory registered.
        assertNotNull(engine.createParticle(com.ixbevik.common.ModParticles.MIRE_SPLASH.get(), 0.0, 64.0, 0.0, 0.0, 0.0, 0.0));
    }

    @Test
    void pigInMireRollsOnItsSideDuringItsRollWindow() {
        var level = host.Launcher.level();
        net.minecraft.world.entity.animal.Pig pig = create(EntityType.PIG);
        pig.setPos(40.5, 70.0, 40.5);
        // The mire block is placed at the pig's block position, so the pig counts as standing in
        // it.
        level.setBlock(pig.blockPosition(), ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 3);
        // The game posts Pre with the pig's renderer; a renderer without a quadruped model leaves
        // out the leg swing, which only the applied accessor mixin can reach.
        LivingEntityRenderer<?, ?> renderer = (LivingEntityRenderer<?, ?>) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(create(ModEntityTypes.TOUCAN.get()));
        // Mid-roll (100 ticks into the 180-tick window) the pig lies at 90 degrees.
        pig.tickCount = 9600 - pig.getId() * 37 % 9600 + 100;
        PoseStack poseStack = new PoseStack();
        // The Pre event gets a null buffer and light 0.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderLivingEvent.Pre<>(pig, renderer, 0.0F, poseStack, null, 0));
        // Rotating the up vector by the current pose gives y of 0 only when the pig is turned a
        // quarter turn onto its side.
        org.joml.Vector3f up = poseStack.last().pose().transformDirection(new org.joml.Vector3f(0.0F, 1.0F, 0.0F));
        assertEquals(0.0F, up.y, 1.0E-4F);
        // Post must pop what Pre pushed, which the clear check confirms.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderLivingEvent.Post<>(pig, renderer, 0.0F, poseStack, null, 0));
        assertTrue(poseStack.clear());
        // Outside the window, then out of the mire, the pig is left upright: nothing is pushed or turned.
        pig.tickCount += 200;
        // Step 0 checks the pig in the mire but outside the window; it then restores tickCount and
        // removes the mire, so step 1 checks the pig inside the window but out of the mire.
        for (int step = 0; step < 2; step++) {
            PoseStack upright = new PoseStack();
            net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderLivingEvent.Pre<>(pig, renderer, 0.0F, upright, null, 0));
            assertTrue(upright.clear());
            // The pose stays the identity, so Pre neither pushed nor rotated anything.
            assertEquals(new org.joml.Matrix4f(), upright.last().pose());
            pig.tickCount -= 200;
            level.setBlock(pig.blockPosition(), net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
        }
    }

    @Test
    void dirtyPigMudStaysAfterTheMireUntilItDries() {
        var level = host.Launcher.level();
        net.minecraft.world.entity.animal.Pig pig = create(EntityType.PIG);
        pig.setPos(60.5, 70.0, 60.5);
        // This puts the pig 500 ticks into its 9600-tick cycle, the same offset scheme as in the
        // roll test.
        pig.tickCount = 9600 - pig.getId() * 37 % 9600 + 500;
        assertFalse(com.ixbevik.client.layer.DirtyPigMudLayer.isCurrentlyMuddy(pig));
        assertEquals(List.of("minecraft:textures/entity/pig/pig.png"), render(pig));
        level.setBlock(pig.blockPosition(), ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 3);
        // Standing in the mire adds the mud overlay after the vanilla pig texture.
        assertEquals(List.of("minecraft:textures/entity/pig/pig.png", tex("pig/muddy_piggys")), render(pig));
        level.setBlock(pig.blockPosition(), net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
        // Out of the mire the mud stays, wet and opaque for the first 10 seconds.
        assertEquals(List.of("minecraft:textures/entity/pig/pig.png", tex("pig/muddy_piggys")), render(pig));
        assertTrue(com.ixbevik.client.layer.DirtyPigMudLayer.isCurrentlyMuddy(pig));
    }

    @Test
    void vanillaMobsWearTheModLayersByTagVariantAndPack() {
        net.minecraft.world.entity.animal.horse.Llama llama = create(EntityType.LLAMA);
        // A plain llama draws only its vanilla coat texture.
        assertEquals(List.of("minecraft:textures/entity/llama/creamy.png"), render(llama));
        llama.addTag(com.ixbevik.common.LlamaVariantHooks.JOLLY_LLAMA_TAG);
        // The jolly tag adds a decor overlay as the second request.
        assertEquals(tex("llama/decor/jolly_llama_decor"), render(llama).get(1));
        net.minecraft.world.entity.animal.Sheep sheep = create(EntityType.SHEEP);
        sheep.addTag(com.ixbevik.common.SheepVariantHooks.MOSSY_OVERLAY_TAG);
        assertEquals(tex("sheep/moss_overlay"), render(sheep).get(1));
        // A reload that finds a Fresh Animations model replaces the moss with the pack's own; the next reload clears it.
        var event = new net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent();
        ClientRenderHooks.onRegisterReloadListeners(event);
        // The first registered listener is used, and its first argument answers resource lookups:
        // here only optifine/cem/spider.jem exists.
        var listener = event.getListeners().get(0);
        listener.reload(id -> java.util.Optional.ofNullable(id.getPath().equals("optifine/cem/spider.jem") ? new net.minecraft.server.packs.resources.Resource() : null), null);
        // With that model found the moss overlay is dropped, leaving only the sheep's own texture.
        assertEquals(1, render(sheep).size());
        listener.reload(id -> java.util.Optional.empty(), null);
        assertEquals(2, render(sheep).size());
        // Muddy pigs and fancy chickens get their overlays by variant asset.
        net.minecraft.world.entity.animal.Pig pig = create(EntityType.PIG);
        // The muddy pig variant adds two overlays after the first request, checked as the second
        // and third textures.
        variant(pig, com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariants.REGISTRIES, "ixbevik:muddy_pig");
        assertEquals(List.of(tex("pig/muddy_pig"), tex("pig/pig_muddy_flower")), render(pig).subList(1, 3));
        net.minecraft.world.entity.animal.Chicken chicken = create(EntityType.CHICKEN);
        // A chicken with the default variant draws a single texture.
        assertEquals(1, render(chicken).size());
        variant(chicken, com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariants.REGISTRIES, "ixbevik:fancy_chicken");
        assertEquals(tex("chicken/fancy_chicken"), render(chicken).get(1));
    }

    @Test
    void fancyChickenOverlayIsAdultOnAnAdult() throws ReflectiveOperationException {
        net.minecraft.world.entity.animal.Chicken chicken = create(EntityType.CHICKEN);
        variant(chicken, com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariants.REGISTRIES, "ixbevik:fancy_chicken");
        render(chicken);
        Field layers = LivingEntityRenderer.class.getDeclaredField("layers");
        layers.setAccessible(true);
        // The fancy overlay is expected to be the renderer's first layer.
        Object overlay = ((List<?>) layers.get(Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(chicken))).get(0);
        Field model = com.ixbevik.client.layer.FancyChickenOverlayLayer.class.getDeclaredField("model");
        model.setAccessible(true);
        // The overlay model must not be in its young state when the chicken is an adult.
        assertFalse(((net.minecraft.client.model.EntityModel<?>) model.get(overlay)).young);
    }

    /**
     * Looks the variant data up by id in the given registry map and sets it on the entity's
     * variant holder; orElseThrow fails if the entity has no holder, and the unchecked cast lets
     * any data type through.
     */
    @SuppressWarnings("unchecked")
    static void variant(net.minecraft.world.entity.LivingEntity entity, java.util.Map<ResourceLocation, ?> registry, String id) {
        ((com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder<Object>) com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder.getHolder(entity).orElseThrow()).setVariantData(registry.get(ResourceLocation.parse(id)));
    }

    @Test
    void blocksAndItemsCarriedByModMobs() {
        List<BlockState> blocks = Minecraft.getInstance().getBlockRenderer().rendered;
        com.ixbevik.common.entity.TropicalSlime slime = create(ModEntityTypes.TROPICAL_SLIME.get());
        CompoundTag coral = new CompoundTag();
        // Each coral entry has a variant number and an alive flag in the CoralList compounds.
        coral.putInt("CoralVariant", 2);
        coral.putBoolean("CoralAlive", true);
        CompoundTag unknown = new CompoundTag();
        unknown.putInt("CoralVariant", 9);
        unknown.putBoolean("CoralAlive", true);
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        list.add(coral);
        list.add(unknown);
        CompoundTag data = new CompoundTag();
        data.put("CoralList", list);
        slime.setCoralData(data);
        // Coral shows only from size 8; an unknown variant is dead brain coral even when alive.
        for (int size : new int[] {4, 8}) {
            slime.setSize(size, false);
            blocks.clear();
            // The slime texture is requested twice at any size.
            assertEquals(List.of(tex("tropical_slime/tropical_slime"), tex("tropical_slime/tropical_slime")), render(slime));
            // Variant 2 alive draws fire coral, and variant 9 draws dead brain coral although it
            // is flagged alive.
            assertEquals(size < 8 ? List.of() : List.of(net.minecraft.world.level.block.Blocks.FIRE_CORAL.defaultBlockState(), net.minecraft.world.level.block.Blocks.DEAD_BRAIN_CORAL.defaultBlockState()), blocks);
        }
        com.ixbevik.common.entity.MelonGolem golem = create(ModEntityTypes.MELON_GOLEM.get());
        blocks.clear();
        render(golem);
        // By default the melon golem carries one carved melon block.
        assertEquals(List.of(ModBlocks.CARVED_MELON.get().defaultBlockState()), blocks);
        golem.setPumpkin(false);
        blocks.clear();
        render(golem);
        // With the pumpkin flag cleared, no block is drawn.
        assertTrue(blocks.isEmpty());
        com.ixbevik.common.entity.VilerWitch witch = create(ModEntityTypes.VILER_WITCH.get());
        // The item-in-hand renderer records each stack it draws, and the list is cleared before
        // use.
        List<ItemStack> held = Minecraft.getInstance().getItemInHandRenderer().rendered;
        held.clear();
        render(witch);
        assertTrue(held.isEmpty());
        ItemStack wheat = new ItemStack(net.minecraft.world.item.Items.WHEAT);
        witch.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, wheat);
        // held is not cleared again; the first render added nothing, so only the wheat is
        // expected.
        render(witch);
        assertEquals(List.of(wheat), held);
    }

    @Test
    void muddedPigsWearMudAwayFromTheMire() {
        net.minecraft.world.entity.animal.Pig pig = create(EntityType.PIG);
        TeacupPigEntity teacup = create(ModEntityTypes.TEACUP_PIG.get());
        // The tag alone adds the mud overlay with no mire nearby, for both the vanilla pig and the
        // teacup pig.
        pig.addTag("ixbevik.pig_mudded_overlay");
        teacup.addTag("ixbevik.pig_mudded_overlay");
        assertEquals(List.of("minecraft:textures/entity/pig/pig.png", tex("pig/muddy_piggys")), render(pig));
        assertEquals(List.of(tex("teacup_pig/teacup_pig"), tex("teacup_pig/teacup_pig_mud")), render(teacup));
    }

    @Test
    void teacupPigMudOnlyAfterTheMire() {
        TeacupPigEntity pig = create(ModEntityTypes.TEACUP_PIG.get());
        pig.setPos(80.5, 70.0, 80.5);
        host.Launcher.level().setBlock(pig.blockPosition(), ModBlocks.MIRE_BLOCK.get().defaultBlockState(), 3);
        // In the mire the teacup pig draws its mud overlay after its body.
        assertEquals(List.of(tex("teacup_pig/teacup_pig"), tex("teacup_pig/teacup_pig_mud")), render(pig));
        host.Launcher.level().setBlock(pig.blockPosition(), net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
        // The mud is still drawn after the mire block is removed.
        assertEquals(List.of(tex("teacup_pig/teacup_pig"), tex("teacup_pig/teacup_pig_mud")), render(pig));
        // A new teacup pig that has never been in the mire draws only its body, so the mud belongs
        // to the one entity.
        assertEquals(List.of(tex("teacup_pig/teacup_pig")), render(create(ModEntityTypes.TEACUP_PIG.get())));
    }
}
