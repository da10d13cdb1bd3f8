// Stand-in for Minecraft's ServerPlayer: a logged-in player with its connection and recipe book.
package net.minecraft.server.level;

import java.util.Collection;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        // Unlike Minecraft, no packet is sent and no advancement trigger runs.
        return recipeBook.addRecipes(recipes);
    }

    public ServerRecipeBook getRecipeBook() {
        return recipeBook;
    }
}
