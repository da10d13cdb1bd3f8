/*
 * Tests what loading the mod for the client leaves behind: the config screen, the setup log lines,
 * a renderer for each projectile type, the change to beetroot soup, the creative tab's order, and
 * the config's defaults and lang keys. All of it reads state that Host's static block sets up
 * once.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.registry.ModCreativeTabs;
import com.renmelia.registry.ModEntities;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.ModScythes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3, 4 and 23: what the client load registers. */
class ClientLoadTest {
    /**
     * Reading Host.LOG first runs Host's static block, which loads the mod, before MOD looks up
     * the container.
     */
    private static final String LOG = Host.LOG;
    private static final ModContainer MOD = ModList.get().getModContainerById("renmelia").orElseThrow();

    @Test
    void clientLoadRegistersScreenLogsUserAndDrawsEveryEntity() {
        IConfigScreenFactory factory = MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // A null parent screen is enough here, since only the type of the screen is checked.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(MOD, null));
        assertTrue(LOG.contains("HELLO FROM CLIENT SETUP"));
        // Tester is the user name Host gives the client, so this checks that the mod logged the
        // client user's name.
        assertTrue(LOG.contains("MINECRAFT NAME >> Tester"));
        // Each projectile type must map to a ThrownItemRenderer, and the failure message names the
        // type by its registry id.
        Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        List.of(ModEntities.CHAIN_CLAW, ModEntities.BRO01, ModEntities.BRO02, ModEntities.BRO03, ModEntities.HEAVY_CANNON_PROJECTILE)
                .forEach(type -> assertInstanceOf(ThrownItemRenderer.class, renderers.get(type.get()), type.getId().toString()));
    }

    @Test
    void beetrootSoupStacksTo64AndFeedsMore() {
        ItemStack soup = new ItemStack(Items.BEETROOT_SOUP);
        FoodProperties food = soup.get(DataComponents.FOOD);
        // Vanilla beetroot soup stacks to 1 and gives 6 nutrition, so both numbers here come from
        // the mod. With 10 nutrition, saturation works out to 10 × 1.0 × 2 = 20.
        assertEquals(64, soup.getMaxStackSize());
        assertEquals(10, food.nutrition());
        // Saturation is nutrition x modifier x 2, with modifier 1.0.
        assertEquals(20.0F, food.saturation());
    }

    @Test
    void creativeTabListsScythesMaterialsTruthRangedGreatswordsFlowersThenTheIntimidator() {
        CreativeModeTab tab = ModCreativeTabs.SCYTHE_TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // The expected order is scythes, materials, the two Truth weapons, ranged weapons, the two
        // greatswords, the abyss flowers, and then the intimidator.
        List<DeferredItem<Item>> expected = new ArrayList<>(ModScythes.ALL);
        expected.addAll(ModItems.ORDINARY_ITEMS);
        expected.addAll(List.of(ModItems.KEY_OF_REASON, ModItems.DOMAIN_OF_REVELATION));
        expected.addAll(ModItems.RANGED_WEAPONS);
        expected.addAll(List.of(ModItems.SLEEPING_BEAUTY, ModItems.SWAN_LAKE));
        expected.addAll(ModItems.ABYSS_FLOWERS);
        expected.add(ModItems.INCREDIBLY_INFINITE_INTIMIDATOR);

        // Items are compared in order, so reordering the tab fails here even if the same items are
        // still present.
        assertEquals(expected.stream().map(DeferredItem::get).toList(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        // Because the count is fixed at 41, a change to any of the item lists above also fails
        // here.
        assertEquals(41, tab.getDisplayItems().size());
        assertSame(ModScythes.UNDINES_TALE.get(), tab.getIconItem().getItem());
        assertEquals("Renmelia", tab.getDisplayName().getString());
    }

    @Test
    void configHasSixOnFlagsAndFourKeysEachNamedInTheLangFile() {
        // The spec is registered as the COMMON config, not as a client config.
        assertSame(Config.SPEC, MOD.getConfig(ModConfig.Type.COMMON).orElseThrow());
        List<ModConfigSpec.BooleanValue> flags = List.of(Config.AOE_DAMAGE_PLAYERS, Config.AOE_DAMAGE_PASSIVE_MOBS,
                Config.AOE_DAMAGE_NEUTRAL_MOBS, Config.NEGATIVE_EFFECTS_PLAYERS, Config.NEGATIVE_EFFECTS_PASSIVE_MOBS,
                Config.NEGATIVE_EFFECTS_NEUTRAL_MOBS);
        flags.forEach(flag -> assertTrue(flag.get()));
        List<ModConfigSpec.EnumValue<Config.ActionKey>> keys = List.of(Config.MELEE_ACTIVE_SKILL_KEY, Config.SWITCH_FORM_KEY,
                Config.RANGED_BASIC_ATTACK_KEY, Config.RANGED_ACTIVE_SKILL_KEY);
        assertEquals(List.of(Config.ActionKey.MOUSE_RIGHT, Config.ActionKey.F, Config.ActionKey.MOUSE_RIGHT, Config.ActionKey.R),
                keys.stream().map(ModConfigSpec.ConfigValue::get).toList());

        List<ModConfigSpec.ConfigValue<?>> all = new ArrayList<>(flags);
        all.addAll(keys);
        // The lang file must hold renmelia.configuration. plus the first path element of each
        // value, which is the name given to flag or key. The failure message prints the path.
        all.forEach(value -> assertTrue(Language.getInstance().has("renmelia.configuration." + value.getPath().get(0)), value.getPath().toString()));
    }
}
