package com.renmelia.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Beneficial effect with no behavior of its own; ProtectionFieldHandler heals and boosts its
 * holder.
 */
public final class ProtectionFieldEffect extends MobEffect {

    public ProtectionFieldEffect() {
        // 0x3F76E4 is the effect's colour as RGB.
        super(MobEffectCategory.BENEFICIAL, 0x3F76E4);
    }
}
