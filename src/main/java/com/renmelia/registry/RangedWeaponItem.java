/*
 * A single-stack, fire-resistant, enchantable weapon whose durability and main-hand attack stats
 * come from its Kind and are fixed once in the constructor. Explosions cannot damage it as a
 * dropped item, and right-clicking is claimed without doing anything here. On the client, the
 * tooltip shows heavy-cannon cooldown text, then the skill text, the lore text or two hint lines,
 * depending on which modifier key is held.
 */
package com.renmelia.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class RangedWeaponItem extends Item {
    private final Kind kind;

    /**
     * Each constant holds its tooltip path, the in-hand damage and speed totals, the durability
     * and two counts. Each path here equals the registry name ModItems gives its item, but the two
     * are passed separately.
     */
    public enum Kind {
        KEY_OF_ASCENSION("key_of_ascension", 10.0D, 1.2D, 1818, 2, 1),
        DOMAIN_OF_ASCENSION("domain_of_ascension_truth_continuity", 10.0D, 1.2D, 2854, 3, 1),
        FALCON_FLARE_0019("falcon_flare_0019", 1.0D, 4.0D, 1818, 2, 1),
        FALCON_FLARE_FINAL("falcon_flare_final", 1.0D, 4.0D, 2854, 3, 1),
        BLUE_THUNDER_SHUTTLE_EX19("blue_thunder_shuttle_ex19", 1.0D, 4.0D, 1818, 3, 1),
        BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE("blue_thunder_shuttle_protocol_one", 1.0D, 4.0D, 2854, 4, 1),
        BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL("blue_thunder_shuttle_protocol_one_original", 1.0D, 4.0D, 2854, 5, 1);

        private final String path;
        private final double attackDamage;
        private final double attackSpeed;
        private final int maxDamage;
        private final int skillCount;
        private final int loreLines;

        Kind(String path, double attackDamage, double attackSpeed, int maxDamage, int skillCount, int loreLines) {
            this.path = path;
            this.attackDamage = attackDamage;
            this.attackSpeed = attackSpeed;
            this.maxDamage = maxDamage;
            this.skillCount = skillCount;
            this.loreLines = loreLines;
        }
    }

    /**
     * createAttributes runs before super returns, so it works only from the kind and cannot read
     * instance state.
     */
    public RangedWeaponItem(Properties properties, Kind kind) {
        super(properties
            .durability(kind.maxDamage)
            .stacksTo(1)
            .fireResistant()
            .enchantable(18)
            .attributes(createAttributes(kind)));
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    /**
     * Vanilla adds the player's base values, 1.0 damage and 4.0 speed, to modifiers carrying these
     * two ids, so subtracting them makes the totals equal the Kind's numbers. For example,
     * KEY_OF_ASCENSION's 10.0 becomes +9.0 and 1.2 becomes -2.8. FALCON_FLARE_0019's 1.0 and 4.0
     * give two zero modifiers, which leaves bare-hand stats.
     */
    private static ItemAttributeModifiers createAttributes(Kind kind) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
            .add(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(
                    Item.BASE_ATTACK_DAMAGE_ID,
                    kind.attackDamage - 1.0D,
                    AttributeModifier.Operation.ADD_VALUE
                ),
                EquipmentSlotGroup.MAINHAND
            )
            .add(
                Attributes.ATTACK_SPEED,
                new AttributeModifier(
                    Item.BASE_ATTACK_SPEED_ID,
                    kind.attackSpeed - 4.0D,
                    AttributeModifier.Operation.ADD_VALUE
                ),
                EquipmentSlotGroup.MAINHAND
            );
        // Only the two ascension kinds gain +0.75 sweeping damage ratio. Reusing the base damage
        // id is fine here, because modifier ids are kept per attribute.
        if (kind == Kind.KEY_OF_ASCENSION || kind == Kind.DOMAIN_OF_ASCENSION) {
            builder.add(
                Attributes.SWEEPING_DAMAGE_RATIO,
                new AttributeModifier(
                    Item.BASE_ATTACK_DAMAGE_ID,
                    0.75D,
                    AttributeModifier.Operation.ADD_VALUE
                ),
                EquipmentSlotGroup.MAINHAND
            );
        }
        return builder.build();
    }

    @Override
    public boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        // Explosion damage is refused first. All other sources go to Item, where the fireResistant
        // property set in the constructor applies.
        return !source.is(DamageTypeTags.IS_EXPLOSION) && super.canBeHurtBy(stack, source);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // CONSUME reports the use as handled, so no further hand handling runs, and this method
        // starts nothing itself.
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(
        ItemStack stack,
        TooltipContext context,
        TooltipDisplay display,
        Consumer<Component> output,
        TooltipFlag flag
    ) {
        super.appendHoverText(stack, context, display, output, flag);
        String prefix = "tooltip.renmelia." + kind.path;
        List<Component> lines = new ArrayList<>();
        // Reads the client game time for the cooldown text. With no client level, such as before a
        // world is joined, it uses 0.
        long gameTime = Minecraft.getInstance().level == null
            ? 0L
            : Minecraft.getInstance().level.getGameTime();
        HeavyCannonState.addCooldownTooltip(stack, gameTime, lines);
        // Shift is tested before control, so holding both shows the skill text. For
        // KEY_OF_ASCENSION the key is tooltip.renmelia.key_of_ascension.skill_full.
        if (Minecraft.getInstance().hasShiftDown()) {
            TooltipText.addExact(lines, prefix + ".skill_full");
        } else if (Minecraft.getInstance().hasControlDown()) {
            TooltipText.addExact(lines, prefix + ".lore_full");
        } else {
            lines.add(Component.translatable("tooltip.renmelia.hint_1"));
            lines.add(Component.translatable("tooltip.renmelia.hint_2"));
        }
        // Lines are gathered first and sent after the ones super added, which keeps the cooldown
        // text above the skill, lore or hint lines.
        lines.forEach(output);
    }
}
