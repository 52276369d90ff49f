// Stand-in for Minecraft's FoodProperties: only what this mod calls.
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {
}
