package com.renmelia.registry;

import net.minecraft.world.item.Item;

/**
 * Plain material item with no behavior of its own.
 */
public class OrdinaryItem extends Item {

    /**
     * Properties are used as given; there is no stack limit of its own.
     */
    public OrdinaryItem(Properties properties) {
        super(properties);
    }
}
