// Stand-in for Minecraft's Item: default components from its Properties, and the hooks the mod
// overrides.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");
    private final DataComponentMap components;
    private final ResourceKey<Item> id;

    public Item(Properties properties) {
        this.id = Objects.requireNonNull(properties.id, "Item id not set");
        this.components = properties.components;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public DataComponentMap components() {
        return components;
    }

    public Component getName() {
        return Component.translatable("item." + id.identifier().getNamespace() + "." + id.identifier().getPath());
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /**
     * Always passes here; the game's default also starts using consumables and swaps in equippable
     * items.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public float getAttackDamageBonus(Entity target, float damage, DamageSource damageSource) {
        return 0.0F;
    }

    public boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        TagKey<DamageType> resistance = stack.get(DataComponents.DAMAGE_RESISTANT);
        return resistance == null || !source.is(resistance);
    }

    /**
     * Fixed at NONE; the game takes the animation from the stack's consumable component.
     */
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final DataComponentMap components = new DataComponentMap();
        private ResourceKey<Item> id;

        public Properties() {
            // Only the stack size is set; the game's defaults also give empty lore, enchantments
            // and attribute modifiers, common rarity and zero repair cost.
            components.set(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties stacksTo(int maxStackSize) {
            components.set(DataComponents.MAX_STACK_SIZE, maxStackSize);
            return this;
        }

        public Properties durability(int maxDamage) {
            components.set(DataComponents.MAX_DAMAGE, maxDamage);
            components.set(DataComponents.MAX_STACK_SIZE, 1);
            components.set(DataComponents.DAMAGE, 0);
            return this;
        }

        public Properties fireResistant() {
            components.set(DataComponents.DAMAGE_RESISTANT, DamageTypeTags.IS_FIRE);
            return this;
        }

        public Properties enchantable(int enchantmentValue) {
            components.set(DataComponents.ENCHANTABLE, enchantmentValue);
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            components.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
            return this;
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return material.applySwordProperties(this, attackDamage, attackSpeed);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /** Registry id helper for vanilla items. */
        static Properties of(String name) {
            return new Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)));
        }
    }
}
