package com.renmelia.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Beneficial effect with no behavior of its own; PathAcheronDamageHandler reads it for the
 * falling crit bonus.
 */
public final class PathCritWindowEffect extends MobEffect {

    public PathCritWindowEffect() {
        // 0x6A1B9A is the effect's colour as RGB.
        super(MobEffectCategory.BENEFICIAL, 0x6A1B9A);
    }
}
