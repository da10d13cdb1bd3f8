package com.renmelia.event;

import com.renmelia.RenmeliaMod;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

/**
 * "Path to Acheron - Kindred" AoE crit effect.
 * When you land a crit, every living entity other than you within (reach / 2)
 * of the crit target takes (2.5 × your attack‑damage attribute) of player attack damage.
 *
 * Cooldown (7s = 140 ticks) is tracked in the player's item cooldowns.
 */
@EventBusSubscriber(modid = "renmelia")
public class PathAcheronKindredCritAoEHandler {

    private static final int COOLDOWN_TICKS = 7 * 20; // 140 ticks

    @SubscribeEvent
    public static void onPlayerCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        // Stops here if the event carries no target; nothing is centred or spent.
        if (target == null) return;

        ItemStack stack = player.getMainHandItem();
        if (!stack.is(RenmeliaMod.PATH_TO_ACHERON_KINDRED.get())) return;

        // The event fires for every attack; only react to actual crits
        if (!event.isCriticalHit()) return;

        Level level = player.level();
        // Cooldown and damage are authoritative on the server; running on the client too would
        // apply them twice.
        if (level.isClientSide()) return;

        // Check stack cooldown
        if (player.getCooldowns().isOnCooldown(stack)) return;

        // Set stack cooldown so the item is grayed out in UI.
        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);

        // Base AoE = 2.5 × (attack damage attribute)
        double atk = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Example: attack damage 8 gives 20 AoE damage per entity.
        float aoeDamage = (float) (2.5 * atk);

        // AoE radius = (entity interaction range) / 2
        double range = player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
        double radius = range / 2.0;

        Vec3 center = target.position();
        // A cube, not a sphere: corners reach up to radius × √3 away.
        AABB box = new AABB(center, center).inflate(radius);

        // Deterministic distance ordering (nearest first)
        var entities = level.getEntitiesOfClass(Entity.class, box, e -> true).stream()
                .sorted(Comparator.comparingDouble(e -> e.distanceToSqr(center)))
                .toList();

        for (Entity e : entities) {
            // The crit target itself is inside the box. This event fires before the hit lands, so
            // the target takes the AoE first and the weaker crit then falls in its invulnerability.
            if (e == player) continue;
            if (!(e instanceof LivingEntity living)) continue;

            // --- Apply pure API damage (player attack damage type) ---
            DamageSource src = new DamageSource(
                    level.holderOrThrow(DamageTypes.PLAYER_ATTACK),
                    player
            );
            // Invulnerability frames may absorb this on an entity hurt moments before.
            living.hurt(src, aoeDamage);

            // --- Tiny VFX per impacted entity (lapis + redstone) ---
            BlockPos pos = BlockPos.containing(living.getX(), living.getY(), living.getZ());
            // Level event 2001 is the block-break particle and sound effect for the given block
            // state ID.
            level.levelEvent(2001, pos, Block.getId(Blocks.LAPIS_BLOCK.defaultBlockState()));
            level.levelEvent(2001, pos, Block.getId(Blocks.REDSTONE_BLOCK.defaultBlockState()));
        }
    }
}
