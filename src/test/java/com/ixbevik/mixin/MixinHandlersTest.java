/*
 * Tests the mod's mixin handlers by calling them through reflection with the arguments their
 * injection points pass, using Mixin's callback objects. decide wraps a handler with a cancellable
 * returnable callback and reports the value it set. call invokes a handler by name. Handlers that
 * read the instance they are mixed into run from mixedInto, which rewrites the mixin's bytecode
 * into a class of static methods. The tests share the level from host.Launcher and the render
 * state held in SheepVariantHooks and ParrotShoulderTextureState, and some of them reset that
 * state in finally blocks. The last test checks the mixin config against the compiled classes and
 * the mod metadata.
 */
package com.ixbevik.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.blackgear.vanillabackport.common.api.modules.mob_variant.VariantDataHolder;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.chicken.ChickenVariants;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.cow.CowVariants;
import com.blackgear.vanillabackport.common.level.entities.mob.animal.pig.PigVariants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbevik.client.ClientRenderHooks;
import com.ixbevik.client.ParrotShoulderTextureState;
import com.ixbevik.common.LlamaVariantHooks;
import com.ixbevik.common.ModBlocks;
import com.ixbevik.common.ModEntityTypes;
import com.ixbevik.common.ModItems;
import com.ixbevik.common.ModSounds;
import com.ixbevik.common.SheepVariantHooks;
import com.ixbevik.common.TurtleEggGeneticsData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mixins are not applied here, so each test calls what a handler calls with the arguments it
 * passes: the handler itself where it does not depend on the class it is mixed into, else the
 * handler run on an instance of that class (mixedInto) or the mod code the handler calls.
 */
class MixinHandlersTest {
    /**
     * Tag that a ruby turtle carries; the turtle test gives it to both parents and looks for it on
     * hatchlings.
     */
    private static final String RUBY = "ixbevik.turtle_variant.ruby_turtle";

    @BeforeAll
    static void load() {
        host.Launcher.load();
    }

    @Test
    void coralOnTropicalSlimeBlockCountsAsWet() {
        ServerLevel level = host.Launcher.level();
        // A position of its own in the shared level, away from the turtle nest at 310, 64, 310.
        BlockPos coral = new BlockPos(300, 70, 300);
        level.setBlock(coral.below(), ModBlocks.TROPICAL_SLIME_BLOCK.get().defaultBlockState(), 3);
        // With tropical slime beneath, the handler cancels with true, so the coral counts as wet.
        // Over dirt it leaves the result alone, and decide gives null.
        assertEquals(true, decide(null, BaseCoralPlantBlockMixin.class, "ixbevik$scanForWater", Blocks.AIR.defaultBlockState(), level, coral));
        level.setBlock(coral.below(), Blocks.DIRT.defaultBlockState(), 3);
        assertNull(decide(null, BaseCoralPlantBlockMixin.class, "ixbevik$scanForWater", Blocks.AIR.defaultBlockState(), level, coral));
    }

    @Test
    void variantSheepTintAndShornWool() {
        Sheep sheep = EntityType.SHEEP.create(host.Launcher.level());
        // No sheep is being rendered yet, so the tint handler does not override the dye colour.
        assertNull(decide(null, SheepMixin.class, "ixbevik$injectExactHexCamouflage", DyeColor.WHITE));
        SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.set(sheep);
        try {
            // A sheep that is being rendered but has no variant tag still gets no override.
            assertNull(decide(null, SheepMixin.class, "ixbevik$injectExactHexCamouflage", DyeColor.WHITE));
            sheep.addTag("ixbevik.sheep_variant.rainbow_sheep");
            // With the rainbow tag, the handler returns a fixed ARGB colour in place of the dye
            // colour.
            assertEquals(0xFFA12F22, decide(null, SheepMixin.class, "ixbevik$injectExactHexCamouflage", DyeColor.WHITE));
        } finally {
            // Clears the shared render slot even when an assertion fails, so later tests start
            // with no sheep.
            SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.remove();
        }
        // The variant tag read back from the sheep maps to the rainbow wool item, and rocky sheep
        // are shorn for light grey wool.
        String tag = SheepVariantHooks.getCustomTag(sheep);
        assertSame(ModBlocks.RAINBOW_WOOL.get().asItem(), SheepVariantHooks.getWoolItemForVariant(tag));
        assertSame(Items.LIGHT_GRAY_WOOL, SheepVariantHooks.getWoolItemForVariant("ixbevik.sheep_variant.rocky_sheep"));
    }

    @Test
    void rainbowBedHeadIsAHome() {
        BlockState foot = ModBlocks.RAINBOW_BED.get().defaultBlockState().setValue(BedBlock.PART, BedPart.FOOT);
        // Only the head half of the rainbow bed maps to the home point of interest; the foot half
        // and other blocks get no override.
        Object home = decide(null, PoiTypesMixin.class, "eba$mapRainbowBedToHome", foot.setValue(BedBlock.PART, BedPart.HEAD));
        assertTrue(((Optional<Holder<PoiType>>) home).orElseThrow().is(PoiTypes.HOME));
        assertNull(decide(null, PoiTypesMixin.class, "eba$mapRainbowBedToHome", foot));
        assertNull(decide(null, PoiTypesMixin.class, "eba$mapRainbowBedToHome", Blocks.DIRT.defaultBlockState()));
    }

    @Test
    void turtleParentsReachTheNestAndItsHatchlings() {
        ServerLevel level = host.Launcher.level();
        BlockPos nest = new BlockPos(310, 64, 310);
        Turtle mother = EntityType.TURTLE.create(level);
        Turtle father = EntityType.TURTLE.create(level);
        mother.addTag(RUBY);
        father.addTag(RUBY);
        // The parents are recorded on the mother and then moved to the nest position, where
        // hatchlings look them up.
        TurtleEggGeneticsData.recordPendingParents(mother, father);
        TurtleEggGeneticsData.transferPendingParentsToNest(mother, level, nest);
        TurtleEggBlockMixin mixin = new TurtleEggBlockMixin();
        BlockState eggs = Blocks.TURTLE_EGG.defaultBlockState();
        Turtle first = hatch(mixin, level, nest, eggs);
        assertTrue(first.getTags().contains(RUBY));
        // The hatchling keeps the baby age passed to the handler.
        assertEquals(-24000, first.getAge());

        level.setBlock(nest, eggs, 3);
        // While eggs remain at the nest, the cleanup handler keeps the recorded parents, so the
        // next hatchling is still ruby.
        call(mixin, "eba$removeGeneticsAfterNestHatches", eggs, level, nest, fixed(1), new CallbackInfo("randomTick", false));
        assertTrue(hatch(mixin, level, nest, eggs).getTags().contains(RUBY));
        level.setBlock(nest, Blocks.AIR.defaultBlockState(), 3);
        // Once the nest is air, the cleanup drops the parents, so the next hatchling no longer
        // inherits ruby.
        call(mixin, "eba$removeGeneticsAfterNestHatches", eggs, level, nest, fixed(1), new CallbackInfo("randomTick", false));
        assertFalse(hatch(mixin, level, nest, eggs).getTags().contains(RUBY));
    }

    @Test
    void llamaDecorIsJollyThenRainbowCarpet() {
        // The decor model that the accessor below returns to the handler.
        LlamaModel<Llama> decor = new LlamaModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.LLAMA_DECOR));
        // Subclass of the mixin that also implements its accessor interface, so the handler
        // reaches the decor model through this instance. render is given an empty body.
        class Layer extends LlamaDecorLayerMixin implements LlamaDecorLayerAccessor {
            Layer() {
                super(new RenderLayerParent<>() {
                    @Override
                    public LlamaModel<Llama> getModel() {
                        return new LlamaModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.LLAMA));
                    }

                    @Override
                    public ResourceLocation getTextureLocation(Llama entity) {
                        return null;
                    }
                });
            }

            @Override
            public LlamaModel<Llama> eba$getDecorModel() {
                return decor;
            }

            @Override
            public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Llama entity, float limbSwing,
                               float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            }
        }
        Llama llama = EntityType.LLAMA.create(host.Launcher.level());
        // The buffer source records each render type requested, and the texture list checked after
        // the loop comes from it.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Step 0 has no carpet and no jolly tag, step 1 adds the rainbow carpet, and step 2 also
        // adds the jolly tag. The handler must cancel the vanilla render from step 1 on.
        for (int step = 0; step < 3; step++) {
            if (step == 1) {
                llama.setItemSlot(EquipmentSlot.BODY, new ItemStack(ModItems.RAINBOW_CARPET.get()));
            } else if (step == 2) {
                llama.addTag(LlamaVariantHooks.JOLLY_LLAMA_TAG);
            }
            CallbackInfo ci = new CallbackInfo("render", true);
            call(new Layer(), LlamaDecorLayerMixin.class, "eba$renderRainbowCarpet", new PoseStack(), buffers, 0, llama, 0F, 0F, 0F, 0F, 0F, 0F, ci);
            assertEquals(step > 0, ci.isCancelled());
        }
        // One texture is recorded per cancelled step, in order. Step 1 gives the rainbow carpet,
        // and step 2 gives the jolly decor even though the carpet is still worn.
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/llama/decor/rainbow.png"),
                ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/llama/decor/jolly_llama_decor.png")),
                buffers.requested.stream().map(type -> type.texture).toList());
    }

    @Test
    void modelsSwappedByAssetAndSheepPublished() {
        ServerLevel level = host.Launcher.level();
        // renderer.model is set by hand on each round, so the test can observe both the swap and
        // the restore.
        LivingEntityRendererMixin renderer = new LivingEntityRendererMixin();
        Pig pig = EntityType.PIG.create(level);
        setVariant(pig, PigVariants.REGISTRIES, "ixbevik:muddy_pig_poppy");
        Chicken chicken = EntityType.CHICKEN.create(level);
        setVariant(chicken, ChickenVariants.REGISTRIES, "ixbevik:fancy_chicken");
        Cow cow = EntityType.COW.create(level);
        setVariant(cow, CowVariants.REGISTRIES, "ixbevik:umbra_cow");
        Pig teacup = ModEntityTypes.TEACUP_PIG.get().create(level);
        setVariant(teacup, PigVariants.REGISTRIES, "ixbevik:muddy_pig_poppy");
        Map<LivingEntity, EntityModel<?>> swaps = Map.of(pig, ClientRenderHooks.MUDDY_FLOWER_PIG_MODEL,
                chicken, ClientRenderHooks.FANCY_CHICKEN_MODEL, cow, ClientRenderHooks.VACA_LANUDA_MODEL);
        // The teacup pig shares the muddy flower variant but is not in swaps, so it must keep the
        // renderer's own model.
        for (LivingEntity entity : List.of(pig, chicken, cow, teacup)) {
            // The renderer's own model: any model but the one expected in its place.
            EntityModel<?> own = entity == cow ? ClientRenderHooks.FANCY_CHICKEN_MODEL : ClientRenderHooks.VACA_LANUDA_MODEL;
            renderer.model = own;
            render(renderer, "ixbevik$swapModelAndCaptureSheep", entity);
            // getOrDefault gives the expected swapped model, or the renderer's own model when no
            // swap applies.
            assertSame(swaps.getOrDefault(entity, own), renderer.model);
            render(renderer, "ixbevik$restoreModelAndReleaseSheep", entity);
            assertSame(own, renderer.model);
        }
        Sheep sheep = EntityType.SHEEP.create(level);
        // Rendering a sheep publishes it as the current sheep for the tint handler, and restoring
        // clears it again.
        render(renderer, "ixbevik$swapModelAndCaptureSheep", sheep);
        assertSame(sheep, SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.get());
        render(renderer, "ixbevik$restoreModelAndReleaseSheep", sheep);
        assertNull(SheepVariantHooks.CURRENTLY_RENDERING_SHEEP.get());
    }

    @Test
    void birdsOnTheShoulderAndGoldenParrots() {
        ServerLevel level = host.Launcher.level();
        Player player = new Player(level);
        // Only the left shoulder parrot carries the golden tag; the right one is a plain parrot.
        ListTag tags = new ListTag();
        tags.add(StringTag.valueOf("ixbevik.parrot_variant.golden_parrot"));
        player.getShoulderEntityLeft().putString("id", "minecraft:parrot");
        player.getShoulderEntityLeft().put("Tags", tags);
        player.getShoulderEntityRight().putString("id", "minecraft:parrot");
        List<Boolean> golden = new ArrayList<>();
        // Each draw records whether the golden flag is set at that moment, which shows the handler
        // sets it around the draw.
        Consumer<Object> draw = parrot -> golden.add(ParrotShoulderTextureState.isGoldenParrotShoulder());
        // left is true for the left shoulder and false for the right.
        for (boolean left : new boolean[] {true, false}) {
            call(new ParrotOnShoulderLayerMixin(), "eba$renderShoulderParrotWithVariant", Optional.of("parrot"), draw,
                    new PoseStack(), null, 0, player, 0F, 0F, 0F, 0F, left);
        }
        assertEquals(List.of(true, false), golden);
        // The flag must be cleared after the draws, so it cannot leak into later parrot rendering.
        assertFalse(ParrotShoulderTextureState.isGoldenParrotShoulder());
        // With toucan and crow on the shoulders, the parrot draw is not called, so golden gains no
        // entries. One texture per bird is requested from the buffers instead.
        player.getShoulderEntityLeft().putString("id", "ixbevik:toucan");
        player.getShoulderEntityRight().putString("id", "ixbevik:crow");
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        for (boolean left : new boolean[] {true, false}) {
            call(new ParrotOnShoulderLayerMixin(), "eba$renderShoulderParrotWithVariant", Optional.of("parrot"), draw,
                    new PoseStack(), buffers, 0, player, 0F, 0F, 0F, 0F, left);
        }
        assertEquals(2, golden.size());
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/toucan.png"),
                ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/crow.png")),
                buffers.requested.stream().map(type -> type.texture).toList());

        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/entity/parrot/golden_parrot.png");
        // The shoulder texture handler overrides only while the golden flag is set, whatever
        // variant is passed.
        assertNull(decide(null, ParrotRendererMixin.class, "eba$useGoldenTextureForShoulder", Parrot.Variant.BLUE));
        ParrotShoulderTextureState.setGoldenParrotShoulder(true);
        try {
            assertEquals(texture, decide(null, ParrotRendererMixin.class, "eba$useGoldenTextureForShoulder", Parrot.Variant.BLUE));
        } finally {
            // Reset in finally, so a failed assertion cannot leave the golden flag set.
            ParrotShoulderTextureState.setGoldenParrotShoulder(false);
        }
        Parrot parrot = EntityType.PARROT.create(level);
        // The entity texture handler goes by the parrot's own tag and needs no flag.
        assertNull(decide(new ParrotRendererMixin(), ParrotRendererMixin.class, "eba$useGoldenParrotTexture", parrot));
        parrot.addTag("ixbevik.parrot_variant.golden_parrot");
        assertEquals(texture, decide(new ParrotRendererMixin(), ParrotRendererMixin.class, "eba$useGoldenParrotTexture", parrot));
    }

    @Test
    void texturesChosenByTagAndAsset() {
        ServerLevel level = host.Launcher.level();
        // Each variant's tag and texture path share the name. assertTexture also checks that the
        // image exists among the mod's assets.
        for (String variant : new String[] {"bold_striped", "freckled", "harelequin", "muddy_foot", "vested"}) {
            Rabbit rabbit = EntityType.RABBIT.create(level);
            rabbit.addTag("ixbevik.rabbit_variant." + variant + "_rabbit");
            assertTexture("entity/rabbit/" + variant + "_rabbit", new RabbitRendererMixin(), "ixbevik$getCustomTexture", rabbit);
        }
        for (String variant : new String[] {"fuzzy", "inky", "long_nosed", "patched", "rocky", "flecked", "rainbow"}) {
            Sheep sheep = EntityType.SHEEP.create(level);
            sheep.addTag("ixbevik.sheep_variant." + variant + "_sheep");
            assertTexture("entity/sheep/" + variant + "_sheep", new SheepRendererMixin(), "ixbevik$getCustomTexture", sheep);
        }
        Phantom phantom = EntityType.PHANTOM.create(level);
        // An untagged phantom gets no override, so decide gives null.
        assertTexture(null, new PhantomRendererMixin(), "eba$useFamiliarPhantomTexture", phantom);
        phantom.addTag("ixbevik.phantom_variant.familiar_phantom");
        assertTexture("entity/phantom/familiar_phantom", new PhantomRendererMixin(), "eba$useFamiliarPhantomTexture", phantom);
        Pig pig = EntityType.PIG.create(level);
        setVariant(pig, PigVariants.REGISTRIES, "ixbevik:mottled_pig");
        // A mod pig variant that is not a muddy flower pig gets no override from this handler.
        assertTexture(null, new PigRendererMixin(), "ixbevik$getMuddyFlowerPigTexture", pig);
        setVariant(pig, PigVariants.REGISTRIES, "ixbevik:muddy_pig_allium");
        assertTexture("entity/pig/muddy_flower_pigs/muddyflowerpig_allium", new PigRendererMixin(), "ixbevik$getMuddyFlowerPigTexture", pig);
    }

    @Test
    void darkGoatsAndRubyTurtlesGetTheirTextures() {
        Goat goat = EntityType.GOAT.create(host.Launcher.level());
        // The untagged goat gets no override, and the dark goat tag switches it to the dark goat
        // texture.
        assertTexture(null, new GoatRendererMixin(), "eba$useDarkGoatTexture", goat);
        goat.addTag("ixbevik.goat_variant.dark_goat");
        assertTexture("entity/goat/dark_goat", new GoatRendererMixin(), "eba$useDarkGoatTexture", goat);
        Turtle turtle = EntityType.TURTLE.create(host.Launcher.level());
        turtle.addTag(RUBY);
        assertTexture("entity/turtle/ruby_turtle", new TurtleRendererMixin(), "eba$useRubyTurtleTexture", turtle);
    }

    @Test
    void darkBrownLlamasGetTheirTexture() {
        Llama llama = EntityType.LLAMA.create(host.Launcher.level());
        assertTexture(null, new LlamaRendererMixin(), "eba$useDarkBrownLlamaTexture", llama);
        // The first entry of the custom tags array is the tag tied to the dark brown texture.
        llama.addTag(LlamaVariantHooks.CUSTOM_TAGS[0]);
        assertTexture("entity/llama/dark_brown_llama", new LlamaRendererMixin(), "eba$useDarkBrownLlamaTexture", llama);
    }

    @Test
    void drownedEggPicksOneOfThreeDrownedUnlessItNamesOne() {
        // The handler reads the spawn egg it runs on, so it is called through the rewritten class
        // with the egg item first.
        Class<?> egg = mixedInto(DrownedSpawnEggMixin.class, SpawnEggItem.class);
        ItemStack stack = new ItemStack(Items.DROWNED_SPAWN_EGG);
        Set<Object> picked = new HashSet<>();
        // A hundred draws are expected to reach every type the handler picks from. The resulting
        // set must be exactly the three drowned types.
        for (int i = 0; i < 100; i++) {
            picked.add(decide(null, egg, "ixbevik$shareDrownedSpawnEgg", Items.DROWNED_SPAWN_EGG, stack));
        }
        assertEquals(Set.of(EntityType.DROWNED, ModEntityTypes.LOBBER_DROWNED.get(), ModEntityTypes.BOULDERING_DROWNED.get()), picked);
        CompoundTag named = new CompoundTag();
        named.putString("id", "minecraft:drowned");
        // Once the stack's entity data names an entity, the handler leaves the egg's choice alone.
        stack.set(DataComponents.ENTITY_DATA, CustomData.of(named));
        assertNull(decide(null, egg, "ixbevik$shareDrownedSpawnEgg", Items.DROWNED_SPAWN_EGG, stack));
        SpawnEggItem crowEgg = (SpawnEggItem) ModItems.CROW_SPAWN_EGG.get();
        // The crow egg gets no override.
        assertNull(decide(null, egg, "ixbevik$shareDrownedSpawnEgg", crowEgg, new ItemStack(crowEgg)));
    }

    @Test
    void plainSheepCowsAndRabbitsMateWithTheirModKinInLove() {
        ServerLevel level = host.Launcher.level();
        // One rewritten class serves all three handlers, each of which takes the first animal as
        // its instance.
        Class<?> mixed = mixedInto(AnimalCanMateMixin.class, Animal.class);
        Player player = new Player(level);
        Map<String, List<EntityType<? extends Animal>>> pairs = Map.of(
                "ixbevik$allowHornedSheepCrossBreed", List.of(EntityType.SHEEP, ModEntityTypes.HORNED_SHEEP.get()),
                "ixbevik$allowVanillaCowMateWithWoolyCow", List.of(EntityType.COW, ModEntityTypes.WOOLY_COW.get()),
                "ixbevik$allowRabbitCrossBreed", List.of(EntityType.RABBIT, ModEntityTypes.HYPER_RABBIT.get()));
        pairs.forEach((handler, types) -> {
            Animal plain = types.get(0).create(level);
            Animal kin = types.get(1).create(level);
            // With only the plain animal in love the handler must answer false. With both in love
            // it must answer true, allowing the cross-breed.
            plain.setInLove(player);
            assertEquals(false, decide(null, mixed, handler, plain, kin), handler);
            kin.setInLove(player);
            assertEquals(true, decide(null, mixed, handler, plain, kin), handler);
        });
    }

    @Test
    void fancyChickensHaveTheirOwnSoundsAndCrowAtDawn() {
        // A fresh level, so the day times set below affect only this chicken.
        ServerLevel level = new ServerLevel();
        Class<?> mixed = mixedInto(ChickenMixin.class, Chicken.class);
        List<SoundEvent> played = new ArrayList<>();
        // playSound is overridden to record sounds instead of playing them, so the crow can be
        // counted.
        Chicken chicken = new Chicken(EntityType.CHICKEN, level) {
            @Override
            public void playSound(SoundEvent sound, float volume, float pitch) {
                played.add(sound);
            }
        };
        // Without the fancy variant, the ambient sound handler gives no override.
        assertNull(decide(null, mixed, "ixbevik$customAmbientSound", chicken));
        setVariant(chicken, ChickenVariants.REGISTRIES, "ixbevik:fancy_chicken");
        assertSame(ModSounds.FANCY_CHICKEN_AMBIENT.get(), decide(null, mixed, "ixbevik$customAmbientSound", chicken));
        assertSame(ModSounds.FANCY_CHICKEN_HURT.get(), decide(null, mixed, "ixbevik$customHurtSound", chicken, level.damageSources().generic()));
        assertSame(ModSounds.FANCY_CHICKEN_DEATH.get(), decide(null, mixed, "ixbevik$customDeathSound", chicken));
        // Across three aiStep calls at day times 24040, 24041 and 24160, exactly one crow must be
        // played.
        for (long time : new long[] {24040, 24041, 24160}) {
            level.setDayTime(time);
            call(null, mixed, "ixbevik$customAiStep", chicken, new CallbackInfo("aiStep", false));
        }
        assertEquals(List.of(ModSounds.FANCY_CHICKEN_CROW.get()), played);
    }

    @Test
    void jollyLlamasHaveTheirOwnSounds() {
        Class<?> mixed = mixedInto(LlamaMixin.class, Llama.class);
        List<SoundEvent> played = new ArrayList<>();
        Llama llama = new Llama(EntityType.LLAMA, host.Launcher.level()) {
            @Override
            public void playSound(SoundEvent sound, float volume, float pitch) {
                played.add(sound);
            }
        };
        // The first pass runs without the jolly tag and the second with it.
        for (boolean jolly : new boolean[] {false, true}) {
            if (jolly) {
                llama.addTag(LlamaVariantHooks.JOLLY_LLAMA_TAG);
            }
            assertSame(jolly ? ModSounds.JOLLY_LLAMA_AMBIENT.get() : null, decide(null, mixed, "ixbevik$jollyAmbientSound", llama));
            // The step handler must cancel the vanilla step sound only for a jolly llama. The
            // recorded list must then hold a single jolly step sound.
            CallbackInfo step = new CallbackInfo("playStepSound", true);
            call(null, mixed, "ixbevik$jollyStepSound", llama, BlockPos.ZERO, Blocks.DIRT.defaultBlockState(), step);
            assertEquals(jolly, step.isCancelled());
        }
        assertEquals(List.of(ModSounds.JOLLY_LLAMA_STEP.get()), played);
    }

    @Test
    void configNamesEveryMixinWithClientOnesApart() throws Exception {
        // The directory that the compiled mixin classes load from, which must also hold the mixin
        // config and the mods.toml file.
        Path dir = Path.of(CowMixin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        JsonObject config = JsonParser.parseString(Files.readString(dir.resolve("ixbevik.mixins.json"))).getAsJsonObject();
        Set<String> listed = new TreeSet<>();
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                // Config entries are class names relative to com.ixbevik.mixin, with dots turned
                // into path separators.
                Path file = dir.resolve("com/ixbevik/mixin/" + name.getAsString().replace('.', '/') + ".class");
                // A class is listed under client exactly when its bytecode mentions the
                // net/minecraft/client package.
                assertEquals(side.equals("client"), new String(Files.readAllBytes(file)).contains("net/minecraft/client/"), name.toString());
                listed.add(dir.relativize(file).toString());
            }
        }
        try (Stream<Path> files = Files.walk(dir.resolve("com/ixbevik/mixin"))) {
            // The set of compiled classes under the mixin package, nested ones included, must
            // equal the set the config lists.
            assertEquals(files.map(dir::relativize).map(Path::toString).filter(f -> f.endsWith(".class")).collect(Collectors.toCollection(TreeSet::new)), listed);
        }
        // The mod's metadata must point to this config file.
        assertTrue(Files.readString(dir.resolve("META-INF/neoforge.mods.toml")).contains("config=\"ixbevik.mixins.json\""));
    }

    /**
     * Runs a texture handler on the entity through decide. A null expected value means no
     * override. Otherwise the path is expanded to textures/, then the value, then .png in the mod
     * namespace, and that file must exist under assets/ixbevik.
     */
    private static void assertTexture(String expected, Object mixin, String handler, Entity entity) {
        Object texture = decide(mixin, mixin.getClass(), handler, entity);
        if (expected == null) {
            assertNull(texture);
            return;
        }
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("ixbevik", "textures/" + expected + ".png");
        assertEquals(location, texture);
        assertNotNull(MixinHandlersTest.class.getClassLoader().getResource("assets/ixbevik/" + location.getPath()));
    }

    /**
     * Runs the hatch handler on a new turtle with the baby age, the eggs, the nest and a random
     * source whose bounded draws give 1.
     */
    private static Turtle hatch(TurtleEggBlockMixin mixin, ServerLevel level, BlockPos nest, BlockState eggs) {
        Turtle hatchling = EntityType.TURTLE.create(level);
        call(mixin, "eba$inheritRubyVariantForHatchling", hatchling, -24000, eggs, level, nest, fixed(1));
        return hatchling;
    }

    private static void render(LivingEntityRendererMixin renderer, String handler, LivingEntity entity) {
        // Passes arguments in the render method's order: zero floats, a fresh pose stack, no
        // buffers and light 0, then a callback that is not cancellable.
        call(renderer, handler, entity, 0F, 0F, new PoseStack(), null, 0, new CallbackInfo("render", false));
    }

    @SuppressWarnings("unchecked")
    private static void setVariant(LivingEntity entity, Map<ResourceLocation, ?> registry, String id) {
        Object variant = registry.get(ResourceLocation.parse(id));
        assertNotNull(variant, id);
        ((VariantDataHolder<Object>) VariantDataHolder.getHolder(entity).orElseThrow()).setVariantData(variant);
    }

    /** A random source whose bounded int draws are fixed, so an untracked hatchling is never ruby. */
    private static RandomSource fixed(int nextInt) {
        return new RandomSource(0) {
            @Override
            public int nextInt(int bound) {
                return nextInt;
            }
        };
    }

    /**
     * The mixin's methods as static ones that take, first, the instance they are mixed into: the
     * handlers then run on that instance, as once the mixin is applied.
     */
    private static Class<?> mixedInto(Class<?> mixin, Class<?> target) {
        // The mixin's class bytes are read from beside it on the classpath.
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            ClassNode node = new ClassNode();
            // Frames are skipped on read and recomputed on write, because the changed descriptors
            // invalidate the old ones.
            new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
            String owner = node.name;
            String self = Type.getDescriptor(target);
            // Renamed so the new class can be defined next to the mixin, in the same package,
            // without clashing with it.
            node.name = owner + "$Applied";
            node.access = Opcodes.ACC_PUBLIC;
            // Constructors are dropped, and only the static methods of the rewritten class are
            // used.
            node.methods.removeIf(method -> method.name.equals("<init>"));
            for (MethodNode method : node.methods) {
                // An instance method becomes static, with the target type prepended to its
                // parameters. Slot 0 held this and now holds the target instance, so the body runs
                // unchanged. For example, with Chicken as the target, (Lfoo;)V becomes
                // (Lnet/minecraft/world/entity/animal/Chicken;Lfoo;)V.
                if ((method.access & Opcodes.ACC_STATIC) == 0) {
                    method.access |= Opcodes.ACC_STATIC;
                    method.desc = "(" + self + method.desc.substring(1);
                }
                // Local variable tables would still give slot 0 the mixin type, so they are
                // removed.
                method.localVariables = null;
                for (AbstractInsnNode insn : method.instructions) {
                    // Calls between the mixin's own methods are redirected to the renamed class.
                    // Instance calls turn static and get the same extra first parameter, which
                    // matches the rewritten methods they call.
                    if (insn instanceof MethodInsnNode call && call.owner.equals(owner)) {
                        if (call.getOpcode() != Opcodes.INVOKESTATIC) {
                            call.setOpcode(Opcodes.INVOKESTATIC);
                            call.desc = "(" + self + call.desc.substring(1);
                        }
                        call.owner = node.name;
                    } else if (insn instanceof FieldInsnNode field && field.owner.equals(owner)) {
                        field.owner = node.name;
                    }
                }
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
            node.accept(writer);
            // Defined through a private lookup in the mixin class, so the new class lands in the
            // same package and class loader.
            return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a cancellable handler and gives the value it returned in place of the target's, or null. */
    private static Object decide(Object mixin, Class<?> type, String handler, Object... args) {
        // Cancellable, so a handler can supply a return value by cancelling.
        CallbackInfoReturnable<Object> cir = new CallbackInfoReturnable<>(handler, true);
        // The callback goes last, because Mixin passes it after the target method's arguments.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        call(mixin, type, handler, all);
        return cir.isCancelled() ? cir.getReturnValue() : null;
    }

    private static void call(Object mixin, String handler, Object... args) {
        // Looks the handler up on the runtime class of the given instance.
        call(mixin, mixin.getClass(), handler, args);
    }

    private static void call(Object mixin, Class<?> type, String handler, Object... args) {
        try {
            // The first declared method with the name is used, because parameter types are not
            // matched, so a handler name must be unique within its class.
            Method method = Arrays.stream(type.getDeclaredMethods()).filter(m -> m.getName().equals(handler)).findFirst().orElseThrow();
            method.setAccessible(true);
            // mixin is null for static handlers and for the rewritten classes, and Method.invoke
            // ignores the receiver of a static method.
            method.invoke(mixin, args);
        } catch (InvocationTargetException e) {
            // Unwraps the handler's own exception or assertion failure, so the test reports it
            // directly.
            throw new AssertionError(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
