// Stand-in for Minecraft's ServerRecipeBook: the recipes a player knows.
package net.minecraft.stats;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ServerRecipeBook {
    private final Set<ResourceKey<Recipe<?>>> known = new HashSet<>();

    /** Returns how many of the recipes were new. */
    public int addRecipes(Collection<RecipeHolder<?>> recipes) {
        return (int) recipes.stream().filter(recipe -> known.add(recipe.id())).count();
    }

    public boolean contains(ResourceKey<Recipe<?>> recipe) {
        return known.contains(recipe);
    }
}
