/*
 * Serves as the mod's entry point. Its static fields declare deferred handles for fifteen weapon
 * items, one creative tab, two mob effects and three damage-type keys. The constructor, which the
 * loader calls with the mod bus and container, wires the shared item and entity registers, the
 * payload listener, the game-bus handler classes, the common config and the effect register.
 * Static fields initialize when the class loads, before the constructor runs. Each register() call
 * only records a name and a supplier, so no item or effect object is built at that point.
 */
package com.renmelia;

import com.mojang.logging.LogUtils;
import com.renmelia.event.ScytheAttributeHandler;
import com.renmelia.network.ModNetworking;
import com.renmelia.registry.DomainOfRevelationItem;
import com.renmelia.registry.IncrediblyInfiniteIntimidatorItem;
import com.renmelia.registry.KeyOfReasonItem;
import com.renmelia.registry.ModCreativeTabs;
import com.renmelia.registry.ModEntities;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.ModScythes;
import com.renmelia.registry.PathCritWindowEffect;
import com.renmelia.registry.ProtectionFieldEffect;
import com.renmelia.registry.ScytheItem;
import com.renmelia.registry.ScytheTItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(RenmeliaMod.MODID)
public class RenmeliaMod {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "renmelia";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Every DeferredItem below is only a handle, bound by key to the item ModItems registers under
     * the same name; calling get() before the item registry event has fired throws.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * 8.5F is the base attack damage passed to sword(), and the material's own bonus is added to
     * it. The -2.8 modifies the player's base attack speed of 4.0, which leaves 1.2 swings per
     * second. The later durability() call sets the maximum damage to 59. The setId path must equal
     * the registered name, because constructing an Item reads its id from these properties.
     */
    public static final DeferredItem<Item> WOODEN_SCYTHE = ITEMS.register("wooden_scythe", ()->
            new ScytheTItem(
                    ToolMaterial.WOOD,
                    new Item.Properties()
                        .sword(ToolMaterial.WOOD, 8.5F, -2.8f)
                        .durability(59)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "wooden_scythe"))
                    )
            )
    );
    /**
     * Has the same shape as the wooden scythe but uses the stone material, so only the material
     * bonus and the 131-use durability differ.
     */
    public static final DeferredItem<Item> STONE_SCYTHE = ITEMS.register("stone_scythe", ()->
            new ScytheTItem(
                    ToolMaterial.STONE,
                    new Item.Properties()
                            .sword(ToolMaterial.STONE, 8.5f, -2.8f)
                            .durability(131)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "stone_scythe")))
            )
    );
    /**
     * Copper variant with identical damage and speed arguments and a durability of 190.
     */
    public static final DeferredItem<Item> COPPER_SCYTHE = ITEMS.register("copper_scythe", ()->
            new ScytheTItem(
                    ToolMaterial.COPPER,
                    new Item.Properties()
                            .sword(ToolMaterial.COPPER, 8.5f, -2.8f)
                            .durability(190)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "copper_scythe")))
            )
    );
    /**
     * Iron variant with 250 uses; the material bonus is the only change to the damage.
     */
    public static final DeferredItem<Item> IRON_SCYTHE = ITEMS.register("iron_scythe", ()->
            new ScytheTItem(
                    ToolMaterial.IRON,
                    new Item.Properties()
                            .sword(ToolMaterial.IRON, 8.5f, -2.8f)
                            .durability(250)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "iron_scythe")))
            )
    );
    /**
     * Gold has the lowest count of the set at 32 uses, while its damage and speed arguments match
     * the others.
     */
    public static final DeferredItem<Item> GOLDEN_SCYTHE = ITEMS.register("golden_scythe", ()->
            new ScytheTItem(
                    ToolMaterial.GOLD,
                    new Item.Properties()
                            .sword(ToolMaterial.GOLD, 8.5f, -2.8f)
                            .durability(32)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "golden_scythe")))
            )
    );
    /**
     * Diamond variant with 1561 uses; this is the last of the tiered ScytheTItem entries before
     * the netherite ones.
     */
    public static final DeferredItem<Item> DIAMOND_SCYTHE = ITEMS.register("diamond_scythe", ()->
            new ScytheTItem(
                    ToolMaterial.DIAMOND,
                    new Item.Properties()
                            .sword(ToolMaterial.DIAMOND, 8.5f, -2.8f)
                            .durability(1561)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "diamond_scythe")))
            )
    );
    /**
     * Built as ScytheItem rather than ScytheTItem, with the netherite material and 2031 uses; the
     * netherite entries after it use 2036.
     */
    public static final DeferredItem<Item> ONYX_IRON = ITEMS.register("onyx_iron", ()->
            new ScytheItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .sword(ToolMaterial.NETHERITE, 8.5f, -2.8f)
                            .durability(2031)
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "onyx_iron")))
            )
    );
    /**
     * Uses the same netherite damage and speed arguments as ONYX_IRON but has 2036 uses, and it is
     * also constructed as ScytheItem.
     */
    public static final DeferredItem<Item> UNDINES_TALE = ITEMS.register("undines_tale", ()->
            new ScytheItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .sword(ToolMaterial.NETHERITE, 8.5f, -2.8f)
                            .durability(2036)
                        .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "undines_tale")))
            )
    );
    /**
     * Switches back to ScytheTItem while keeping the netherite numbers, so apart from the id, the
     * item class is what separates it from UNDINES_TALE.
     */
    public static final DeferredItem<Item> PATH_TO_ACHERON = ITEMS.register("path_to_acheron", ()->
            new ScytheTItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .sword(ToolMaterial.NETHERITE, 8.5f, -2.8f)
                            .durability(2036)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "path_to_acheron")))
            )
    );
    /**
     * Its properties match PATH_TO_ACHERON except for the id, which must stay
     * path_to_acheron_kindred to line up with the registered name.
     */
    public static final DeferredItem<Item> PATH_TO_ACHERON_KINDRED = ITEMS.register("path_to_acheron_kindred", ()->
            new ScytheTItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .sword(ToolMaterial.NETHERITE, 8.5f, -2.8f)
                            .durability(2036)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "path_to_acheron_kindred")))
            )
    );
    /**
     * Netherite ScytheItem with 2036 uses, the same arguments as UNDINES_TALE under its own id.
     */
    public static final DeferredItem<Item> SANGUINE_GAZE = ITEMS.register("sanguine_gaze", ()->
            new ScytheItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .sword(ToolMaterial.NETHERITE, 8.5f, -2.8f)
                            .durability(2036)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "sanguine_gaze")))
            )
    );
    /**
     * Identical to SANGUINE_GAZE except for its id and register name.
     */
    public static final DeferredItem<Item> SANGUINE_GAZE_UNION = ITEMS.register("sanguine_gaze_union", ()->
            new ScytheItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .sword(ToolMaterial.NETHERITE, 8.5f, -2.8f)
                            .durability(2036)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "sanguine_gaze_union")))
            )
    );
    /**
     * SCYTHE_TAB is the only field registered through this register. Its entry is created only
     * once the register is attached to a mod bus and the creative-tab registry event fires.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    private String items;
    /**
     * There is no sword() call here, so these properties set no attack damage or speed. The
     * durability is 20900, and the netherite material is passed to the item constructor instead.
     */
    public static final DeferredItem<Item> INCREDIBLY_INFINITE_INTIMIDATOR = ITEMS.register("incredibly_infinite_intimidator", ()->
            new IncrediblyInfiniteIntimidatorItem(
                    ToolMaterial.NETHERITE,
                    new Item.Properties()
                            .durability(20900)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "incredibly_infinite_intimidator")))
                            )
    );

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public RenmeliaMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);
        // ModifyDefaultComponentsEvent fires on the mod bus, so the listener is added here rather
        // than on the game bus.
        modEventBus.addListener(this::modifyDefaultComponents); // Data Component

        // The registry package holds every item under the names this class's own ITEMS uses, and
        // more; a name can be registered once, so it is attached instead, and the DeferredItems
        // here reach its items by key. ModScythes must load first to add its scythes to ModItems.
        ModScythes.bootstrap();
        // ModItems and ModEntities attach their own registers to the mod bus here. This has to
        // happen while mods are being constructed, so that the registry events reach those
        // registers.
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        // The listener is added now, but registerPayloads runs later, when the loader fires its
        // payload registration event on the mod bus.
        modEventBus.addListener(ModNetworking::registerPayloads);



        // The registry package's tab lists every item; this class's own tab stays unattached.
        ModCreativeTabs.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);

        // Registering a Class object subscribes only its static @SubscribeEvent methods; an
        // instance one in these handlers would make register() throw.
        NeoForge.EVENT_BUS.register(ScytheAttributeHandler.class);
        // Each class is subscribed by its Class object on NeoForge.EVENT_BUS, the game-event bus,
        // not on the mod bus passed into this constructor.
        NeoForge.EVENT_BUS.register(com.renmelia.event.QuantumDamageHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.ProtectionFieldHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.DriveEngineHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.UndinesTaleAttributeHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.PathAcheronKindredLoginHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.PathAcheronDamageHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.PathAcheronKindredCritAoEHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.SanguineLowHpDamageBoostHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.IIIAttributeHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.IIIArroganceHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.TruthKeyChargeHandler.class);
        // ServerWorkQueue lives in the util package but is subscribed the same way, so its static
        // event methods run alongside the handlers.
        NeoForge.EVENT_BUS.register(com.renmelia.util.ServerWorkQueue.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.RecipesUnlock.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.PlayerMechanicsSettings.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.SeaCleansingRevivalHandler.class);
        NeoForge.EVENT_BUS.register(com.renmelia.event.UndinesDeepDarkSpeedHandler.class);
        // These three classes come from the registry package, yet they are subscribed as game-bus
        // listeners just like the event handlers above.
        NeoForge.EVENT_BUS.register(com.renmelia.registry.AbyssFlowerMechanics.class);
        NeoForge.EVENT_BUS.register(com.renmelia.registry.RangedWeaponMechanics.class);
        NeoForge.EVENT_BUS.register(com.renmelia.registry.GreatswordMechanics.class);



        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Once EFFECTS is attached, the two holders in ModEffects resolve after the mob-effect
        // registry event. Calling get() on either holder before that event throws.
        ModEffects.EFFECTS.register(modEventBus);
    }
    /**
     * Built without sword() and without a material argument, with 818 uses; its id path matches
     * its register name.
     */
    public static final DeferredItem<Item> DOMAIN_OF_REVELATION =
            ITEMS.register("domain_of_revelation", () ->
                    new DomainOfRevelationItem(new Item.Properties()
                            .durability(818)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "domain_of_revelation")))));

    /**
     * Has the same 818 durability as DOMAIN_OF_REVELATION and, like it, no weapon stats in the
     * properties.
     */
    public static final DeferredItem<Item> KEY_OF_REASON =
            ITEMS.register("key_of_reason", () ->
                    new KeyOfReasonItem(new Item.Properties().durability(818)
                            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "key_of_reason")))));
    /**
     * The icon is given as a supplier, so UNDINES_TALE.get() runs only when the tab first needs
     * its icon. Calling get() eagerly here could run before the item exists.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SCYTHE_TAB = CREATIVE_MODE_TABS.register("scythe_tab",
            () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.renmelia"))
                    .icon(() -> UNDINES_TALE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // accept() takes each DeferredItem as an ItemLike and resolves it when the
                        // tab's contents are built. The order of these calls is the order shown in
                        // the tab: tiered scythes first, then the netherite weapons, then the
                        // three other items.
                        output.accept(WOODEN_SCYTHE);
                        output.accept(STONE_SCYTHE);
                        output.accept(COPPER_SCYTHE);
                        output.accept(IRON_SCYTHE);
                        output.accept(GOLDEN_SCYTHE);
                        output.accept(DIAMOND_SCYTHE);
                        output.accept(ONYX_IRON);
                        output.accept(UNDINES_TALE);
                        output.accept(PATH_TO_ACHERON);
                        output.accept(PATH_TO_ACHERON_KINDRED);
                        output.accept(SANGUINE_GAZE);
                        output.accept(SANGUINE_GAZE_UNION);
                        output.accept(KEY_OF_REASON);
                        output.accept(DOMAIN_OF_REVELATION);
                        output.accept(INCREDIBLY_INFINITE_INTIMIDATOR);


                    }).build());


    /**
     * Holds the mob-effect register and its holders in a nested class. Its static fields
     * initialize only when ModEffects is first referenced, which happens at the EFFECTS.register
     * call in the constructor.
     */
    public static final class ModEffects {
        public static final DeferredRegister<MobEffect> EFFECTS =
                DeferredRegister.create(Registries.MOB_EFFECT, MODID);

        /**
         * ProtectionFieldEffect::new is the supplier, so the effect object is constructed only
         * when the mob-effect registry event runs.
         */
        public static final DeferredHolder<MobEffect, MobEffect> PROTECTION_FIELD =
                EFFECTS.register("protection_field", ProtectionFieldEffect::new);

        //  PATHの「次の通常攻撃クリティカル」用
        public static final DeferredHolder<MobEffect, MobEffect> PATH_CRIT_WINDOW =
                EFFECTS.register("path_crit_window", PathCritWindowEffect::new);

        /**
         * The private constructor keeps ModEffects a static holder that is never instantiated.
         */
        private ModEffects() {}
    }

    /**
     * Runs once on the mod bus and changes the default components that every beetroot soup stack
     * starts with.
     */
    private void modifyDefaultComponents(final ModifyDefaultComponentsEvent event) {
        // Beetroot soup stacks to 64 and gives more food
        event.modify(Items.BEETROOT_SOUP, builder -> {
            // Vanilla beetroot soup stacks to 1; this raises the limit to 64.
            builder.set(DataComponents.MAX_STACK_SIZE, 64);
            // With nutrition 10 and a modifier of 1.0, the built saturation is 10 × 1.0 × 2 = 20,
            // because the builder doubles nutrition times the modifier.
            builder.set(DataComponents.FOOD, new FoodProperties.Builder().nutrition(10).saturationModifier(1.0f).build());
        });
    }

    /**
     * Only writes log lines. It runs on the common-setup event, after the registry events have
     * completed.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");
        LOGGER.info("HELLO FROM SEELE");
        LOGGER.info("HELLO FROM VELIONA");
        LOGGER.info("HELLO FROM BRONYA");
    }

    /**
     * Keys only; the damage types themselves must exist as data entries under
     * renmelia/frost_cannon and the names below, or looking them up fails.
     */
    public static final ResourceKey<DamageType> FROST_CANNON =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath(RenmeliaMod.MODID, "frost_cannon")
            );

    /**
     * Creating this key only builds the identifier renmelia:darkness; nothing in this code checks
     * that the entry exists.
     */
    public static final ResourceKey<DamageType> DARKNESS =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath(RenmeliaMod.MODID, "darkness")
            );

    /**
     * renmelia:quantum is held the same way, as a plain key with no damage values of its own.
     */
    public static final ResourceKey<DamageType> QUANTUM =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    Identifier.fromNamespaceAndPath(RenmeliaMod.MODID, "quantum")
            );

    /**
     * Receives game-bus events only because the constructor registered this instance; as an
     * instance method, it is never reached by the Class-object registrations.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }
}
