/*
 * Gives a player holding Undine's Tale extra walking and sneaking speed while standing in a deep
 * dark biome. Each server-side player tick recomputes whether the bonus applies and adds or
 * removes two identified attribute modifiers to match.
 */
package com.renmelia.event;

import com.renmelia.registry.ModScythes;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class UndinesDeepDarkSpeedHandler {
    /**
     * Fixed ids let every tick find, test and remove the same modifiers.
     */
    private static final Identifier MOVE_SPEED_ID = Identifier.fromNamespaceAndPath("renmelia", "undines_deep_dark_move_speed");
    private static final Identifier SNEAK_SPEED_ID = Identifier.fromNamespaceAndPath("renmelia", "undines_deep_dark_sneak_speed");

    private UndinesDeepDarkSpeedHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Attribute changes are made only on the server side.
        if (player.level().isClientSide()) {
            return;
        }

        boolean active = player.getMainHandItem().is(ModScythes.UNDINES_TALE.get())
            && player.level().getBiome(player.blockPosition()).is(Biomes.DEEP_DARK);

        // ADD_MULTIPLIED_TOTAL scales the final value by 1 + amount: movement speed becomes ×1.10,
        // for example 0.1 becomes 0.11, and sneaking speed becomes ×1.25.
        updateModifier(player.getAttribute(Attributes.MOVEMENT_SPEED), MOVE_SPEED_ID, active, 0.10D);
        updateModifier(player.getAttribute(Attributes.SNEAKING_SPEED), SNEAK_SPEED_ID, active, 0.25D);
    }

    private static void updateModifier(AttributeInstance attribute, Identifier id, boolean active, double amount) {
        // An entity without the attribute is left alone.
        if (attribute == null) {
            return;
        }
        if (!active) {
            attribute.removeModifier(id);
            return;
        }
        // Added once and left in place on later ticks, so a changed amount only takes effect after
        // the modifier has been removed. Transient modifiers are not saved with the player.
        if (!attribute.hasModifier(id)) {
            attribute.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }
}
