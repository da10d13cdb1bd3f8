// Stand-in for Minecraft's synched entity data; nothing is synched without a client.
package net.minecraft.network.syncher;

public final class SynchedEntityData {
    private SynchedEntityData() {
    }

    public static final class Builder {
    }
}
