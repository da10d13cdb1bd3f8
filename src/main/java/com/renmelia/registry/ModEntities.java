/*
 * Registers five small projectile entity types under the renmelia namespace through one deferred
 * register, which register then attaches to the mod event bus. Until that happens, none of the
 * holders here can be resolved.
 */
package com.renmelia.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's projectile entity types; holders resolve only after the entity type registry event.
 */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "renmelia");

    /**
     * BRO02 and BRO03 reuse BRO01's hit behavior but are still separate types.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ChainClawEntity>> CHAIN_CLAW = projectile("chain_claw", ChainClawEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<BRO01Entity>> BRO01 = projectile("bro01", BRO01Entity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<BRO02Entity>> BRO02 = projectile("bro02", BRO02Entity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<BRO03Entity>> BRO03 = projectile("bro03", BRO03Entity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<HeavyCannonProjectileEntity>> HEAVY_CANNON_PROJECTILE =
            projectile("heavy_cannon_projectile", HeavyCannonProjectileEntity::new);

    private ModEntities() {
    }

    /**
     * Small projectile types of the arrow's size.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> projectile(final String name,
            final EntityType.EntityFactory<T> factory) {
        // The factory receives each entry's id, and the ResourceKey is built from that same id, so
        // every type's key matches the name it is registered under. All five types share a 0.5 by
        // 0.5 hitbox in the MISC category.
        return ENTITY_TYPES.register(name, id -> EntityType.Builder.of(factory, MobCategory.MISC)
                .sized(0.5F, 0.5F)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
    }

    /**
     * Must run during mod construction, before the registry events fire.
     */
    public static void register(final IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }
}
