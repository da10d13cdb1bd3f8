// Stand-in for Minecraft's RecipeHolder: a recipe's key and its definition.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T>(ResourceKey<Recipe<?>> id, JsonObject value) {
}
