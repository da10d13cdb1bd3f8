package com.renmelia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Shell fired by the Truth weapons; BRO02Entity and BRO03Entity share this body. Its base damage is
 * 0, so the hit itself deals the owner's attack damage as freeze_brn damage.
 */
public class BRO01Entity extends AbstractArrow implements ItemSupplier {

    public BRO01Entity(EntityType<? extends BRO01Entity> type, Level level) {
        super(type, level);
        // Shells cannot be picked up, so the arrow from getDefaultPickupItem is not handed out on
        // landing.
        this.pickup = Pickup.DISALLOWED;
    }

    @Override
    public void tick() {
        super.tick();
        // Caps lifetime at 1200 ticks, like the heavy cannon shell, so missed shots do not linger.
        if (!this.level().isClientSide() && this.tickCount >= 1_200) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        // Damage and removal happen only on the server; the client copy goes when the server
        // removes it.
        if (this.level().isClientSide()) {
            return;
        }
        // A non-living target or a missing or non-living owner still removes the shell, with no
        // damage.
        if (hit.getEntity() instanceof LivingEntity victim && this.getOwner() instanceof LivingEntity owner) {
            // Uses the owner's attack damage at impact, so buffs gained during the flight count.
            victim.hurt(this.level().damageSources().source(ModDamageTypes.FREEZE_BRN, this, owner),
                    (float) owner.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    public ItemStack getItem() {
        // The item ThrownItemRenderer draws for this shell.
        return new ItemStack(Items.SNOWBALL);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }
}
