/*
 * Registers nineteen scythes into ModItems.ITEMS through the private register helper. Each is a
 * ScytheItem built from a tool material, an attack damage, an attack speed and two resistance
 * flags, all handed straight to its constructor. The registering happens in the class's static
 * initializer, so nothing is added until the class is loaded, which calling bootstrap forces. ALL
 * gathers every handle in declaration order. The netherite scythes from PATH_TO_ACHERON on come in
 * pairs: a 13.5 damage base followed by a 15.0 variant.
 */
package com.renmelia.registry;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.neoforged.neoforge.registries.DeferredItem;

public final class ModScythes {
    /**
     * The numbers reach ScytheItem unchanged: here that is wood material, 6.0 damage, 1.0 speed
     * and both flags false. The material tiers that follow differ only in these values.
     */
    public static final DeferredItem<Item> WOODEN_SCYTHE = register(
        "wooden_scythe",
        ToolMaterial.WOOD,
        6.0F,
        1.0F,
        false,
        false
    );

    public static final DeferredItem<Item> STONE_SCYTHE = register(
        "stone_scythe",
        ToolMaterial.STONE,
        7.5F,
        0.9F,
        false,
        false
    );
    
    public static final DeferredItem<Item> COPPER_SCYTHE = register(
        "copper_scythe",
        ToolMaterial.COPPER,
        8.25F,
        0.8F,
        false,
        false
    );

    public static final DeferredItem<Item> IRON_SCYTHE = register(
        "iron_scythe",
        ToolMaterial.IRON,
        9.0F,
        0.85F,
        false,
        false
    );

    /**
     * Gold gets the same 6.0 damage as wood and the lowest speed in the list, 0.75.
     */
    public static final DeferredItem<Item> GOLDEN_SCYTHE = register(
        "golden_scythe",
        ToolMaterial.GOLD,
        6.0F,
        0.75F,
        false,
        false
    );

    public static final DeferredItem<Item> DIAMOND_SCYTHE = register(
        "diamond_scythe",
        ToolMaterial.DIAMOND,
        10.5F,
        0.9F,
        false,
        false
    );

        /**
         * The first entry with fireResistant set. It and ONYX_IRON keep explosionResistant false,
         * while every entry from UNDINES_TALE on sets both flags.
         */
        public static final DeferredItem<Item> AZURE_STORM = register(
            "azure_storm",
        ToolMaterial.DIAMOND,
            9.0F,
            1.0F,
            true,
            false
        );

    public static final DeferredItem<Item> ONYX_IRON = register(
            "onyx_iron",
        ToolMaterial.NETHERITE,
            12.0F,
            1.0F,
            true,
            false
    );

    public static final DeferredItem<Item> UNDINES_TALE = register(
            "undines_tale",
            ToolMaterial.NETHERITE,
            13.5F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> PATH_TO_ACHERON = register(
            "path_to_acheron",
            ToolMaterial.NETHERITE,
            13.5F,
            1.0F,
            true,
            true
    );

    /**
     * Pairs with PATH_TO_ACHERON: same material, speed and flags, with damage raised from 13.5 to
     * 15.0. The four pairs below split the same way.
     */
    public static final DeferredItem<Item> PATH_TO_ACHERON_KINDRED = register(
            "path_to_acheron_kindred",
            ToolMaterial.NETHERITE,
            15.0F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> SANGUINE_GAZE = register(
            "sanguine_gaze",
            ToolMaterial.NETHERITE,
            13.5F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> SANGUINE_GAZE_UNION = register(
            "sanguine_gaze_union",
            ToolMaterial.NETHERITE,
            15.0F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> LIFE_HARVESTERS_SONG = register(
            "life_harvesters_song",
            ToolMaterial.NETHERITE,
            13.5F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> LIFE_HARVESTERS_PATH_SHARED_DESTINY = register(
            "life_harvesters_path_shared_destiny",
            ToolMaterial.NETHERITE,
            15.0F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> SEA_CLEANSING_FLORET = register(
            "sea_cleansing_floret",
            ToolMaterial.NETHERITE,
            13.5F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> SEA_CLEANSING_FLORET_RECIPROCITY = register(
            "sea_cleansing_floret_reciprocity",
            ToolMaterial.NETHERITE,
            15.0F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> DAWN_CARESSED_BLOOM = register(
            "dawn_caressed_bloom",
            ToolMaterial.NETHERITE,
            13.5F,
            1.0F,
            true,
            true
    );

    public static final DeferredItem<Item> DAWN_CARESSED_BLOOM_FEATHERS_OF_REVIVAL = register(
            "dawn_caressed_bloom_feathers_of_revival",
            ToolMaterial.NETHERITE,
            15.0F,
            1.0F,
            true,
            true
    );

    /**
     * Lists all nineteen fields in declaration order. It must stay below them, since List.of
     * rejects the nulls those fields would still hold if it came first.
     */
    public static final List<DeferredItem<Item>> ALL = List.of(
        WOODEN_SCYTHE,
        STONE_SCYTHE,
        COPPER_SCYTHE,
        IRON_SCYTHE,
        GOLDEN_SCYTHE,
        DIAMOND_SCYTHE,
        AZURE_STORM,
        ONYX_IRON,
        UNDINES_TALE,
        PATH_TO_ACHERON,
        PATH_TO_ACHERON_KINDRED,
        SANGUINE_GAZE,
        SANGUINE_GAZE_UNION,
        LIFE_HARVESTERS_SONG,
        LIFE_HARVESTERS_PATH_SHARED_DESTINY,
        SEA_CLEANSING_FLORET,
        SEA_CLEANSING_FLORET_RECIPROCITY,
        DAWN_CARESSED_BLOOM,
        DAWN_CARESSED_BLOOM_FEATHERS_OF_REVIVAL
    );

    /**
     * The lambda captures every argument, so the ScytheItem is built only when the registry event
     * fires. Each name becomes renmelia:<name> through the ModItems register.
     */
    private static DeferredItem<Item> register(
        String name,
        ToolMaterial tier,
        float attackDamage,
        float attackSpeed,
        boolean fireResistant,
        boolean explosionResistant
    ) {
        return ModItems.ITEMS.registerItem(
            name,
            properties -> new ScytheItem(
                properties,
                tier,
                attackDamage,
                attackSpeed,
                fireResistant,
                explosionResistant
            )
        );
    }

    private ModScythes() {
    }

    /**
     * Has no body. Calling it loads the class and runs the static initializers above, which adds
     * every scythe to ModItems.ITEMS. This has to happen before the registry event fires, since
     * entries added later are rejected.
     */
    public static void bootstrap() {
    }
}
