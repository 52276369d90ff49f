/*
 * Defines the mire fluid type: its physical properties and sounds are set once in a FluidType
 * registration, while initializeClient supplies the client-only textures, tint and fog. The three
 * texture ids are shared constants read by those client hooks. register(modEventBus) attaches the
 * register so the type's supplier runs during registration.
 */
package com.ixbevik.common;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.joml.Vector3f;

/**
 * Registers custom fluid types
 */
public class ModFluidTypes {
  /**
   * These are block atlas sprite ids, resolved to
   * assets/ixbevik/textures/block/<name>.png.
   */
  public static final ResourceLocation MIRE_STILL_RL = ResourceLocation.parse("ixbevik:block/mire_still");
  /**
   * Flowing sides of the fluid use their own sprite.
   */
  public static final ResourceLocation MIRE_FLOWING_RL = ResourceLocation.parse("ixbevik:block/mire_flow");
  public static final ResourceLocation MIRE_OVERLAY_RL = ResourceLocation.parse("ixbevik:block/mire_still"); // Reuse still for overlay

  /**
   * Fluid types live in NeoForge's own registry, so this uses its key rather than a vanilla
   * registry key.
   */
  public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(
      NeoForgeRegistries.Keys.FLUID_TYPES, "ixbevik");

  /**
   * fallDistanceModifier 0 clears the fall distance of entities in the mire, canExtinguish puts
   * out burning entities, canHydrate false keeps it from hydrating like water, and motionScale
   * sets how hard its current pushes entities. Bucket sounds are borrowed from lava.
   */
  public static final DeferredHolder<FluidType, FluidType> MIRE_FLUID_TYPE = FLUID_TYPES.register("mire",
      () -> new FluidType(FluidType.Properties.create()
          .descriptionId("block.ixbevik.mire")
          .fallDistanceModifier(0F)
          .canExtinguish(true)
          .canHydrate(false)
          .motionScale(0.004)
          .density(3000) // Thicker than water
          .viscosity(8000) // More viscous than water
          .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL_LAVA)
          .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY_LAVA)
          .sound(SoundActions.FLUID_VAPORIZE, SoundEvents.FIRE_EXTINGUISH)));

        // Only client rendering hooks are set here; server behaviour comes from the properties
        // above. ClientRenderHooks registers them for MIRE_FLUID_TYPE.
        public static void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
          // Each accessor returns a fixed value; none reads the camera, level or tick arguments.
          consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
              return MIRE_STILL_RL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
              return MIRE_FLOWING_RL;
            }

            @Override
            public ResourceLocation getOverlayTexture() {
              return MIRE_OVERLAY_RL;
            }

            @Override
            public int getTintColor() {
              // Tint is ARGB, so all four channels at 0xFF multiply the texture by one and keep it
              // fully opaque.
              return 0xFFFFFFFF; // No tint, use texture colors
            }

            // Returned components are red, green and blue in the 0 to 1 range; the incoming
            // fluidFogColor is discarded.
            @Override
            public Vector3f modifyFogColor(Camera camera,
                                           float partialTick,
                                           ClientLevel level,
                                           int renderDistanceChunks,
                                           float bossColorModifier,
                                           Vector3f fluidFogColor) {
              // Dark brown/murky fog color
              return new Vector3f(0.1f, 0.05f, 0.01f);
            }

            // The mode argument is ignored, so every fog pass gets the same range while this hook
            // applies.
            @Override
            public void modifyFogRender(Camera camera,
                                       FogRenderer.FogMode mode,
                                       float renderDistance,
                                       float partialTick,
                                       float nearDistance,
                                       float farDistance,
                                       FogShape shape) {
              // Fog begins right at the camera.
              RenderSystem.setShaderFogStart(0.0f);
              // Fog is complete half a block away, so almost nothing beyond the camera's own block
              // is visible.
              RenderSystem.setShaderFogEnd(0.5f); // Very short fog distance
            }
          });
        }

  /**
   * MIRE_FLUID_TYPE stays unbound until this has attached FLUID_TYPES and registration has run.
   */
  public static void register(IEventBus modEventBus) {
    FLUID_TYPES.register(modEventBus);
  }
}
