/*
 * Defines an unstackable weapon that keeps a 0-to-2 mode counter in the stack's custom data and
 * advances it on every server-side hit. Using it casts a short ray from the player's eyes and
 * picks an impact point on the first living entity or block within 3.5 blocks. It then deals
 * falloff-scaled damage to all living entities near that point, with particles and a sound. The
 * static getMode and setMode helpers are the only readers and writers of the mode value.
 */
package com.renmelia.registry;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class IncrediblyInfiniteIntimidatorItem extends Item {

    /**
     * Key of the integer mode entry inside the stack's custom data tag.
     */
    public static final String MODE_KEY = "iii_mode";

    public IncrediblyInfiniteIntimidatorItem(ToolMaterial material, Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        super.hurtEnemy(stack, target, attacker);

        // Change effect mode each time it hurts an enemy
        if (!attacker.level().isClientSide()) {
            int mode = getMode(stack);
            // Wraps after the third hit, so a counter of 2 goes back to 0.
            mode = (mode + 1) % 3; // cycles 0 -> 1 -> 2 -> 0
            setMode(stack, mode);
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Cooldown check (client + server)
        if (player.getCooldowns().isOnCooldown(stack)) {
            // This check runs on both sides, so neither client nor server goes further while the
            // item is cooling down.
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide()) {
            // 300 ticks is 15 seconds at 20 ticks per second. The cooldown is added only on the
            // server, and the client learns of it through sync.
            player.getCooldowns().addCooldown(stack, 300);

            Vec3 eyePos = player.getEyePosition();
            Vec3 look = player.getLookAngle();
            double range = 3.5;
            Vec3 end = eyePos.add(look.scale(range));

            // Prefer entity hit (AoE around entity), else block hit
            AABB search = player.getBoundingBox().expandTowards(look.scale(range)).inflate(1.0);
            EntityHitResult ehr = ProjectileUtil.getEntityHitResult(
                    player,
                    eyePos,
                    end,
                    search,
                    e -> e instanceof LivingEntity le && le.isPickable() && le != player,
                    0.0
            );

            Vec3 impact;
            if (ehr != null) {
                impact = ehr.getLocation();
            } else {
                BlockHitResult bhr = level.clip(new ClipContext(
                        eyePos, end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player
                ));
                // If the ray hits no block, the clip result's location is the ray's end point, so
                // the blast still happens 3.5 blocks in front of the eyes.
                impact = bhr.getLocation();
            }

            float atk = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);

            // AoE Base Damage: 200% of baseline attack damage
            float baseDamage = atk * 2.0f;

            // AoE Radius: 3.5 blocks
            double radius = 3.5;
            // The area is a cube, so its corners reach farther than the radius. Targets there get
            // the minimum falloff rather than none.
            AABB area = new AABB(
                    impact.x - radius, impact.y - radius, impact.z - radius,
                    impact.x + radius, impact.y + radius, impact.z + radius
            );

            // Use brick-wall break event for a block-break style FX at impact
            BlockPos impactPos = BlockPos.containing(impact.x, impact.y, impact.z);
            level.levelEvent(2001, impactPos, Block.getId(Blocks.BRICK_WALL.defaultBlockState()));

            List<LivingEntity> targets = level.getEntitiesOfClass(
                    LivingEntity.class,
                    area,
                    le -> le.isAlive() && le != player
            );

            DamageSource source = level.damageSources().playerAttack(player);

            for (LivingEntity t : targets) {
                // Falloff by distance
                double dSq = t.distanceToSqr(impact);
                // Falloff is 1 minus the squared distance over the squared radius. With attack 10
                // (base 20), a target 2 blocks away gets 1 - 4/12.25 ≈ 0.67, about 13.5 damage.
                float falloff = 1.0f - (float) (dSq / (radius * radius));
                // A target at or beyond the radius would get zero or negative falloff, so the
                // clamp guarantees at least a quarter of the base damage (5 in that example).
                falloff = Mth.clamp(falloff, 0.25f, 1.0f);

                float dmg = baseDamage * falloff;

                t.hurt(source, dmg);
            }

            // Particles (client-visible)
            ((ServerLevel) level).sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BRICKS.defaultBlockState()),
                    impact.x, impact.y, impact.z,
                    40, 0.25, 0.25, 0.25, 0.15
            );

            // Sound at impact (server -> nearby clients)
            level.playSound(null, BlockPos.containing(impact), SoundEvents.NETHERITE_BLOCK_BREAK,
                    SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // The client also returns SUCCESS, even though the ray, damage and effects run only on the
        // server.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, tooltip, flag);

        boolean shiftDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT);
        boolean ctrlDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LCONTROL);

        // Shift wins over Control, so holding both shows the three skill entries.
        if (shiftDown) {
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.skill_title_1"));
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.skill_1_line_1"));

            tooltip.accept(Component.translatable("tooltip.renmelia.iii.skill_title_2"));
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.skill_2_line_1"));

            tooltip.accept(Component.translatable("tooltip.renmelia.iii.skill_title_3"));
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.skill_3_line_1"));
        } else if (ctrlDown) {
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.lore_title"));
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.lore_line_1"));
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.lore_line_2"));
            tooltip.accept(Component.translatable("tooltip.renmelia.iii.lore_line_3"));
        } else {
            tooltip.accept(Component.translatable("tooltip.renmelia.hint_1"));
            tooltip.accept(Component.translatable("tooltip.renmelia.hint_2"));
        }
    }

    // ---- Mode helpers ----

    public static int getMode(ItemStack stack) {
        // A stack with no custom data yet counts as mode 0.
        CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        if (cd == null) return 0;
        CompoundTag tag = cd.copyTag();
        // A tag without the key, or with a non-integer value under it, also gives 0.
        return tag.getInt(MODE_KEY).orElse(0);
    }

    public static void setMode(ItemStack stack, int mode) {
        CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        // Works on a copy and then writes a new component, so any other keys already in the custom
        // data are kept and only the mode entry changes.
        CompoundTag tag = (cd == null) ? new CompoundTag() : cd.copyTag();
        tag.putInt(MODE_KEY, mode);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
