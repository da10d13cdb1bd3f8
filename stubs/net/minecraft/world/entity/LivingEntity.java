// Stand-in for Minecraft's LivingEntity: health, absorption, effects, attributes with the held
// item's modifiers, item use, and hurt and death in NeoForge's order of events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private ItemStack weaponWithModifiers = ItemStack.EMPTY;
    private List<ItemAttributeModifiers.Entry> weaponModifiers = List.of();
    private float health;
    private float absorption;
    private float lastHurt;
    private DamageSource lastDamageSource;
    private boolean dead;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        activeEffects.values().removeIf(effect -> !effect.tick());
        // When the use time runs out, the use just stops; vanilla instead completes it and calls
        // the item's finishUsingItem, as for eating or drinking.
        if (isUsingItem() && (useItem != getItemInHand(InteractionHand.MAIN_HAND) && useItem != offHand || --useItemRemaining <= 0)) {
            stopUsingItem();
        }
    }

    // ---- Attributes, with the main-hand item's modifiers ----

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        refreshWeaponModifiers();
        return instance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    private AttributeInstance instance(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** Swaps in the modifiers of the held item whenever it changed, as equipment changes do. */
    private void refreshWeaponModifiers() {
        if (ItemStack.matches(mainHand, weaponWithModifiers)) {
            return;
        }
        weaponModifiers.forEach(entry -> instance(entry.attribute()).removeModifier(entry.modifier().id()));
        weaponWithModifiers = mainHand.copy();
        ItemAttributeModifiers defaults = mainHand.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        weaponModifiers = mainHand.isEmpty() ? List.of()
                : NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(mainHand, defaults)).build().modifiers().stream()
                        .filter(entry -> entry.slot() == EquipmentSlotGroup.MAINHAND).toList();
        for (ItemAttributeModifiers.Entry entry : weaponModifiers) {
            instance(entry.attribute()).removeModifier(entry.modifier().id());
            instance(entry.attribute()).addTransientModifier(entry.modifier());
        }
    }

    // ---- Health and damage ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * No heal event is posted here; NeoForge posts LivingHealEvent first, which can change or
     * cancel the amount.
     */
    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /** While hurt recently (invulnerable time over 10), only the part above the last hit lands. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isRemoved() || dead || health <= 0.0F) {
            return false;
        }
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            float above = amount - lastHurt;
            lastHurt = amount;
            actuallyHurt(source, above);
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        if (health <= 0.0F) {
            die(source);
        }
        return true;
    }

    /**
     * Damage goes from the Pre event straight to absorption and health; vanilla first lowers it
     * for armour, the resistance effect and enchantments.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        float damage = pre.getNewDamage();
        float absorbed = Math.min(damage, absorption);
        setAbsorptionAmount(absorption - absorbed);
        damage = Math.max(damage - absorbed, 0.0F);
        if (damage != 0.0F) {
            lastDamageSource = source;
            setHealth(health - damage);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, pre.getNewDamage()));
    }

    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        lastDamageSource = source;
        List<ItemEntity> drops = new ArrayList<>();
        // Only the main-hand item drops here; vanilla also rolls the entity's loot table.
        if (!mainHand.isEmpty()) {
            drops.add(new ItemEntity(level(), getX(), getY(), getZ(), mainHand.copy()));
        }
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
        // Experience is offered on every death; vanilla only drops it when a player hurt the
        // entity recently or similar conditions hold.
        LivingExperienceDropEvent experience = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, getExperienceReward()));
        if (!experience.isCanceled() && experience.getDroppedExperience() > 0) {
            level().addFreshEntity(new ExperienceOrb(level(), getX(), getY(), getZ(), experience.getDroppedExperience()));
        }
        // Removed at once; vanilla keeps a dead entity through its death animation before removing
        // it.
        discard();
    }

    protected int getExperienceReward() {
        return 0;
    }

    // ---- Effects ----

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.getEffect().value());
        if (current == null || effect.getAmplifier() > current.getAmplifier()
                || effect.getAmplifier() == current.getAmplifier() && effect.getDuration() > current.getDuration()) {
            activeEffects.put(effect.getEffect().value(), effect);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect.value()) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // ---- Hands and item use ----

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getWeaponItem() {
        return mainHand;
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    /**
     * Just stops; vanilla calls the item's releaseUsing, which is how a bow fires.
     */
    public void releaseUsingItem() {
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /**
     * Only compares levels; vanilla casts a ray and blocks in between break the line of sight.
     */
    public boolean hasLineOfSight(Entity other) {
        return other.level() == level();
    }
}
