/*
 * Registers the mod's one creative tab under the renmelia namespace. The tab lists the entries of
 * ModScythes.ALL, several ModItems lists and a set of single items. register must be given the mod
 * event bus, or the deferred tab is never created.
 */
package com.renmelia.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "renmelia");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SCYTHE_TAB = TABS.register(
            "scythe_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.renmelia"))
                    .icon(() -> ModScythes.UNDINES_TALE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Entries appear in the tab in the order they are accepted here.
                        ModScythes.ALL.forEach(output::accept);
                        ModItems.ORDINARY_ITEMS.forEach(output::accept);
                        output.accept(ModItems.KEY_OF_REASON);
                        output.accept(ModItems.DOMAIN_OF_REVELATION);
                        ModItems.RANGED_WEAPONS.forEach(output::accept);
                        output.accept(ModItems.SLEEPING_BEAUTY);
                        output.accept(ModItems.SWAN_LAKE);
                        ModItems.ABYSS_FLOWERS.forEach(output::accept);
                        output.accept(ModItems.INCREDIBLY_INFINITE_INTIMIDATOR);
                    })
                    .build());

    private ModCreativeTabs() {
    }

    /**
     * Hands the deferred register to the bus, which creates the tab during registration.
     */
    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
