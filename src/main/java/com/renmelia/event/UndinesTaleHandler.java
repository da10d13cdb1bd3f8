/*
 * Performs an area strike around the player on the server. Living entities in a cube sized by the
 * player's entity reach take 2.5 times the player's attack damage and get Slowness II. A sweep
 * sound, a hand swing and a particle burst follow, and then the count is logged.
 */
package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class UndinesTaleHandler {

  private UndinesTaleHandler() {}

  /**
   * Dark Veil: AoE slash around the player dealing 2.5× attack damage and
   * applying Slowness II for 8s. Armour stands are skipped.
   */
  public static void castDarkVeil(Level level, Player player) {
    // Returning early on the client means damage and effects are applied once, by the server.
    if (level.isClientSide()) return;

    // 1) AoE based on your interaction range (fallback to 3.0 if missing)
    double range = player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
    // This covers a zero or negative reach. A player at the default 3.0 keeps that value, and a
    // held scythe's +1.5 raises it to 4.5.
    if (range <= 0) range = 3.0D;

    Vec3 center = player.position();
    // Inflating a point gives a cube rather than a sphere. At range 4.5 it spans 9 blocks per
    // side, so entities in the corners farther than 4.5 are still included.
    AABB box = new AABB(center, center).inflate(range);

    List<Entity> list = level.getEntities(player, box, e -> true);

    // 2) Damage multiplier: 2.5× attack damage
    double atk = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
    // Example: 12.5 attack damage gives 31.25, and the value read includes held-item and active
    // buff modifiers.
    float damage = (float) (atk * 2.5D);

    DamageSource src = player.damageSources().playerAttack(player);

    for (Entity e : list) {
      if (e == player) continue;
      if (!(e instanceof LivingEntity living)) continue;
      if (e instanceof ArmorStand) continue;

      living.hurt(src, damage);
      // 8 * 20 is 160 ticks, and amplifier 1 is level II. The two false flags make the effect
      // non-ambient and hide its particles.
      living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 8 * 20, 1, false, false));
    }

    // 3) Minimal visual/audio (reuse vanilla attack sweep, looked up through the registry)
    Optional<Holder.Reference<SoundEvent>> maybeSweep =
        BuiltInRegistries.SOUND_EVENT.get(Identifier.parse("entity.player.attack.sweep"));

    // The sound plays only if the registry lookup finds it, and otherwise the cast stays silent.
    maybeSweep.ifPresent(holder ->
        level.playSound(
            null,
            BlockPos.containing(center),
            holder.value(),
            SoundSource.NEUTRAL,
            1.0F,
            1.0F
        )
    );

    player.swing(InteractionHand.MAIN_HAND, true);

    // 4) Particle burst: “Redstone Block Break” style
    level.levelEvent(
      2001,
      BlockPos.containing(center),
      Block.getId(Blocks.REDSTONE_BLOCK.defaultBlockState())
    );

    // list.size() counts every entity the box returned, including the ones the loop skipped.
    RenmeliaMod.LOGGER.info("[UndinesTale] Dark Veil hit {} entities, range={}", list.size(), range);
  }
}
