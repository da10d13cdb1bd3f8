// Stand-in for Minecraft's vanilla items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air", Item.Properties.of("air"));
    public static final Item ARROW = register("arrow", Item.Properties.of("arrow"));
    public static final Item SNOWBALL = register("snowball", Item.Properties.of("snowball").stacksTo(16));
    /**
     * No food component here, so this soup cannot be eaten, unlike the game's.
     */
    public static final Item BEETROOT_SOUP = register("beetroot_soup", Item.Properties.of("beetroot_soup").stacksTo(1));

    private Items() {
    }

    private static Item register(String name, Item.Properties properties) {
        Item item = new Item(properties);
        BuiltInRegistries.ITEM.register(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), item);
        return item;
    }
}
