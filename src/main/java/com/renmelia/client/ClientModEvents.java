/*
 * On the client only, registers vanilla's thrown-item sprite renderer for five mod projectile
 * entity types, so each entity is drawn as a flat item sprite rather than a model.
 */
package com.renmelia.client;

import com.renmelia.registry.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT means this class is only subscribed on the client, which keeps renderer classes out
 * of dedicated servers.
 */
@EventBusSubscriber(modid = "renmelia", value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Chain Claw uses vanilla item sprite rendering.
        event.registerEntityRenderer(ModEntities.CHAIN_CLAW.get(), ThrownItemRenderer::new);

        // BRO projectiles also render as item sprites.
        event.registerEntityRenderer(ModEntities.BRO01.get(), ThrownItemRenderer::new);
        // ThrownItemRenderer::new only fits entity types whose entity class supplies an item to
        // draw.
        event.registerEntityRenderer(ModEntities.BRO02.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.BRO03.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.HEAVY_CANNON_PROJECTILE.get(), ThrownItemRenderer::new);
    }
}
