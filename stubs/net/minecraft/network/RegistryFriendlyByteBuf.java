// Stand-in for Minecraft's packet buffer: VarInts and enums written and read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf {
    private final RegistryAccess registryAccess;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryFriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new RuntimeException("VarInt too big");
            }
            byte[] bytes = written.toByteArray();
            if (readerIndex >= bytes.length) {
                throw new IndexOutOfBoundsException("No bytes left to read");
            }
            byte next = bytes[readerIndex++];
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    public RegistryFriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }
}
