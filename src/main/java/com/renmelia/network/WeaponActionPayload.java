/*
 * Carries a single weapon action requested by the client, encoded as an enum constant through the
 * buffer's enum helpers.
 */
package com.renmelia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record WeaponActionPayload(Action action) implements CustomPacketPayload {

    /**
     * The wire form is the constant's ordinal, so reordering or inserting constants changes what
     * existing values decode to. ModNetworking also treats every constant after the first three as
     * the ranged active skill.
     */
    public enum Action {
        MELEE_ACTIVE_SKILL,
        SWITCH_FORM,
        RANGED_BASIC_ATTACK,
        RANGED_ACTIVE_SKILL
    }

    public static final Type<WeaponActionPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("renmelia", "weapon_action"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WeaponActionPayload> STREAM_CODEC = StreamCodec.ofMember(
            WeaponActionPayload::encode, WeaponActionPayload::decode);

    private void encode(final RegistryFriendlyByteBuf buffer) {
        buffer.writeEnum(this.action);
    }

    private static WeaponActionPayload decode(final RegistryFriendlyByteBuf buffer) {
        return new WeaponActionPayload(buffer.readEnum(Action.class));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
