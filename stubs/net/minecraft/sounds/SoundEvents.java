// Stand-in for Minecraft's sound events that the mod names, registered under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class SoundEvents {
    public static final SoundEvent SLIME_JUMP = register("entity.slime.jump").value();
    public static final SoundEvent NETHERITE_BLOCK_BREAK = register("block.netherite_block.break").value();
    public static final SoundEvent BEACON_ACTIVATE = register("block.beacon.activate").value();
    public static final SoundEvent FIREWORK_ROCKET_SHOOT = register("entity.firework_rocket.shoot").value();
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup").value();
    public static final SoundEvent MACE_SMASH_GROUND = register("item.mace.smash_ground").value();
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = register("item.mace.smash_ground_heavy").value();
    public static final SoundEvent PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep").value();
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = register("entity.generic.explode");

    private SoundEvents() {
    }

    private static Holder.Reference<SoundEvent> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.register(ResourceKey.create(Registries.SOUND_EVENT, id), new SoundEvent(id));
    }
}
