package com.renmelia.event;

import com.renmelia.RenmeliaMod;
import com.renmelia.registry.BRO01Entity;
import com.renmelia.registry.BRO02Entity;
import com.renmelia.registry.BRO03Entity;
import com.renmelia.registry.ModEntities;
import com.renmelia.util.ServerWorkQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Server-side state machine that charges a TRUTH weapon while it is in use and fires on release;
 * all maps are keyed by player UUID.
 */
public class TruthKeyChargeHandler {

    /**
     * TL;DR (Truth mechanic overview)
     * --------------------------------
     * - Charge builds while using either TRUTH weapon (Key of Reason or Domain of Revelation).
     * - Thresholds on release:
     *      0–19 ticks  -> BRO-01 (x1)
     *      20–59       -> BRO-02 (x2 in quick succession)
     *      60+         -> BRO-03 (x3 in quick succession) + 10s melee buff
     * - The melee buff grants +4 ATTACK_DAMAGE and -2.0 ATTACK_SPEED for 200 ticks (10s).
     * - While active, the buff stays applied while the player holds a TRUTH weapon, and is removed automatically when:
     *      - 200 ticks elapse, or
     *      - the player swaps to a non-TRUTH item.
     * - Cooldowns:
     *      Key of Reason BRO-01 60, BRO-02 200, BRO-03 400 ticks.
     *      Domain halves each cooldown (30, 100, 200).
     */

    // Per-player charge ticks
    private static final Map<UUID, Integer> CHARGE = new HashMap<>();
    // Per-player "was using last tick" state (to detect release)
    private static final Map<UUID, Boolean> WAS_USING = new HashMap<>();
    // Last used stack (to know which weapon was fired)
    private static final Map<UUID, ItemStack> LAST_STACK = new HashMap<>();
    // Active melee duration (ticks)
    private static final Map<UUID, Integer> MELEE_BUFF = new HashMap<>();
    // Track charge sound stage (0..3)
    private static final Map<UUID, Integer> CHARGE_SOUND_STAGE = new HashMap<>();

    // Melee buff IDs (10s, +4.0 dmg, -2.0 speed)
    private static final Identifier TRUTH_MELEE_DMG_ID =
            Identifier.fromNamespaceAndPath("renmelia", "truth_melee_damage");
    private static final Identifier TRUTH_MELEE_SPD_ID =
            Identifier.fromNamespaceAndPath("renmelia", "truth_melee_speed");

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();
        if (level.isClientSide()) return;

        UUID id = player.getUUID();

        // The buff counts down here, and again below when the player holds a TRUTH weapon; both
        // write left - 1 from the same read, so it falls by one per tick and 200 ticks last 10 s.
        int left = MELEE_BUFF.getOrDefault(id, 0);
        if (left > 0) {
            ensureMeleeBuff(player);
            MELEE_BUFF.put(id, left - 1);
            if (left - 1 <= 0) {
                removeMeleeBuff(player);
                MELEE_BUFF.remove(id);
            }
        }

        // getUseItem is checked by item type, so only the two TRUTH items count as charging.
        ItemStack usingNowStack = player.getUseItem();
        boolean isTruthNow = usingNowStack.is(RenmeliaMod.KEY_OF_REASON.get())
                || usingNowStack.is(RenmeliaMod.DOMAIN_OF_REVELATION.get());

        boolean usingNow = player.isUsingItem() && isTruthNow;
        boolean usingBefore = WAS_USING.getOrDefault(id, false);

        // While holding TRUTH: keep ticking the melee buff even without use
        if (left > 0) {
            ItemStack main = player.getMainHandItem();
            boolean holdingTruth = main.is(RenmeliaMod.KEY_OF_REASON.get())
                    || main.is(RenmeliaMod.DOMAIN_OF_REVELATION.get());
            if (!holdingTruth) {
                removeMeleeBuff(player);
                MELEE_BUFF.remove(id);
            } else {
                ensureMeleeBuff(player);
                MELEE_BUFF.put(id, left - 1);
                if (left - 1 <= 0) {
                    removeMeleeBuff(player);
                    MELEE_BUFF.remove(id);
                }
            }
        }

        if (usingNow) {
            int charge = CHARGE.getOrDefault(id, 0) + 1;
            CHARGE.put(id, charge);
            WAS_USING.put(id, true);
            // The stack is copied so that release still knows which weapon fired, even after the
            // live stack changes or empties.
            LAST_STACK.put(id, usingNowStack.copy());

            // Stage thresholds match the tiers in fire(), so each pitch step signals a tier
            // boundary. Example: stage 3 plays at pitch 1.24.
            int stage = (charge >= 60) ? 3 : (charge >= 20 ? 2 : 1);
            int lastStage = CHARGE_SOUND_STAGE.getOrDefault(id, 0);
            if (stage > lastStage) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS,
                        0.8f, 1.0f + (0.12f * (stage - 1)));
                CHARGE_SOUND_STAGE.put(id, stage);
            }
            // Returning while charging skips the release and idle branches for this tick.
            return;
        }

        // If we WERE using and just STOPPED -> fire on release.
        if (usingBefore) {
            // Release is detected as used last tick and not this tick. The charge is read before
            // it is reset below.
            int chargeTicks = CHARGE.getOrDefault(id, 0);

            // Reset charge and mark not using
            CHARGE.put(id, 0);
            WAS_USING.put(id, false);
            CHARGE_SOUND_STAGE.remove(id);

            ItemStack last = LAST_STACK.getOrDefault(id, ItemStack.EMPTY);
            LAST_STACK.remove(id);

            // If we released from the key with charge, attempt to fire.
            if (chargeTicks > 0 && !last.isEmpty()) {
                fire(level, player, last, chargeTicks);
            }
            return;
        }

        // Otherwise, not using: ensure state is idle so the next press re-arms clean
        WAS_USING.put(id, false);
        // putIfAbsent keeps a zero entry, so the next press starts counting from 1.
        CHARGE.putIfAbsent(id, 0);
        CHARGE_SOUND_STAGE.remove(id);
    }

    /**
     * A charge held at logout is dropped, so the first tick after the next login does not read it
     * as a release and fire.
     */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        CHARGE.remove(id);
        WAS_USING.remove(id);
        LAST_STACK.remove(id);
        CHARGE_SOUND_STAGE.remove(id);
    }

    /**
     * Fires a tier chosen from the charge length. The cooldown is checked on the copied stack, and
     * a weapon on cooldown fires nothing and keeps no charge.
     */
    private static void fire(Level level, Player player, ItemStack itemstack, int chargeTicks) {
        if (level.isClientSide()) return;

        // Ensure server context exists for scheduled tasks
        MinecraftServer server = level.getServer();
        if (server == null) return;

        // Manual cooldown guard
        if (player.getCooldowns().isOnCooldown(itemstack)) return;

        boolean breakthrough = itemstack.is(RenmeliaMod.DOMAIN_OF_REVELATION.get());

        // Example: 19 ticks gives tier 1, 20 to 59 gives tier 2, and 60 or more gives tier 3.
        int tier = (chargeTicks >= 60) ? 3 : (chargeTicks >= 20 ? 2 : 1);

        if (tier == 3) {
            shootBRO03(level, player);
            // The follow-up shots run 5 and 10 ticks later through the server queue. They use the
            // position and look direction the player has at that later moment.
            ServerWorkQueue.queue(server, 5, () -> shootBRO03(level, player));
            ServerWorkQueue.queue(server, 10, () -> shootBRO03(level, player));
            grantMeleeBuff(player);

            int cd = 400;
            // Integer halving on the Domain weapon. Example: 400 becomes 200, and 60 becomes 30.
            if (breakthrough) cd /= 2;
            player.getCooldowns().addCooldown(itemstack, cd);
        } else if (tier == 2) {
            shootBRO02(level, player);
            ServerWorkQueue.queue(server, 5, () -> shootBRO02(level, player));

            int cd = 200;
            if (breakthrough) cd /= 2;
            player.getCooldowns().addCooldown(itemstack, cd);
        } else {
            shootBRO01(level, player);

            int cd = 60;
            if (breakthrough) cd /= 2;
            player.getCooldowns().addCooldown(itemstack, cd);
        }
    }

    /**
     * Active skill: fires at once as a full charge, with the tier 3 cooldown and melee buff.
     * Returns false, firing nothing, while the stack cools down or without a server.
     */
    public static boolean activate(Player player, ItemStack stack) {
        if (player.level().getServer() == null || player.getCooldowns().isOnCooldown(stack)) {
            return false;
        }
        fire(player.level(), player, stack, 60);
        return true;
    }

    /**
     * Adds amount to the player's absorption and takes that amount back after ticks, never below
     * 0.
     */
    public static void grantBarrier(Player player, float amount, int ticks) {
        player.setAbsorptionAmount(player.getAbsorptionAmount() + amount);
        MinecraftServer server = player.level().getServer();
        if (server != null) {
            ServerWorkQueue.queue(server, ticks,
                    () -> player.setAbsorptionAmount(Math.max(0.0F, player.getAbsorptionAmount() - amount)));
        }
    }

    // ---------- Melee buff ----------
    private static void grantMeleeBuff(Player player) {
        // Restarts the countdown at 200 even if a buff is already running; it does not add to the
        // time left.
        MELEE_BUFF.put(player.getUUID(), 200);
        ensureMeleeBuff(player);
    }

    /**
     * Idempotent: a modifier is added only when its ID is missing, so calling this every tick
     * never stacks it.
     */
    private static void ensureMeleeBuff(Player player) {
        AttributeInstance dmg = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance spd = player.getAttribute(Attributes.ATTACK_SPEED);

        if (dmg == null || spd == null) return;

        if (dmg.getModifier(TRUTH_MELEE_DMG_ID) == null) {
            // Transient modifiers are not saved with the player, so a buff running at logout is
            // gone after reload while this map entry is not.
            dmg.addTransientModifier(new AttributeModifier(TRUTH_MELEE_DMG_ID, 4.0D, AttributeModifier.Operation.ADD_VALUE));
        }
        if (spd.getModifier(TRUTH_MELEE_SPD_ID) == null) {
            spd.addTransientModifier(new AttributeModifier(TRUTH_MELEE_SPD_ID, -2.0D, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    private static void removeMeleeBuff(Player player) {
        AttributeInstance dmg = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance  spd = player.getAttribute(Attributes.ATTACK_SPEED);
        
        if (dmg != null) dmg.removeModifier(TRUTH_MELEE_DMG_ID);
        if (spd != null) spd.removeModifier(TRUTH_MELEE_SPD_ID);
    }

    // ---------- Shared init ----------
    private static AbstractArrow initArrow(AbstractArrow arrow, Player shooter) {
        arrow.setOwner(shooter);
        arrow.setBaseDamage(0.0D);
        arrow.setSilent(true);
        arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
        return arrow;
    }

    // ---------- Shooters ----------
    private static void shootBRO01(Level level, Player shooter) {
        if (level.isClientSide()) return;
        AbstractArrow proj = initArrow(new BRO01Entity(ModEntities.BRO01.get(), level), shooter);
        proj.setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
        // Velocity 10 with no inaccuracy, starting 0.1 below eye height along the look vector.
        proj.shoot(shooter.getLookAngle().x, shooter.getLookAngle().y, shooter.getLookAngle().z, 10.0F, 0.0F);
        level.addFreshEntity(proj);
    }

    private static void shootBRO02(Level level, Player shooter) {
        if (level.isClientSide()) return;
        AbstractArrow proj = initArrow(new BRO02Entity(ModEntities.BRO02.get(), level), shooter);
        proj.setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
        proj.shoot(shooter.getLookAngle().x, shooter.getLookAngle().y, shooter.getLookAngle().z, 10.0F, 0.0F);
        level.addFreshEntity(proj);
    }

    private static void shootBRO03(Level level, Player shooter) {
        if (level.isClientSide()) return;
        AbstractArrow proj = initArrow(new BRO03Entity(ModEntities.BRO03.get(), level), shooter);
        proj.setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
        proj.shoot(shooter.getLookAngle().x, shooter.getLookAngle().y, shooter.getLookAngle().z, 10.0F, 0.0F);
        level.addFreshEntity(proj);
    }
}
