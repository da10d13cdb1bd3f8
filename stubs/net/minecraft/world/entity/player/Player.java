// Stand-in for Minecraft's Player: item cooldowns, and attack as the host's melee hit (attack
// damage plus the item's bonus, a crit while falling through CriticalHitEvent, then hurtEnemy).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean ignoreFallDamageFromCurrentImpulse;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public void attack(Entity target) {
        ItemStack weapon = getWeaponItem();
        DamageSource source = damageSources().playerAttack(this);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        // A crit needs only a positive fall distance here; the game also requires a charged swing
        // and not being on the ground, climbing, in water or sprinting.
        CriticalHitEvent crit = NeoForge.EVENT_BUS.post(new CriticalHitEvent(this, target, 1.5F, fallDistance > 0.0));
        if (crit.isCriticalHit()) {
            damage *= crit.getDamageMultiplier();
        }
        if (target.hurt(source, damage) && target instanceof LivingEntity living) {
            weapon.hurtEnemy(living, this);
        }
    }

    public void sendOverlayMessage(Component message) {
    }

    /**
     * The impulse position is dropped and the flag is never read, so fall damage is unaffected,
     * unlike the game.
     */
    public void setIgnoreFallDamageFromCurrentImpulse(boolean ignore, Vec3 impulsePosition) {
        this.ignoreFallDamageFromCurrentImpulse = ignore;
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(name);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }
}
