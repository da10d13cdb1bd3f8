// Stand-in for Minecraft's bootstrap: fills the built-in registries before mods load.
package net.minecraft.server;

import java.util.stream.Stream;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        // Reading one field of each class runs its registrations.
        Stream.of(SoundEvents.SLIME_JUMP, Attributes.ATTACK_DAMAGE, MobEffects.ABSORPTION, EntityType.PLAYER, Items.AIR)
                .forEach(java.util.Objects::requireNonNull);
    }
}
