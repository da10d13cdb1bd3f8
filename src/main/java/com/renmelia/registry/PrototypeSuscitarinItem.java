package com.renmelia.registry;

import net.minecraft.world.item.Item;

/**
 * Plain item with no behavior of its own.
 */
public class PrototypeSuscitarinItem extends Item {

    public PrototypeSuscitarinItem(Properties properties) {
        // Properties are used as given; there is no stack limit of its own.
        super(properties);
    }
}
