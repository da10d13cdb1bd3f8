/*
 * Server-side rules for AbyssFlowerItem weapons. activate strikes the nearest valid entity in a
 * narrow cylinder ahead of the player. onChargeHit grants a temporary attack-speed boost after a
 * moving hit. Each tick, onPlayerTick clears wither while the item is held, runs a crouch-based
 * healing timer for LIMINAL_SPIRAL and drops the boost once it expires. Both timers are game-time
 * longs kept in the player's persistent data.
 */
package com.renmelia.registry;

import com.renmelia.event.PlayerMechanicsSettings;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class AbyssFlowerMechanics {

    private static final int FRESH_BUD_COOLDOWN_TICKS = 500;
    private static final int SPEED_BUFF_TICKS = 100;
    private static final int STEALTH_DELAY_TICKS = 200;
    private static final String SPEED_UNTIL = "renmelia_abyss_speed_until";
    private static final String STEALTH_START = "renmelia_abyss_stealth_start";

    private static final Identifier SPEED_ID = Identifier.fromNamespaceAndPath("renmelia", "abyss_flower_attack_speed");

    private AbyssFlowerMechanics() {
    }

    /**
     * Returns false with no side effects when the stack is not an Abyss Flower, the level is
     * client-side, the stack is on cooldown or no target is found; it returns true only after a
     * hit.
     */
    public static boolean activate(final Player player, final ItemStack stack) {
        if (!(stack.getItem() instanceof AbyssFlowerItem) || !(player.level() instanceof ServerLevel level)
                || player.getCooldowns().isOnCooldown(stack)) {
            return false;
        }
        final var target = findTarget(player, level);
        if (target == null) {
            return false;
        }
        // Damage is twice the player's attack damage, so 10 becomes 20. Healing is three quarters
        // of the health lost: at 8 of 20 health the player regains 9.
        final var damage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * 2.0F;
        target.hurt(player.damageSources().playerAttack(player), damage);
        player.heal((player.getMaxHealth() - player.getHealth()) * 0.75F);
        player.getCooldowns().addCooldown(stack, FRESH_BUD_COOLDOWN_TICKS);
        level.sendParticles(ParticleTypes.CHERRY_LEAVES, target.getX(), target.getY() + 1.0D, target.getZ(),
                40, 0.8D, 1.0D, 0.8D, 0.05D);
        level.playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.0F, 1.35F);
        return true;
    }

    public static void onChargeHit(final LivingEntity attacker) {
        if (!(attacker instanceof Player player) || player.level().isClientSide()) {
            return;
        }
        final var movement = player.getDeltaMovement();
        // A squared horizontal speed of 0.04 is 0.2 blocks per tick; a slower hit made while not
        // sprinting grants nothing.
        if (!player.isSprinting() && movement.horizontalDistanceSqr() < 0.04D) {
            return;
        }
        final var until = player.level().getGameTime() + SPEED_BUFF_TICKS;
        player.getPersistentData().putLong(SPEED_UNTIL, until);
        final var speed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (speed == null) {
            return;
        }
        // The old modifier is removed so the same id can be re-added. ADD_MULTIPLIED_TOTAL with
        // 1.0 doubles the final attack speed.
        speed.removeModifier(SPEED_ID);
        speed.addTransientModifier(new AttributeModifier(SPEED_ID, 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    @SubscribeEvent
    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        final var player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        final var now = player.level().getGameTime();
        final var held = player.getMainHandItem();
        final var holding = held.getItem() instanceof AbyssFlowerItem;
        final var upgraded = holding && ((AbyssFlowerItem) held.getItem()).kind() == AbyssFlowerItem.Kind.LIMINAL_SPIRAL;

        if (holding) {
            player.removeEffect(MobEffects.WITHER);
        }

        if (upgraded && player.isCrouching()) {
            final var start = player.getPersistentData().getLong(STEALTH_START).orElse(0L);
            if (start <= 0L) {
                player.getPersistentData().putLong(STEALTH_START, now);
            } else if (now - start >= STEALTH_DELAY_TICKS && (now - start) % 20L == 0L) {
                player.heal(1.0F);
            }
        } else {
            // Standing up or changing the held item clears the start, so the 200-tick wait begins
            // again.
            player.getPersistentData().remove(STEALTH_START);
        }

        // This check runs whether or not the flower is held, and an absent expiry reads as 0, so
        // the modifier is removed on any tick at or after expiry.
        if (player.getPersistentData().getLong(SPEED_UNTIL).orElse(0L) <= now) {
            final var speed = player.getAttribute(Attributes.ATTACK_SPEED);
            if (speed != null) {
                speed.removeModifier(SPEED_ID);
            }
        }
    }

    /**
     * Candidates come from a box swept 8 blocks along the look direction and widened by 1.5. Only
     * living, visible entities other than the player that area damage may hit are kept.
     */
    private static LivingEntity findTarget(final Player player, final ServerLevel level) {
        final var start = player.getEyePosition();
        final var look = player.getLookAngle().normalize();
        final AABB search = player.getBoundingBox().expandTowards(look.scale(8.0D)).inflate(1.5D);
        return level.getEntitiesOfClass(LivingEntity.class, search,
                        target -> target.isAlive() && target != player && PlayerMechanicsSettings.canAreaDamage(player, target)
                                && player.hasLineOfSight(target))
                .stream()
                .filter(target -> {
                    final Vec3 offset = target.getBoundingBox().getCenter().subtract(start);
                    final var forward = offset.dot(look);
                    // Keeps centres 0 to 8 blocks ahead of the eye and within 1.5 blocks of the
                    // look ray (squared, 2.25). A centre 5 ahead and 1 to the side passes, while
                    // one 2 to the side (4 > 2.25) does not. The nearest candidate wins, or null
                    // if none remain.
                    return forward >= 0.0D && forward <= 8.0D && offset.subtract(look.scale(forward)).lengthSqr() <= 2.25D;
                })
                .min(Comparator.comparingDouble(target -> target.distanceToSqr(player)))
                .orElse(null);
    }
}
