package com.renmelia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Truth shell of charge tier 3; it hits as BRO01Entity does.
 */
public class BRO03Entity extends BRO01Entity {

    public BRO03Entity(EntityType<? extends BRO03Entity> type, Level level) {
        // Its own entity type lets ModEntities register it apart from BRO01.
        super(type, level);
    }
}
