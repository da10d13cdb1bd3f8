/*
 * Declares a neutral-category mob effect that adds no behaviour beyond MobEffect's own.
 */
package com.renmelia.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ChainClawMarkEffect extends MobEffect {

    public ChainClawMarkEffect() {
        super(MobEffectCategory.NEUTRAL, 0x9E1737);
    }
}
