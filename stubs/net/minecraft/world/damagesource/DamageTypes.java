// Stand-in for Minecraft's vanilla damage types that the mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;

public final class DamageTypes {
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }

    public static void bootstrap(Registry<DamageType> registry) {
        registry.register(PLAYER_ATTACK, new DamageType("player", 0.1F));
        registry.register(MOB_ATTACK, new DamageType("mob", 0.1F));
        registry.register(EXPLOSION, new DamageType("explosion", 0.1F)).tag(DamageTypeTags.IS_EXPLOSION);
        registry.register(PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1F)).tag(DamageTypeTags.IS_EXPLOSION);
    }
}
