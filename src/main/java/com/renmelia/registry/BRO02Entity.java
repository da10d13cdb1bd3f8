package com.renmelia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Truth shell of charge tier 2; it hits as BRO01Entity does.
 */
public class BRO02Entity extends BRO01Entity {

    public BRO02Entity(EntityType<? extends BRO02Entity> type, Level level) {
        // Its own entity type lets ModEntities register it apart from BRO01.
        super(type, level);
    }
}
