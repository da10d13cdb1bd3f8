/*
 * Lets the two Sea Cleansing Floret scythes raise a temporary copy of each non-boss undead mob
 * they kill, and gives them extra damage against undead. A kill spawns a tagged copy and records
 * an expiry game time in a shared map, and the tick listener discards the copy once that time
 * passes. The tick, target-change and damage listeners keep the copy aimed only at hostile or
 * undead mobs. Drop and experience listeners make copies yield nothing, and a copy's death clears
 * its map entry.
 */
package com.renmelia.event;

import com.renmelia.registry.ModScythes;

import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class SeaCleansingRevivalHandler {
    /**
     * Entity tag marking a revived copy; every listener uses it to tell copies apart, and it stops
     * a copy from being revived again.
     */
    private static final String REVIVED_TAG = "renmelia_revived_undead";
    /**
     * Resistance lasts 20 × 60 = 1200 ticks, as long as the longer lifetime.
     */
    private static final int REVIVED_RESISTANCE_DURATION_TICKS = 20 * 60;
    /**
     * Expiry game time per revived mob, held only in memory, so a tagged mob with no entry, such
     * as one loaded after a restart, is discarded on its next tick.
     */
    private static final Map<UUID, Long> EXPIRATION = new ConcurrentHashMap<>();

    private SeaCleansingRevivalHandler() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Checked before the weapon test, so a dying copy only clears its expiry entry and is
        // never revived again, whoever kills it.
        if (event.getEntity().entityTags().contains(REVIVED_TAG)) {
            EXPIRATION.remove(event.getEntity().getUUID());
            return;
        }

        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }

        ItemStack weapon = player.getMainHandItem();
        // Either scythe qualifies; the reciprocity variant doubles the lifetime and heals the
        // killer.
        boolean reciprocity = weapon.is(ModScythes.SEA_CLEANSING_FLORET_RECIPROCITY.get());
        if (!reciprocity && !weapon.is(ModScythes.SEA_CLEANSING_FLORET.get())) {
            return;
        }
        if (!event.getEntity().is(EntityTypeTags.UNDEAD)) {
            return;
        }
        if (event.getEntity().is(Tags.EntityTypes.BOSSES)) {
            return;
        }
        if (!(event.getEntity().level() instanceof ServerLevel level)) {
            return;
        }

        // A fresh mob of the victim's entity type, not the victim itself; types that do not create
        // a Mob are skipped.
        if (!(event.getEntity().getType().create(level, EntitySpawnReason.MOB_SUMMONED) instanceof Mob revived)) {
            return;
        }

        LivingEntity victim = event.getEntity();
        revived.snapTo(victim.getX(), victim.getY(), victim.getZ(), victim.getYRot(), victim.getXRot());
        // Spawn setup runs after positioning so it uses the local difficulty at the victim's
        // block; the lines after it then override persistence, loot pickup and target.
        revived.finalizeSpawn(level, level.getCurrentDifficultyAt(victim.blockPosition()), EntitySpawnReason.MOB_SUMMONED, null);
        // Persistence stops normal despawning, so the expiry map is what removes the copy.
        revived.setPersistenceRequired();
        revived.setCanPickUpLoot(false);
        revived.setTarget(null);
        revived.addTag(REVIVED_TAG);

        if (victim.hasCustomName()) {
            revived.setCustomName(victim.getCustomName());
        }

        revived.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, REVIVED_RESISTANCE_DURATION_TICKS, 0, false, true, true));
        // Expiry and healing happen only if the world accepted the entity. Example: a reciprocity
        // kill at game time 5000 stores 6200, while the plain scythe would store 5600.
        if (level.addFreshEntity(revived)) {
            long lifetime = reciprocity ? 1200L : 600L;
            EXPIRATION.put(revived.getUUID(), level.getGameTime() + lifetime);
            if (reciprocity) {
                player.heal(2.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof Mob revived) || !revived.entityTags().contains(REVIVED_TAG)) {
            return;
        }
        if (!(revived.level() instanceof ServerLevel level)) {
            return;
        }

        Long expiration = EXPIRATION.get(revived.getUUID());
        // Also catches a missing entry, so an untracked tagged mob is removed instead of staying
        // forever.
        if (expiration == null || level.getGameTime() >= expiration) {
            EXPIRATION.remove(revived.getUUID());
            revived.discard();
            return;
        }

        // Runs every tick to drop a current target that no longer qualifies, such as one that has
        // died.
        if (revived.getTarget() != null && !isAllowedRevivedTarget(revived.getTarget())) {
            revived.setTarget(null);
        }

        // The nearest-target search below runs once every 20 of the mob's own ticks, that is, once
        // per second.
        if (revived.tickCount % 20 != 0) {
            return;
        }

        // Looks 16 blocks beyond the bounding box on every side and picks the closest qualifying
        // mob by squared distance; if none is found, the current target stays.
        AABB searchArea = revived.getBoundingBox().inflate(16.0D);
        level.getEntitiesOfClass(Mob.class, searchArea, SeaCleansingRevivalHandler::isAllowedRevivedMobTarget)
            .stream()
            .min(Comparator.comparingDouble(revived::distanceToSqr))
            .ifPresent(revived::setTarget);
    }

    @SubscribeEvent
    public static void onTargetChange(LivingChangeTargetEvent event) {
        // Vetoes any new target that fails the same rule, including targets picked by the mob's
        // own AI; clearing the target to null is always allowed.
        if (!(event.getEntity() instanceof Mob revived) || !revived.entityTags().contains(REVIVED_TAG)) {
            return;
        }
        LivingEntity target = event.getNewAboutToBeSetTarget();
        if (target != null && !isAllowedRevivedTarget(target)) {
            event.setNewAboutToBeSetTarget(null);
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Pre event) {
        // Floret holders deal 1.5× damage to undead, for example 8 becomes 12.
        if (event.getSource().getEntity() instanceof Player player && event.getEntity().is(EntityTypeTags.UNDEAD)) {
            ItemStack weapon = player.getMainHandItem();
            if (weapon.is(ModScythes.SEA_CLEANSING_FLORET.get()) || weapon.is(ModScythes.SEA_CLEANSING_FLORET_RECIPROCITY.get())) {
                event.setNewDamage(event.getNewDamage() * 1.5F);
            }
        }
        // Runs after the bonus, so a copy's hit on a player or any other disallowed target always
        // ends at zero.
        if (event.getSource().getEntity() instanceof Mob revived
            && revived.entityTags().contains(REVIVED_TAG)
            && !isAllowedRevivedTarget(event.getEntity())) {
            event.setNewDamage(0.0F);
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (event.getEntity().entityTags().contains(REVIVED_TAG)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExperience(LivingExperienceDropEvent event) {
        if (event.getEntity().entityTags().contains(REVIVED_TAG)) {
            event.setDroppedExperience(0);
        }
    }

    /**
     * Allowed targets are live mobs that are undead or implement Enemy, excluding other revived
     * copies so copies do not fight each other.
     */
    private static boolean isAllowedRevivedMobTarget(Mob target) {
        return target.isAlive()
            && (target.is(EntityTypeTags.UNDEAD) || target instanceof Enemy)
            && !target.entityTags().contains(REVIVED_TAG);
    }

    private static boolean isAllowedRevivedTarget(LivingEntity target) {
        // Players and any other non-Mob entities never qualify.
        return target instanceof Mob mob && isAllowedRevivedMobTarget(mob);
    }
}
