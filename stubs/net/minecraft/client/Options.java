// Stand-in for the client options: the key bindings the mod reads.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUse = new KeyMapping();
}
