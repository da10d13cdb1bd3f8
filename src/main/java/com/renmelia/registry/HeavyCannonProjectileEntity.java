/*
 * Heavy cannon shot that flies straight with no gravity and cannot be picked up. It carries its
 * weapon kind and whether it came from the active ability, and on its first server-side hit it
 * hands the impact to RangedWeaponMechanics and removes itself. configure must be called after
 * construction, or the shot is discarded on its first server tick.
 */
package com.renmelia.registry;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public final class HeavyCannonProjectileEntity extends AbstractArrow implements ItemSupplier {
    /**
     * Null until configure runs, and tick treats null as unconfigured.
     */
    private RangedWeaponItem.Kind kind;
    private boolean activeProjectile;

    public HeavyCannonProjectileEntity(EntityType<? extends HeavyCannonProjectileEntity> type, Level level) {
        super(type, level);
        this.pickup = Pickup.DISALLOWED;
        this.setNoGravity(true);
    }

    public void configure(RangedWeaponItem.Kind kind, boolean activeProjectile) {
        this.kind = kind;
        this.activeProjectile = activeProjectile;
    }

    @Override
    public void tick() {
        super.tick();
        // Discards the shot after 1,200 ticks, which caps its flight at 60 seconds.
        if (!this.level().isClientSide() && (this.tickCount >= 1_200 || this.kind == null)) {
            this.discard();
        }
    }

    /**
     * Super is not called, so the arrow's own hit damage is never dealt and every effect comes
     * from the impact handler chosen by activeProjectile. A shot whose owner is not a player just
     * vanishes.
     */
    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (this.level().isClientSide()) {
            return;
        }
        if (this.getOwner() instanceof Player player) {
            if (this.activeProjectile) {
                RangedWeaponMechanics.onFalconProjectileImpact((ServerLevel) this.level(), player, this.kind,
                        this, hit.getLocation());
            } else {
                RangedWeaponMechanics.onBurstProjectileImpact((ServerLevel) this.level(), player, this,
                        hit.getLocation());
            }
        }
        this.discard();
    }

    /**
     * Block hits take the same path as entity hits, with the hit location as the impact point.
     */
    @Override
    protected void onHitBlock(BlockHitResult hit) {
        if (this.level().isClientSide()) {
            return;
        }
        if (this.getOwner() instanceof Player player) {
            if (this.activeProjectile) {
                RangedWeaponMechanics.onFalconProjectileImpact((ServerLevel) this.level(), player, this.kind,
                        this, hit.getLocation());
            } else {
                RangedWeaponMechanics.onBurstProjectileImpact((ServerLevel) this.level(), player, this,
                        hit.getLocation());
            }
        }
        this.discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    /**
     * Supplies the item shown for the projectile, a fresh snowball stack on each call.
     */
    @Override
    public ItemStack getItem() {
        return new ItemStack(Items.SNOWBALL);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }
}
