/*
 * Changes the damage type of a player's melee attack for certain scythes. The mixin rewrites the
 * first DamageSource local stored in Player.attack, swapping it for a source built from a mod
 * damage type with the player as its entity, and leaves it unchanged for any other weapon.
 */
package com.renmelia.mixin;

import com.renmelia.registry.ModDamageTypes;
import com.renmelia.registry.ModScythes;
import com.renmelia.registry.ScytheItem;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Player.class)
abstract class PlayerAttackMixin {
    /**
     * ordinal 0 targets the first DamageSource local at the point where it is stored.
     */
    @ModifyVariable(method = "attack", at = @At("STORE"), ordinal = 0)
    private DamageSource renmelia$replaceScytheDamageSource(DamageSource original) {
        Player player = (Player) (Object) this;
        var replacement = replacementFor(player.getWeaponItem());

        return replacement == null ? original : player.damageSources().source(replacement, player);
    }

    /**
     * Sanguine Gaze variants always map to the freeze type, Dawn Caressed Bloom variants map to
     * lightning only outside staff mode, and null means the original source is kept.
     */
    private static ResourceKey<DamageType> replacementFor(ItemStack weapon) {
        if (weapon.is(ModScythes.SANGUINE_GAZE.get()) || weapon.is(ModScythes.SANGUINE_GAZE_UNION.get())) {
            return ModDamageTypes.FREEZE_SEL;
        }
        if ((weapon.is(ModScythes.DAWN_CARESSED_BLOOM.get()) || weapon.is(ModScythes.DAWN_CARESSED_BLOOM_FEATHERS_OF_REVIVAL.get()))
            && !ScytheItem.isStaffMode(weapon)) {
            return ModDamageTypes.LIGHTNING_SEL;
        }
        return null;
    }
}
