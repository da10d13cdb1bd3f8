/*
 * Defines the mod's client config: six target flags that start on and four action keys, each added
 * in turn to one shared builder whose result becomes SPEC. Static fields initialize from top to
 * bottom, so the builder must exist before every value, and SPEC is built only after all ten
 * values are defined. Each value also gets a translation key made of the mod id, ".configuration."
 * and its own name.
 */
package com.renmelia;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client preferences: which targets area attacks and negative effects reach, and which key runs
 * each weapon action. PlayerSettingsPayload carries them to the server.
 */
public final class Config {
    /**
     * Shared by flag and key, and each call adds one entry to it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue AOE_DAMAGE_PLAYERS = flag("aoe_damage_players",
            "Whether your area attacks damage other players.");
    public static final ModConfigSpec.BooleanValue AOE_DAMAGE_PASSIVE_MOBS = flag("aoe_damage_passive_mobs",
            "Whether your area attacks damage passive mobs.");
    public static final ModConfigSpec.BooleanValue AOE_DAMAGE_NEUTRAL_MOBS = flag("aoe_damage_neutral_mobs",
            "Whether your area attacks damage neutral mobs.");
    public static final ModConfigSpec.BooleanValue NEGATIVE_EFFECTS_PLAYERS = flag("negative_effects_players",
            "Whether your weapons put negative effects on other players.");
    public static final ModConfigSpec.BooleanValue NEGATIVE_EFFECTS_PASSIVE_MOBS = flag("negative_effects_passive_mobs",
            "Whether your weapons put negative effects on passive mobs.");
    public static final ModConfigSpec.BooleanValue NEGATIVE_EFFECTS_NEUTRAL_MOBS = flag("negative_effects_neutral_mobs",
            "Whether your weapons put negative effects on neutral mobs.");

    /**
     * The melee skill and the ranged basic attack both default to the right mouse button.
     */
    public static final ModConfigSpec.EnumValue<ActionKey> MELEE_ACTIVE_SKILL_KEY = key("melee_active_skill_key",
            ActionKey.MOUSE_RIGHT, "The key that runs a melee weapon's active skill.");
    public static final ModConfigSpec.EnumValue<ActionKey> SWITCH_FORM_KEY = key("switch_form_key",
            ActionKey.F, "The key that switches a weapon's form.");
    public static final ModConfigSpec.EnumValue<ActionKey> RANGED_BASIC_ATTACK_KEY = key("ranged_basic_attack_key",
            ActionKey.MOUSE_RIGHT, "The key that fires a ranged weapon while held.");
    public static final ModConfigSpec.EnumValue<ActionKey> RANGED_ACTIVE_SKILL_KEY = key("ranged_active_skill_key",
            ActionKey.R, "The key that runs a ranged weapon's active skill.");

    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Keys travel to the server by ordinal, so this order must stay as PlayerSettingsPayload's
     * fallbacks and PlayerMechanicsSettings.DEFAULTS expect it.
     */
    public enum ActionKey {
        /**
         * Ordinals are MOUSE_RIGHT 0, R 1, G 2, F 3. Inserting a constant anywhere but the end
         * shifts every constant after it.
         */
        MOUSE_RIGHT,
        R,
        G,
        F
    }

    private Config() {
    }

    /**
     * Every flag defaults to true, so a fresh config lets area attacks and negative effects reach
     * players, passive mobs and neutral mobs.
     */
    private static ModConfigSpec.BooleanValue flag(final String name, final String comment) {
        return BUILDER.comment(comment).translation(RenmeliaMod.MODID + ".configuration." + name).define(name, true);
    }

    private static ModConfigSpec.EnumValue<ActionKey> key(final String name, final ActionKey defaultKey, final String comment) {
        return BUILDER.comment(comment).translation(RenmeliaMod.MODID + ".configuration." + name).defineEnum(name, defaultKey);
    }
}
