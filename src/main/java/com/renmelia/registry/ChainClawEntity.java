/*
 * Defines a short-lived projectile that, on the server, hits a living target for a multiple of its
 * owner's attack damage and then moves one of them. On an entity hit it damages the victim, pulls
 * the owner toward a Wither or Ender Dragon, and teleports any other victim in front of the owner.
 * It then plays a block-break particle burst and removes itself. It never drops an item, and it
 * removes itself on a block hit or after about ten ticks in flight.
 */
package com.renmelia.registry;

import com.renmelia.RenmeliaMod;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ChainClawEntity extends AbstractArrow implements ItemSupplier {

    // ---- Constructors ----

    public ChainClawEntity(EntityType<? extends ChainClawEntity> type, Level level) {
        super(type, level);
        // Pickup is disabled in both constructors, so a landed claw can never be collected.
        this.pickup = Pickup.DISALLOWED;
    }

    public ChainClawEntity(Level level, LivingEntity owner) {
        this(ModEntities.CHAIN_CLAW.get(), level);
        this.setOwner(owner);
        // Spawns just below the owner's eye height so the shot starts roughly from the owner's
        // face.
        this.setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
        this.pickup = Pickup.DISALLOWED;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(Items.AIR);
    }

    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide()) {
            // Plays a redstone-wire block-break effect at the projectile's position every server
            // tick, leaving a red trail behind the shot.
            this.level().levelEvent(2001, this.blockPosition(),
                    Block.getId(Blocks.REDSTONE_WIRE.defaultBlockState()));

            // Fail-safe despawn in case it never hits anything
            if (this.tickCount > 10) {
                // tickCount is above 10 from the eleventh tick onward, which caps the claw's
                // flight at about half a second of server time.
                this.discard();
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);

        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);

        if (this.level().isClientSide()) {
            return;
        }

        Entity entOwner = this.getOwner();
        // A missing or non-living owner has no attack damage attribute to scale from, so the
        // projectile just disappears.
        if (!(entOwner instanceof LivingEntity ownerEntity)) {
            this.discard();
            return;
        }

        Entity hitEnt = hit.getEntity();
        if (!(hitEnt instanceof LivingEntity victim)) {
            this.discard();
            return;
        }

        // 1. Deal Damage
        if (!this.level().isClientSide()) {
            ItemStack held = ownerEntity.getMainHandItem();
            double baseAtkDmg = ownerEntity.getAttributeValue(Attributes.ATTACK_DAMAGE);
            
            // The multiplier is 3.5 only while the owner holds that specific item in the main
            // hand. For example, an attack damage of 4 gives 14 damage, or 12 with any other item.
            double multiplier = held.is(RenmeliaMod.SANGUINE_GAZE_UNION.get()) ? 3.5 : 3.0;
            float damage = (float) (baseAtkDmg * multiplier);

            DamageSource source = this.level().damageSources().mobAttack(ownerEntity);
            victim.hurt(source, damage);

            // The rest of this method still runs after this call, so the movement and particle
            // steps below still take place.
            this.discard();
        }

        // 2. Movement Logic
        boolean isBoss = (victim instanceof WitherBoss) || (victim instanceof EnderDragon);

        if (isBoss) {
            // Pull the owner toward the boss with a slight upward lift
            Vec3 pull = victim.position().subtract(ownerEntity.position());
            // Only the x and z of the scaled direction are used, with a fixed 0.05 upward push, so
            // the pull is horizontal whatever the height difference is.
            Vec3 dash = pull.normalize().scale(1.2D);
            ownerEntity.setDeltaMovement(
                ownerEntity.getDeltaMovement().add(dash.x, 0.05D, dash.z)
            );
            // Marks the owner's velocity as changed so the new motion is sent to the client and
            // not lost.
            ownerEntity.hurtMarked = true;
        } else {
            // Teleport the entity in front of the owner
            Vec3 look = ownerEntity.getLookAngle().normalize().scale(1.5D);
            // The destination is 1.5 blocks along the owner's look direction, measured from the
            // owner's feet rather than from the eyes.
            Vec3 destination = ownerEntity.position().add(look);

            victim.teleportTo(destination.x, destination.y + 0.1D, destination.z);
        }

        // 3. Particle FX
        this.level().levelEvent(
                2001,
                victim.blockPosition(),
                Block.getId(Blocks.REDSTONE_BLOCK.defaultBlockState())
        );

        // Despawn the entity immediately after pulling
        this.discard();
    }
}
