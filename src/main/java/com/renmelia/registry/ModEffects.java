/*
 * Collects the mod's custom status effects in one deferred register under the renmelia namespace
 * and exposes a holder for each one.
 */
package com.renmelia.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    private ModEffects() {}

    /**
     * The entries are created only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(Registries.MOB_EFFECT, "renmelia");

    /**
     * The holder resolves to the effect instance only after registration has run.
     */
    public static final DeferredHolder<MobEffect, MobEffect> PROTECTION_FIELD =
        EFFECTS.register("protection_field", ProtectionFieldEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> PATH_CRIT_WINDOW =
        EFFECTS.register("path_crit_window", PathCritWindowEffect::new);
}
