/*
 * Holds resource keys into the damage-type registry for four custom damage types under the
 * renmelia namespace. Code elsewhere can use them to look up those types.
 */
package com.renmelia.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Keys only; each damage type itself must exist in data under renmelia:<name>.
 */
public final class ModDamageTypes {
    private ModDamageTypes() {}

    /**
     * A key only names a registry entry. Looking it up at runtime needs a matching data-defined
     * damage type under the same path.
     */
    public static final ResourceKey<DamageType> FROST_CANNON =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("renmelia", "frost_cannon"));

    public static final ResourceKey<DamageType> FREEZE_SEL =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("renmelia", "freeze_sel"));

    public static final ResourceKey<DamageType> LIGHTNING_SEL =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("renmelia", "lightning_sel"));

    public static final ResourceKey<DamageType> FREEZE_BRN =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath("renmelia", "freeze_brn"));
}
