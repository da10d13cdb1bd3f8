// Stand-in for Minecraft's RecipeManager: every data/<ns>/recipe/*.json on the classpath.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.fml.loading.ClasspathResources;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        // Recipes from all roots pile up; in the game a later data pack replaces a recipe with the
        // same id.
        for (Path data : ClasspathResources.roots("data")) {
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve("recipe");
                    if (Files.isDirectory(folder)) {
                        read(namespace.getFileName().toString().replace("/", ""), folder);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private void read(String namespace, Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
                String name = folder.relativize(file).toString().replace('\\', '/');
                ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE,
                        Identifier.fromNamespaceAndPath(namespace, name.substring(0, name.length() - ".json".length())));
                try (Reader reader = Files.newBufferedReader(file)) {
                    // Kept as raw JSON, with no parsing and no NeoForge load conditions, so
                    // recipes the game would skip are still listed.
                    recipes.add(new RecipeHolder<>(key, JsonParser.parseReader(reader).getAsJsonObject()));
                }
            }
        }
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
