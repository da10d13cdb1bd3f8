/*
 * Declares the mod's items in one NeoForge deferred register. Each static field gives ITEMS a name
 * and a factory that takes item properties. The returned DeferredItem is only a handle: its item
 * is built when the registry event fires, after register has passed ITEMS to the mod event bus.
 * Static fields initialize in textual order, so ITEMS must come first and each grouping list must
 * come after the entries it names. ModScythes adds its scythes to this same ITEMS.
 */
package com.renmelia.registry;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
        /**
         * The namespace must match the mod id; every registered name below becomes
         * "renmelia:<name>", and these names are the saved identifiers of item stacks in
         * worlds.
         */
        public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("renmelia");

        /**
         * Unlike the entries just below, this one is built by PrototypeSuscitarinItem rather than
         * OrdinaryItem, yet it still sits in ORDINARY_ITEMS.
         */
        public static final DeferredItem<Item> PROTOTYPE_SUSCITARIN = ITEMS.registerItem(
                "prototype_suscitarin",
                PrototypeSuscitarinItem::new
        );
        public static final DeferredItem<Item> SC_METAL_H2 = ITEMS.registerItem("sc_metal_h2", OrdinaryItem::new);
        public static final DeferredItem<Item> AE_IMAGINON = ITEMS.registerItem("ae_imaginon", OrdinaryItem::new);
        public static final DeferredItem<Item> HONKAI_PIECE = ITEMS.registerItem("honkai_piece", OrdinaryItem::new);
        public static final DeferredItem<Item> EINSTEINS_TORUS = ITEMS.registerItem("einsteins_torus", OrdinaryItem::new);

    public static final DeferredItem<Item> FLUID_ALLOY_BLOCK = ITEMS.registerItem("fluid_alloy_block", OrdinaryItem::new);

        public static final DeferredItem<Item> PHASE_SHIFTER = ITEMS.registerItem("phase_shifter", OrdinaryItem::new);
        public static final DeferredItem<Item> WEAPON_RESONANCE = ITEMS.registerItem("weapon_resonance", OrdinaryItem::new);

        /**
         * Holds eight handles. List.of throws on a null element, so moving this above any field it
         * names would make class initialization fail with a NullPointerException, because that
         * field would still be null at that point.
         */
        public static final List<DeferredItem<Item>> ORDINARY_ITEMS = List.of(
            PROTOTYPE_SUSCITARIN,SC_METAL_H2, AE_IMAGINON, HONKAI_PIECE, EINSTEINS_TORUS, FLUID_ALLOY_BLOCK,
            PHASE_SHIFTER, WEAPON_RESONANCE
        );

        /**
         * The lambda fixes the netherite tool material while the register supplies the properties,
         * since registerItem's factory receives only the properties.
         */
        public static final DeferredItem<Item> INCREDIBLY_INFINITE_INTIMIDATOR = ITEMS.registerItem(
            "incredibly_infinite_intimidator",
            properties -> new IncrediblyInfiniteIntimidatorItem(ToolMaterial.NETHERITE, properties)
        );
    public static final DeferredItem<Item> DOMAIN_OF_REVELATION = ITEMS.registerItem(
        "domain_of_revelation",
        DomainOfRevelationItem::new
    );

    public static final DeferredItem<Item> KEY_OF_REASON = ITEMS.registerItem(
        "key_of_reason",
        KeyOfReasonItem::new
    );

    public static final DeferredItem<Item> SLEEPING_BEAUTY = ITEMS.registerItem(
        "sleeping_beauty",
        properties -> new GreatswordItem(properties, GreatswordItem.Kind.SLEEPING_BEAUTY)
    );

    public static final DeferredItem<Item> SWAN_LAKE = ITEMS.registerItem(
        "swan_lake",
        properties -> new GreatswordItem(properties, GreatswordItem.Kind.SWAN_LAKE)
    );

    public static final DeferredItem<Item> ABYSS_FLOWER = ITEMS.registerItem(
        "abyss_flower",
        properties -> new AbyssFlowerItem(properties, AbyssFlowerItem.Kind.ABYSS_FLOWER)
    );

    public static final DeferredItem<Item> ABYSS_FLOWER_LIMINAL_SPIRAL = ITEMS.registerItem(
        "abyss_flower_liminal_spiral",
        properties -> new AbyssFlowerItem(properties, AbyssFlowerItem.Kind.LIMINAL_SPIRAL)
    );

    /**
     * ranged is a static method that reads ITEMS, which is already set by this point, so these
     * fields can call it even though it is declared further down.
     */
    public static final DeferredItem<Item> KEY_OF_ASCENSION = ranged(
        "key_of_ascension",
        RangedWeaponItem.Kind.KEY_OF_ASCENSION
    );

    public static final DeferredItem<Item> DOMAIN_OF_ASCENSION_TRUTH_CONTINUITY = ranged(
        "domain_of_ascension_truth_continuity",
        RangedWeaponItem.Kind.DOMAIN_OF_ASCENSION
    );

    public static final DeferredItem<Item> FALCON_FLARE_0019 = ranged(
        "falcon_flare_0019",
        RangedWeaponItem.Kind.FALCON_FLARE_0019
    );

    public static final DeferredItem<Item> FALCON_FLARE_FINAL = ranged(
        "falcon_flare_final",
        RangedWeaponItem.Kind.FALCON_FLARE_FINAL
    );

    public static final DeferredItem<Item> BLUE_THUNDER_SHUTTLE_EX19 = ranged(
        "blue_thunder_shuttle_ex19",
        RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_EX19
    );

    public static final DeferredItem<Item> BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE = ranged(
        "blue_thunder_shuttle_protocol_one",
        RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE
    );

    public static final DeferredItem<Item> BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL = ranged(
        "blue_thunder_shuttle_protocol_one_original",
        RangedWeaponItem.Kind.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL
    );

    /**
     * Seven handles in declaration order. Like the other lists, it has to stay below its entries
     * so none of them is still null.
     */
    public static final List<DeferredItem<Item>> RANGED_WEAPONS = List.of(
        KEY_OF_ASCENSION,
        DOMAIN_OF_ASCENSION_TRUTH_CONTINUITY,
        FALCON_FLARE_0019,
        FALCON_FLARE_FINAL,
        BLUE_THUNDER_SHUTTLE_EX19,
        BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE,
        BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE_ORIGINAL
    );

    public static final List<DeferredItem<Item>> ABYSS_FLOWERS = List.of(
        ABYSS_FLOWER,
        ABYSS_FLOWER_LIMINAL_SPIRAL
    );

        /**
         * Each call captures its kind in the factory lambda. For example,
         * ranged("falcon_flare_0019", FALCON_FLARE_0019) registers renmelia:falcon_flare_0019,
         * backed by a RangedWeaponItem of that kind. The name and the kind are passed separately,
         * and nothing checks that they agree.
         */
        private static DeferredItem<Item> ranged(String name, RangedWeaponItem.Kind kind) {
            return ITEMS.registerItem(name, properties -> new RangedWeaponItem(properties, kind));
        }

        /**
         * Not instantiable; the class only carries static registrations.
         */
        private ModItems() {
        }

        /**
         * Call once with the mod event bus. Entries added to ITEMS after the registry event has
         * fired are rejected, so ModScythes has to be loaded before then.
         */
        public static void register(IEventBus modBus) {
            ITEMS.register(modBus);
        }
}
