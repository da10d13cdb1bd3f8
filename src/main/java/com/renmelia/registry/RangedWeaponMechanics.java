/*
 * Routes a player's basic and active attacks with ranged weapon items to per-kind routines. Heat,
 * cooldown deadlines, shot counts and last-input times are kept on the item stack through
 * HeavyCannonState, all measured in server game time. Bursts and multi-hit skills are spread over
 * later ticks by queueing delayed work on ServerWorkQueue, and each queued step rechecks that the
 * player is still alive. Projectile hits come back through the two package-level impact methods,
 * which deal area damage around the hit point. The two event handlers scale damage from players
 * holding certain kinds and release the truth cannon's use once its input stops.
 */
package com.renmelia.registry;

import com.renmelia.event.PlayerMechanicsSettings;
import com.renmelia.event.TruthKeyChargeHandler;
import com.renmelia.util.ServerWorkQueue;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class RangedWeaponMechanics {
    private static final String PREFIX = "renmelia_ranged_";

    private RangedWeaponMechanics() {
    }

    /**
     * Returns false when the player is not in a server level. For the truth cannon it only stamps
     * the input time and keeps the item in use. onPlayerTick releases that use once the stamp is
     * more than 3 ticks old, so the caller must repeat this call while the attack is held. Other
     * kinds fire a 5-shot burst for the falcon kinds and a 6-shot burst for the blue thunder
     * kinds.
     */
    public static boolean basicAttack(Player player, ItemStack stack) {
        if (stack.getItem() instanceof TruthCannonItem) {
            if (!(player.level() instanceof ServerLevel level)) {
                return false;
            }
            long now = level.getGameTime();
            HeavyCannonState.setTruthLastInput(stack, now);
            if (!player.isUsingItem()) {
                player.startUsingItem(InteractionHand.MAIN_HAND);
            }
            return true;
        }
        if (!(stack.getItem() instanceof RangedWeaponItem weapon) || !(player.level() instanceof ServerLevel level)) {
            return false;
        }
        long now = level.getGameTime();
        return switch (weapon.kind()) {
            case KEY_OF_ASCENSION, DOMAIN_OF_ASCENSION -> fireLaserBasic(level, player, stack, weapon.kind(), now);
            case FALCON_FLARE_0019, FALCON_FLARE_FINAL -> fireBurst(level, player, stack, weapon.kind(), 5, now);
            case BLUE_THUNDER_SHUTTLE_EX19, BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE, BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL -> fireBurst(level, player, stack, weapon.kind(), 6, now);
        };
    }

    /**
     * The abyss flower and truth cannon branches delegate before the server-level check, and the
     * truth cannon costs durability only when its activation succeeds. Every other kind shares one
     * active-ready deadline on the stack, which each activation routine pushes forward.
     */
    public static boolean activeSkill(Player player, ItemStack stack) {
        if (stack.getItem() instanceof AbyssFlowerItem) {
            return AbyssFlowerMechanics.activate(player, stack);
        }
        if (stack.getItem() instanceof TruthCannonItem) {
            boolean activated = TruthKeyChargeHandler.activate(player, stack);
            if (activated) {
                damageWeapon(stack, player);
            }
            return activated;
        }
        if (!(stack.getItem() instanceof RangedWeaponItem weapon) || !(player.level() instanceof ServerLevel level)) {
            return false;
        }
        long now = level.getGameTime();
        if (!HeavyCannonState.activeReady(stack, now)) {
            return false;
        }
        return switch (weapon.kind()) {
            case KEY_OF_ASCENSION, DOMAIN_OF_ASCENSION -> activateAscension(level, player, stack, weapon.kind(), now);
            case FALCON_FLARE_0019, FALCON_FLARE_FINAL -> activateFalcon(level, player, stack, weapon.kind(), now);
            case BLUE_THUNDER_SHUTTLE_EX19, BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE, BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL -> activateBlueThunder(player, stack, now);
        };
    }

    /**
     * Continuous laser fed by repeated calls. Once the gap since the last input exceeds 2 ticks,
     * heat cools by one per two idle ticks: input at tick 100 and now 110 drops heat by 5. Heat
     * rises by one only on even game ticks, so firing every tick reaches the key's cap of 100 in
     * about 200 ticks.
     */
    private static boolean fireLaserBasic(ServerLevel level, Player player, ItemStack stack, RangedWeaponItem.Kind kind, long now) {
        int maxHeat = kind == RangedWeaponItem.Kind.KEY_OF_ASCENSION ? 100 : 150;
        if (!HeavyCannonState.basicReady(stack, now)) {
            return false;
        }

        long previousInput = HeavyCannonState.heatLastInput(stack);
        int heat = HeavyCannonState.heat(stack);
        if (previousInput > 0 && now - previousInput > 2) {
            heat = Math.max(0, heat - (int) ((now - previousInput) / 2));
        }

        // Requiring now to be past the stored input stops a second call in the same tick from
        // adding heat twice.
        boolean heatAdvanced = now > previousInput && (now & 1L) == 0;
        if (heatAdvanced) {
            heat = Math.min(maxHeat, heat + 1);
        }
        HeavyCannonState.setHeat(stack, heat);

        // A gap of more than 3 ticks, or no stored start, restarts the window one tick back, so
        // each 100 ticks of unbroken firing costs one durability point.
        long durabilityStart = HeavyCannonState.laserDurabilityStart(stack);
        if (durabilityStart <= 0 || now - previousInput > 3) {
            durabilityStart = now - 1;
        }
        if (now - durabilityStart >= 100) {
            damageWeapon(stack, player);
            durabilityStart = now;
        }
        HeavyCannonState.setLaserDurabilityStart(stack, durabilityStart);
        HeavyCannonState.setHeatLastInput(stack, now);

        // Limits the beam to one 0.5-damage hit per game tick, even if this runs more than once in
        // the same tick.
        if (now - HeavyCannonState.laserLastDamage(stack) >= 1) {
            damageRay(level, player, 25.0, 0.8, 0.5F, true);
            HeavyCannonState.setLaserLastDamage(stack, now);
            traceBeam(level, player, 25.0);
        }

        // Reaching the cap locks basic attacks for 200 or 300 ticks, reported as 10 or 15 seconds,
        // and resets heat to zero so firing resumes from a cold gauge.
        if (heat >= maxHeat) {
            int cooldown = kind == RangedWeaponItem.Kind.KEY_OF_ASCENSION ? 200 : 300;
            HeavyCannonState.setBasicReady(stack, now + cooldown);
            HeavyCannonState.setHeat(stack, 0);
            player.sendOverlayMessage(Component.translatable("message.renmelia.ranged.overheated", cooldown / 20));
        } else if (heatAdvanced && heat % 10 == 0) {
            player.sendOverlayMessage(Component.translatable("message.renmelia.ranged.heat", heat / 10.0F, maxHeat / 10));
        }
        return true;
    }

    /**
     * Sets the next-ready deadline up front, then queues the shots 2 ticks apart, at delays 0 to 8
     * for 5 shots. Durability and the firing sound are charged once per burst, not per shot. The
     * base wait is 20 ticks for the final and protocol-one kinds and 30 otherwise, halved while
     * the blue thunder acceleration lasts, so 30 becomes 15.
     */
    private static boolean fireBurst(ServerLevel level, Player player, ItemStack stack, RangedWeaponItem.Kind kind, int shots, long now) {
        if (!HeavyCannonState.basicReady(stack, now)) {
            return false;
        }
        int baseCooldown = kind == RangedWeaponItem.Kind.FALCON_FLARE_FINAL
                || kind == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE
                || kind == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL ? 20 : 30;
        if (HeavyCannonState.basicAccelerated(stack, now)) {
            baseCooldown /= 2;
        }
        HeavyCannonState.setBasicReady(stack, now + baseCooldown);
        for (int i = 0; i < shots; i++) {
            int shotIndex = i;
            int delay = i * 2;
            // Each shot reads the player's position and look when it runs, not when the burst
            // started, and only the last index triggers the completion step.
            ServerWorkQueue.queue(level.getServer(), delay, () -> {
                if (!player.isAlive()) {
                    return;
                }
                spawnHeavyProjectile(level, player, kind, false);
                onBurstShot(player, stack, kind);
                if (shotIndex == shots - 1) {
                    onBurstComplete(player, kind);
                }
            });
        }
        damageWeapon(stack, player);
        level.playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_SHOOT, SoundSource.PLAYERS, 0.8F, 1.4F);
        return true;
    }

    /**
     * After a full blue thunder burst, grants a barrier and then leaves absorption at no more than
     * 20.
     */
    private static void onBurstComplete(Player player, RangedWeaponItem.Kind kind) {
        if (kind == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_EX19
                || kind == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE
                || kind == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL) {
            TruthKeyChargeHandler.grantBarrier(player, 1.0F, 1200);
            player.setAbsorptionAmount(Math.min(20.0F, player.getAbsorptionAmount()));
        }
    }

    /**
     * Every fired shot bumps the count on the stack. On the original protocol-one kind, each
     * hundredth shot has a 0.2% roll to deal 255 damage to every living entity in a 4-block cube.
     * That cube is centred on a random point 10 blocks from the player's eyes.
     */
    private static void onBurstShot(Player player, ItemStack stack, RangedWeaponItem.Kind kind) {
        int shots = HeavyCannonState.incrementShotCount(stack);
        if (kind == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL
                && shots % 100 == 0
                && player.getRandom().nextFloat() < 0.002F
                && player.level() instanceof ServerLevel level) {
            Vec3 random = new Vec3(player.getRandom().nextDouble() - 0.5, player.getRandom().nextDouble() - 0.5, player.getRandom().nextDouble() - 0.5).normalize();
            Vec3 point = player.getEyePosition().add(random.scale(10.0));
            DamageSource source = level.damageSources().source(ModDamageTypes.FREEZE_BRN, player);
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(point, point).inflate(2.0), LivingEntity::isAlive)) {
                target.hurt(source, 255.0F);
            }
        }
    }

    /**
     * Sets a 360-tick active cooldown, then queues ten beam hits 2 ticks apart (ticks 0 to 18) and
     * an explosion at tick 20, aimed wherever the player looks then. Each beam hit is 10% (key) or
     * 15% (domain) of attack damage, read once now. Attack damage 20 gives 2.0 or 3.0 per hit,
     * before the far-target cut in damageRay.
     */
    private static boolean activateAscension(ServerLevel level, Player player, ItemStack stack, RangedWeaponItem.Kind kind, long now) {
        HeavyCannonState.setActiveReady(stack, now + 360);
        float perHit = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * (kind == RangedWeaponItem.Kind.KEY_OF_ASCENSION ? 0.1F : 0.15F);
        for (int i = 0; i < 10; i++) {
            int delay = i * 2;
            ServerWorkQueue.queue(level.getServer(), delay, () -> {
                if (!player.isAlive()) {
                    return;
                }
                damageRay(level, player, 25.0, 1.0, perHit, true);
                traceBeam(level, player, 25.0);
            });
        }
        int radius = kind == RangedWeaponItem.Kind.KEY_OF_ASCENSION ? 3 : 4;
        ServerWorkQueue.queue(level.getServer(), 20, () -> explodeAtAim(level, player, 25.0, radius));
        return true;
    }

    /**
     * Costs 320 ticks of active cooldown and one durability for a single active projectile.
     */
    private static boolean activateFalcon(ServerLevel level, Player player, ItemStack stack, RangedWeaponItem.Kind kind, long now) {
        HeavyCannonState.setActiveReady(stack, now + 320);
        spawnHeavyProjectile(level, player, kind, true);
        damageWeapon(stack, player);
        return true;
    }

    /**
     * Spawns 0.1 below eye height with no spread; active shots fly at speed 2.0 and burst shots at
     * 3.0.
     */
    private static void spawnHeavyProjectile(ServerLevel level, Player player, RangedWeaponItem.Kind kind, boolean activeProjectile) {
        HeavyCannonProjectileEntity projectile = new HeavyCannonProjectileEntity(ModEntities.HEAVY_CANNON_PROJECTILE.get(), level);
        projectile.configure(kind, activeProjectile);
        projectile.setOwner(player);
        projectile.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
        Vec3 look = player.getLookAngle().normalize();
        projectile.shoot(look.x, look.y, look.z, activeProjectile ? 2.0F : 3.0F, 0.0F);
        level.addFreshEntity(projectile);
    }

    /**
     * Deals 5 damage to each living entity other than the owner inside a box reaching 3 blocks out
     * from the hit point, if area-damage settings allow it. Clearing invulnerability first lets
     * several burst shots that land within the same hurt cooldown each count.
     */
    static void onBurstProjectileImpact(ServerLevel level, Player player, HeavyCannonProjectileEntity projectile, Vec3 point) {
        DamageSource source = level.damageSources().source(ModDamageTypes.FREEZE_BRN, projectile, player);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(point, point).inflate(3.0), target -> target != player && target.isAlive() && PlayerMechanicsSettings.canAreaDamage(player, target))) {
            target.setInvulnerableTime(0);
            target.hurt(source, 5.0F);
        }
        iceImpactParticles(level, point);
    }

    /**
     * Uses the same box as burst impacts but deals 25 or 35 damage. Allowed targets are frozen to
     * at least 100 ticks past the freeze threshold, without shortening a longer existing freeze.
     */
    static void onFalconProjectileImpact(ServerLevel level, Player player, RangedWeaponItem.Kind kind, HeavyCannonProjectileEntity projectile, Vec3 point) {
        float damage = kind == RangedWeaponItem.Kind.FALCON_FLARE_0019 ? 25.0F : 35.0F;
        DamageSource source = level.damageSources().source(ModDamageTypes.FREEZE_BRN, projectile, player);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(point, point).inflate(3.0), target -> target != player && target.isAlive() && PlayerMechanicsSettings.canAreaDamage(player, target))) {
            target.setInvulnerableTime(0);
            target.hurt(source, damage);
            boolean boss = target.is(Tags.EntityTypes.BOSSES);
            // Only the final variant can freeze bosses
            if ((kind == RangedWeaponItem.Kind.FALCON_FLARE_FINAL || !boss) && PlayerMechanicsSettings.canApplyNegativeEffect(player, target)) {
                target.setTicksFrozen(Math.max(target.getTicksRequiredToFreeze() + 100, target.getTicksFrozen()));
            }
        }
        explosionParticles(level, point, 3);
        iceImpactParticles(level, point);
    }

    private static void iceImpactParticles(ServerLevel level, Vec3 point) {
        level.levelEvent(2001, BlockPos.containing(point), Block.getId(Blocks.ICE.defaultBlockState()));
    }

    /**
     * Charges one durability point, reporting the break against the main hand.
     */
    private static void damageWeapon(ItemStack stack, Player player) {
        stack.hurtAndBreak(1, player, InteractionHand.MAIN_HAND);
    }

    /**
     * Activation deals no damage itself: it sets a 360-tick active cooldown and opens a 200-tick
     * window in which fireBurst halves its basic cooldown.
     */
    private static boolean activateBlueThunder(Player player, ItemStack stack, long now) {
        HeavyCannonState.setActiveReady(stack, now + 360);
        HeavyCannonState.setBasicAccelerated(stack, now + 200);
        player.sendOverlayMessage(Component.translatable("message.renmelia.ranged.accelerated"));
        return true;
    }

    /**
     * Runs from the queue, so it rechecks the player. Damage is attack damage times radius, cut to
     * 10% for targets more than 10 blocks from the player. The aim point is 25 blocks out, so with
     * attack damage 20 and radius 3 a target near it takes 6 rather than 60. Aiming that far also
     * picks the reduced particle set.
     */
    private static void explodeAtAim(ServerLevel level, Player player, double distance, int radius) {
        if (!player.isAlive()) {
            return;
        }
        Vec3 point = aimPoint(player, distance);
        float damage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * radius;
        DamageSource source = level.damageSources().source(ModDamageTypes.FREEZE_BRN, player);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(point, point).inflate(radius), target -> target != player && target.isAlive() && PlayerMechanicsSettings.canAreaDamage(player, target))) {
            float scaledDamage = player.distanceToSqr(target) > 100.0 ? damage * 0.1F : damage;
            target.hurt(source, scaledDamage);
        }
        explosionParticles(level, point, radius, distance > 10.0);
    }

    private static void explosionParticles(ServerLevel level, Vec3 point, int radius) {
        explosionParticles(level, point, radius, false);
    }

    /**
     * The reduced set uses a quarter as many particles at half the spread: radius 3 gives 3
     * particles at 0.375 instead of 12 at 0.75.
     */
    private static void explosionParticles(ServerLevel level, Vec3 point, int radius, boolean reduced) {
        int particleCount = reduced ? radius : radius * 4;
        double spread = reduced ? radius * 0.125 : radius * 0.25;
        level.sendParticles(ParticleTypes.EXPLOSION, point.x, point.y, point.z, particleCount, spread, spread, spread, 0.05);
        level.playSound(null, BlockPos.containing(point), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Hits every target along the ray. Invulnerability is cleared so per-tick laser hits are not
     * swallowed by the hurt cooldown. The saved velocity is restored after the hit so the beam
     * causes no knockback. Targets beyond 10 blocks (squared distance over 100) take 10%.
     */
    private static void damageRay(ServerLevel level, Player player, double distance, double radius, float damage, boolean obeySettings) {
        DamageSource source = level.damageSources().source(ModDamageTypes.FREEZE_BRN, player);
        for (LivingEntity target : rayTargets(level, player, distance, radius)) {
            if (obeySettings && !PlayerMechanicsSettings.canAreaDamage(player, target)) {
                continue;
            }
            Vec3 velocityBeforeHit = target.getDeltaMovement();
            float scaledDamage = player.distanceToSqr(target) > 100.0 ? damage * 0.1F : damage;
            target.setInvulnerableTime(0);
            target.hurt(source, scaledDamage);
            target.setDeltaMovement(velocityBeforeHit);
        }
    }

    /**
     * Takes only the entity nearest the player, since rayTargets sorts by distance. It neither
     * clears invulnerability nor scales damage by distance.
     */
    private static void damageFirstOnRay(ServerLevel level, Player player, double distance, double radius, float damage, boolean obeySettings) {
        DamageSource source = level.damageSources().source(ModDamageTypes.FREEZE_BRN, player);
        rayTargets(level, player, distance, radius).stream()
                .findFirst()
                .ifPresent(target -> {
                    if (!obeySettings || PlayerMechanicsSettings.canAreaDamage(player, target)) {
                        target.hurt(source, damage);
                    }
                });
    }

    /**
     * First gathers living entities in the box around the eye-to-end segment. The filter then
     * projects each box centre onto the look line, rejects projections behind the eye or past the
     * end, and keeps an entity if the nearest line point falls inside its box grown by radius. A
     * 0.6-wide target centred 5 blocks ahead and 0.6 to the side, with radius 0.8, has an inflated
     * half-width of 1.1, so it is hit.
     */
    private static List<LivingEntity> rayTargets(ServerLevel level, Player player, double distance, double radius) {
        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        Vec3 end = start.add(look.scale(distance));
        AABB bounds = new AABB(start, end).inflate(radius);
        return level.getEntitiesOfClass(LivingEntity.class, bounds, target -> target != player && target.isAlive())
                .stream()
                .filter(target -> {
                    Vec3 offset = target.getBoundingBox().getCenter().subtract(start);
                    double projection = offset.dot(look);
                    if (projection < 0.0 || projection > distance) {
                        return false;
                    }
                    Vec3 nearest = start.add(look.scale(projection));
                    return target.getBoundingBox().inflate(radius).contains(nearest);
                })
                .sorted(Comparator.comparingDouble(player::distanceToSqr))
                .toList();
    }

    private static Vec3 aimPoint(Player player, double distance) {
        return player.getEyePosition().add(player.getLookAngle().normalize().scale(distance));
    }

    /**
     * Places a snowflake every 0.5 blocks along the beam: all of the first 20 (10 blocks), then
     * only every fourth. Distance 25 therefore gives 27 particles instead of 50.
     */
    private static void traceBeam(ServerLevel level, Player player, double distance) {
        Vec3 start = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        for (int i = 1; i <= (int) (distance * 2.0); i++) {
            if (i > 20 && i % 4 != 0) {
                continue;
            }
            Vec3 point = start.add(look.scale(i * 0.5));
            level.sendParticles(ParticleTypes.SNOWFLAKE, point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Applies to any damage whose source entity is a player holding a ranged weapon item in the
     * main hand, not only to these weapons' attacks. Domain and the protocol-one kinds add 10%.
     * The final falcon adds 25% against a target with any frozen ticks, so 35 becomes 43.75.
     */
    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Pre event) {
        if (!(event.getSource().getEntity() instanceof Player player) || !(player.getMainHandItem().getItem() instanceof RangedWeaponItem weapon)) {
            return;
        }
        float multiplier = 1.0F;
        if (weapon.kind() == RangedWeaponItem.Kind.DOMAIN_OF_ASCENSION
                || weapon.kind() == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE
                || weapon.kind() == RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL) {
            multiplier *= 1.1F;
        }
        // The two bonuses belong to different weapons, so at most one of them applies.
        if (weapon.kind() == RangedWeaponItem.Kind.FALCON_FLARE_FINAL && event.getEntity().getTicksFrozen() > 0) {
            multiplier *= 1.25F;
        }
        if (multiplier != 1.0F) {
            event.setNewDamage(event.getNewDamage() * multiplier);
        }
    }

    /**
     * Runs on the server side, every other player tick. Releases the truth cannon's use when
     * basicAttack has not stamped input for more than 3 game ticks, which ends the hold once
     * attack input stops.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide() || player.tickCount % 2 != 0) {
            return;
        }
        long now = player.level().getGameTime();
        if (player.isUsingItem() && player.getUseItem().getItem() instanceof TruthCannonItem && now - HeavyCannonState.truthLastInput(player.getUseItem()) > 3) {
            player.releaseUsingItem();
        }
    }
}
