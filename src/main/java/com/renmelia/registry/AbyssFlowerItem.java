package com.renmelia.registry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Abyss flower weapon; AbyssFlowerMechanics holds its active skill and held effects.
 */
public final class AbyssFlowerItem extends Item {

    /**
     * Fixed for the item's whole life by the constructor.
     */
    public enum Kind {
        ABYSS_FLOWER,
        LIMINAL_SPIRAL
    }

    private final Kind kind;

    public AbyssFlowerItem(final Properties properties, final Kind kind) {
        // Always a single stack, whatever the passed properties allow.
        super(properties.stacksTo(1));
        this.kind = kind;
    }

    public Kind kind() {
        return this.kind;
    }

    @Override
    public void hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
        // A hit while running grants the attack speed buff.
        AbyssFlowerMechanics.onChargeHit(attacker);
    }
}
