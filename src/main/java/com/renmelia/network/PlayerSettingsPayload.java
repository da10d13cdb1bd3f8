/*
 * Carries one player's mechanics preferences as five varints: a bit set of six area-damage and
 * negative-effect toggles, and the ordinals of four Config.ActionKey bindings. fromClientConfig
 * builds it from Config, and the codec writes and reads the fields in declaration order. The
 * accessors turn the raw ints back into flags and keys, replacing an out-of-range ordinal with a
 * per-action default.
 */
package com.renmelia.network;

import com.renmelia.Config;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PlayerSettingsPayload(int flags, int meleeActiveKey, int switchKey, int rangedBasicKey,
                                    int rangedActiveKey)
        implements CustomPacketPayload {

    public static final Type<PlayerSettingsPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("renmelia", "player_settings"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerSettingsPayload> STREAM_CODEC = StreamCodec.ofMember(
            PlayerSettingsPayload::encode, PlayerSettingsPayload::decode);

    /**
     * Bits 0 to 2 cover area damage against players, passive mobs and neutral mobs, and bits 3 to
     * 5 cover negative effects on the same three groups. For example, enabling only player area
     * damage and neutral-mob effects gives 1 | 32 = 33.
     */
    public static PlayerSettingsPayload fromClientConfig() {
        var flags = 0;
        if (Config.AOE_DAMAGE_PLAYERS.get()) {
            flags |= 1;
        }

        if (Config.AOE_DAMAGE_PASSIVE_MOBS.get()) {
            flags |= 1 << 1;
        }

        if (Config.AOE_DAMAGE_NEUTRAL_MOBS.get()) {
            flags |= 1 << 2;
        }

        if (Config.NEGATIVE_EFFECTS_PLAYERS.get()) {
            flags |= 1 << 3;
        }

        if (Config.NEGATIVE_EFFECTS_PASSIVE_MOBS.get()) {
            flags |= 1 << 4;
        }

        if (Config.NEGATIVE_EFFECTS_NEUTRAL_MOBS.get()) {
            flags |= 1 << 5;
        }

        return new PlayerSettingsPayload(flags, Config.MELEE_ACTIVE_SKILL_KEY.get().ordinal(),
                Config.SWITCH_FORM_KEY.get().ordinal(), Config.RANGED_BASIC_ATTACK_KEY.get().ordinal(),
                Config.RANGED_ACTIVE_SKILL_KEY.get().ordinal());
    }

    /**
     * Tests a bit by its position, so on flags 33 flag(5) is true and flag(1) is false.
     */
    public boolean flag(final int bit) {
        return (this.flags & (1 << bit)) != 0;
    }

    public Config.ActionKey activeActionKey() {
        return actionKey(this.meleeActiveKey, Config.ActionKey.MOUSE_RIGHT);
    }

    public Config.ActionKey switchActionKey() {
        return actionKey(this.switchKey, Config.ActionKey.F);
    }

    public Config.ActionKey rangedBasicActionKey() {
        return actionKey(this.rangedBasicKey, Config.ActionKey.MOUSE_RIGHT);
    }

    public Config.ActionKey rangedActiveActionKey() {
        return actionKey(this.rangedActiveKey, Config.ActionKey.R);
    }

    /**
     * Any ordinal outside the enum, such as -1 or one at or above values().length, yields the
     * fallback instead of throwing, so a malformed payload still resolves to a key.
     */
    private static Config.ActionKey actionKey(final int ordinal, final Config.ActionKey fallback) {
        final var values = Config.ActionKey.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : fallback;
    }

    /**
     * The fields are untagged varints, so the write order here must exactly match the read order
     * in decode.
     */
    private void encode(final RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(this.flags);
        buffer.writeVarInt(this.meleeActiveKey);
        buffer.writeVarInt(this.switchKey);
        buffer.writeVarInt(this.rangedBasicKey);
        buffer.writeVarInt(this.rangedActiveKey);
    }

    private static PlayerSettingsPayload decode(final RegistryFriendlyByteBuf buffer) {
        return new PlayerSettingsPayload(buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt(),
                buffer.readVarInt(), buffer.readVarInt());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
