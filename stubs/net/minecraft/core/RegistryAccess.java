// Stand-in for Minecraft's RegistryAccess: the built-in registries plus the data-driven ones
// (damage types, enchantments, biomes) of one server.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

public final class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        BuiltInRegistries.registries().forEach(registry -> registries.put(registry.key(), registry));
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE,
                json -> new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        DamageTypes.bootstrap(damageTypes);
        registries.put(Registries.DAMAGE_TYPE, damageTypes);
        // Only the description is read here; Minecraft's enchantment JSON also carries costs,
        // slots and effects.
        registries.put(Registries.ENCHANTMENT, new Registry<>(Registries.ENCHANTMENT,
                json -> new Enchantment(Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()))));
        // Only these two biomes exist in this stub; other biome keys give empty.
        Registry<Biome> biomes = new Registry<>(Registries.BIOME, null);
        biomes.register(Biomes.PLAINS, new Biome());
        biomes.register(Biomes.DEEP_DARK, new Biome());
        registries.put(Registries.BIOME, biomes);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return registry;
    }
}
