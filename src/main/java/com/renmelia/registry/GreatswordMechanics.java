/*
 * Drives the abilities and combat hooks of the two greatsword kinds. activate branches on the
 * item's kind: Sleeping Beauty doubles attack speed for a timed window, and any other kind sets
 * off two explosions ahead of the player, with the later step of each scheduled through
 * ServerWorkQueue. The explosions use a damage calculator that breaks no blocks and picks victims
 * through shouldDamageWithWeaponExplosion. That method and the smash knockback both defer to the
 * PlayerMechanicsSettings area-damage rule. The critical-hit listener, swanLakeSmashDamage and
 * finishSwanLakeSmash are separate entry points for crit multipliers and for mace-style smash
 * damage and knockback.
 */
package com.renmelia.registry;

import java.util.List;

import com.renmelia.event.PlayerMechanicsSettings;
import com.renmelia.util.ServerWorkQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

public final class GreatswordMechanics {
    /**
     * Tick counts at 20 per second: 500, 200 and 600 ticks, that is 25, 10 and 30 seconds.
     */
    public static final int SLEEPING_BEAUTY_COOLDOWN_TICKS = 20 * 25;
    public static final int SLEEPING_BEAUTY_BUFF_TICKS = 20 * 10;
    public static final int SWAN_LAKE_COOLDOWN_TICKS = 20 * 30;

    /**
     * A fixed id lets the speed modifier be found again, and both applying and removing it use
     * this id.
     */
    private static final Identifier SLEEPING_BEAUTY_SPEED_ID =
            Identifier.fromNamespaceAndPath("renmelia", "sleeping_beauty_attack_speed");
    // Explosion that breaks no blocks and spares items, orbs and its own source.
    private static final ExplosionDamageCalculator SAFE_EXPLOSION = new ExplosionDamageCalculator() {
        @Override
        public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
            return false;
        }

        // The explosion's direct source is the player passed to level.explode, so the caster is
        // never hit by their own blast.
        @Override
        public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
            return GreatswordMechanics.shouldDamageWithWeaponExplosion(
                    explosion.getDirectSourceEntity(),
                    entity);
        }
    };

    private GreatswordMechanics() {
    }

    /**
     * Item drops and experience orbs are spared, and the source never damages itself. A player
     * hitting a living entity defers to the area-damage setting. Any other pair, such as a
     * non-player source or a non-living target, is damaged.
     */
    public static boolean shouldDamageWithWeaponExplosion(Entity source, Entity target) {
        if (target instanceof ItemEntity || target instanceof ExperienceOrb || target == source) {
            return false;
        }
        if (source instanceof Player player && target instanceof LivingEntity livingTarget) {
            return PlayerMechanicsSettings.canAreaDamage(player, livingTarget);
        }
        return true;
    }

    /**
     * Returns false with no side effects when the stack is not a greatsword or is still cooling
     * down. Otherwise the cooldown is set before the effect runs.
     */
    public static boolean activate(Player player, ItemStack stack) {
        if (!(stack.getItem() instanceof GreatswordItem greatsword)) {
            return false;
        }
        if (player.getCooldowns().isOnCooldown(stack)) {
            return false;
        }

        if (greatsword.kind() == GreatswordItem.Kind.SLEEPING_BEAUTY) {
            player.getCooldowns().addCooldown(stack, SLEEPING_BEAUTY_COOLDOWN_TICKS);
            applySleepingBeautySpeed(player);
            // Removal is only scheduled when a server is reachable, and there the buff lasts
            // SLEEPING_BEAUTY_BUFF_TICKS.
            if (player.level().getServer() != null) {
                ServerWorkQueue.queue(player.level().getServer(), SLEEPING_BEAUTY_BUFF_TICKS,
                        () -> removeSleepingBeautySpeed(player));
            }
            player.level().playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE,
                    SoundSource.PLAYERS, 0.9F, 1.35F);
            return true;
        }

        // Any kind other than Sleeping Beauty takes this branch. Each blast power is rolled on its
        // own as 4 to 6 inclusive. The first blast lands 3 blocks ahead of the eyes at once, and
        // the second lands 5.5 blocks ahead six ticks later, along the look direction at that
        // moment.
        player.getCooldowns().addCooldown(stack, SWAN_LAKE_COOLDOWN_TICKS);
        int firstPower = 4 + player.getRandom().nextInt(3);
        int secondPower = 4 + player.getRandom().nextInt(3);
        explodeInFront(player, firstPower, 3.0D);
        if (player.level().getServer() != null) {
            ServerWorkQueue.queue(player.level().getServer(), 6, () -> {
                // A player who died during the six-tick gap gets no second blast.
                if (player.isAlive()) {
                    explodeInFront(player, secondPower, 5.5D);
                }
            });
        }
        return true;
    }

    /**
     * ADD_MULTIPLIED_TOTAL with 1.0 multiplies the final value by 2, so an attack speed of 1.6
     * becomes 3.2. Removing the modifier first stops a reactivation from stacking a second copy
     * under the same id.
     */
    private static void applySleepingBeautySpeed(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (speed == null) {
            return;
        }
        speed.removeModifier(SLEEPING_BEAUTY_SPEED_ID);
        speed.addTransientModifier(new AttributeModifier(
                SLEEPING_BEAUTY_SPEED_ID,
                1.0D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static void removeSleepingBeautySpeed(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (speed != null) {
            speed.removeModifier(SLEEPING_BEAUTY_SPEED_ID);
        }
    }

    /**
     * Returns on the client, so blasts happen server-side only. The look vector has unit length,
     * so distance is measured in blocks from the eye. No fire is set, and
     * ExplosionInteraction.NONE together with SAFE_EXPLOSION leaves blocks intact.
     */
    private static void explodeInFront(Player player, int power, double distance) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        Vec3 center = player.getEyePosition().add(player.getLookAngle().scale(distance));
        level.explode(
                player,
                player.damageSources().explosion(player, player),
                SAFE_EXPLOSION,
                center.x,
                center.y,
                center.z,
                power,
                false,
                Level.ExplosionInteraction.NONE);
    }

    /**
     * Adds a flat 0.5 to whatever multiplier the event already holds, so a 1.5 crit becomes 2.0.
     */
    public static float sleepingBeautyCriticalMultiplier(float originalMultiplier) {
        return originalMultiplier + 0.5F;
    }

    /**
     * Crits made with a held Sleeping Beauty take its raised multiplier.
     */
    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        // Only the main hand is checked, so Sleeping Beauty held in the off hand gives no bonus.
        if (event.isCriticalHit() && event.getEntity().getMainHandItem().getItem() instanceof GreatswordItem greatsword
                && greatsword.kind() == GreatswordItem.Kind.SLEEPING_BEAUTY) {
            event.setDamageMultiplier(sleepingBeautyCriticalMultiplier(event.getDamageMultiplier()));
        }
    }

    /**
     * Returns bonus damage, or 0 when the attacker cannot smash. The bonus is 4 per block up to 3
     * blocks, 2 per block up to 8, then 1 per block. A 2-block fall gives 8, 5 gives 16 and 10
     * gives 24, and the pieces meet at 12 for 3 blocks and 22 for 8.
     */
    public static float swanLakeSmashDamage(LivingEntity attacker, Entity target, DamageSource source) {
        if (!MaceItem.canSmashAttack(attacker)) {
            return 0.0F;
        }
        float fallDistance = (float) attacker.fallDistance;
        float bonus;
        if (fallDistance <= 3.0F) {
            bonus = 4.0F * fallDistance;
        } else if (fallDistance <= 8.0F) {
            bonus = 12.0F + 2.0F * (fallDistance - 3.0F);
        } else {
            bonus = 22.0F + fallDistance - 8.0F;
        }
        // Fall-based enchantment effects are asked for a per-block amount from a base of 0, which
        // is then scaled by the fall distance. This part is added on a server level only.
        if (attacker.level() instanceof ServerLevel serverLevel) {
            bonus += EnchantmentHelper.modifyFallBasedDamage(
                    serverLevel,
                    attacker.getWeaponItem(),
                    target,
                    source,
                    0.0F) * fallDistance;
        }
        return bonus;
    }

    /**
     * Order matters here: the fall distance is read for the sound and the knockback strength
     * before resetFallDistance clears it at the end.
     */
    public static void finishSwanLakeSmash(ServerPlayer player, LivingEntity target) {
        if (!MaceItem.canSmashAttack(player)) {
            return;
        }
        // The player is spared fall damage from this impulse, and their vertical speed becomes a
        // small upward 0.01. This is sent to the client at once so it sees the change.
        player.setIgnoreFallDamageFromCurrentImpulse(true, player.position());
        player.setDeltaMovement(player.getDeltaMovement().with(Direction.Axis.Y, 0.01F));
        player.connection.send(new ClientboundSetEntityMotionPacket(player));

        player.level().playSound(null, player.blockPosition(),
                player.fallDistance > 5.0D ? SoundEvents.MACE_SMASH_GROUND_HEAVY : SoundEvents.MACE_SMASH_GROUND,
                player.getSoundSource(), 1.0F, 1.0F);
        player.level().levelEvent(2013, target.getOnPos(), 750);

        // Candidates come from the struck target's box grown by 3.5 blocks. Corners of that box
        // can lie farther than 3.5 blocks away, and entities there get a power of 0 or less and
        // are skipped below.
        List<LivingEntity> nearby = player.level().getEntitiesOfClass(LivingEntity.class,
                target.getBoundingBox().inflate(3.5D), entity -> canKnockBack(player, target, entity));
        for (LivingEntity entity : nearby) {
            Vec3 offset = entity.position().subtract(target.position());
            double distance = offset.length();
            // An entity exactly on the target's position has no direction to be pushed in, so it
            // is skipped rather than normalized.
            if (distance == 0.0D) {
                continue;
            }
            // For example, at 1.5 blocks after a 6-block fall with no knockback resistance, power
            // is (3.5-1.5)*0.7*2*1 = 2.8. Full resistance gives 0.
            double power = (3.5D - distance) * 0.7D * (player.fallDistance > 5.0D ? 2.0D : 1.0D)
                    * (1.0D - entity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
            if (power <= 0.0D) {
                continue;
            }
            Vec3 push = offset.normalize().scale(power);
            // The horizontal push scales with power, while the upward lift is always 0.7. Players
            // also get a motion packet so their clients apply the push.
            entity.push(push.x, 0.7F, push.z);
            if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }
        }
        player.resetFallDistance();
    }

    /**
     * Rules out the attacker, the entity already struck, spectators, allies and marker armor
     * stands, then defers to the area-damage setting.
     */
    private static boolean canKnockBack(Player player, LivingEntity struck, LivingEntity target) {
        if (target == player || target == struck || target.isSpectator() || player.isAlliedTo(target)) {
            return false;
        }
        if (target instanceof ArmorStand armorStand && armorStand.isMarker()) {
            return false;
        }
        return PlayerMechanicsSettings.canAreaDamage(player, target);
    }
}
