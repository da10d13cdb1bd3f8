/*
 * Drives the client and server from Host to check that login unlocks the scythe recipes, that the
 * server follows a client's config until it logs out, and that bound keys run weapon actions. It
 * then checks the two payload codecs and how the settings flags filter targets. All tests share
 * one server and client, so each test restores any config it changes, and Host.reset clears the
 * level after it.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.event.PlayerMechanicsSettings;
import com.renmelia.network.PlayerSettingsPayload;
import com.renmelia.network.WeaponActionPayload;
import com.renmelia.registry.HeavyCannonState;
import com.renmelia.registry.ModEffects;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.ModScythes;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 16, 17 and 18, then the payloads and the settings filters they rest on. */
class NetworkTest {
    /**
     * Tolerance for comparing attribute values read as doubles.
     */
    private static final double EPSILON = 1.0E-4;

    @AfterEach
    void reset() {
        // Removes the other players and entities and parks the client's player away again, so no
        // test sees another test's leftovers.
        Host.reset();
    }

    @Test
    void loginUnlocksEveryRenmeliaRecipeOneTickLater() {
        ServerPlayer player = Host.login(Items.AIR);
        List<ResourceKey<Recipe<?>>> recipes = List.of("wooden", "stone", "copper", "iron", "golden", "diamond").stream()
                .map(material -> ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath("renmelia", material + "_scythe")))
                .toList();
        // Right after login, none of the six scythe recipes is known. They appear only after one
        // tick.
        recipes.forEach(recipe -> assertFalse(player.getRecipeBook().contains(recipe)));
        Host.tick(1);
        recipes.forEach(recipe -> assertTrue(player.getRecipeBook().contains(recipe), recipe.toString()));
    }

    @Test
    void serverFollowsTheClientsSettingsUntilLogout() {
        ServerPlayer client = Host.clientPlayer(Items.AIR);
        ServerPlayer other = Host.login(Items.AIR);
        Host.Cow cow = Host.spawn(Host.COW, 3, 0, 0, 10);
        // These are set on the client, and the server reflects them only after the tick below.
        Config.AOE_DAMAGE_PLAYERS.set(false);
        Config.NEGATIVE_EFFECTS_PASSIVE_MOBS.set(false);
        try {
            Host.tick(1);
            assertFalse(PlayerMechanicsSettings.canAreaDamage(client, other));
            // Only area damage on players was turned off, so the cow is still in reach.
            assertTrue(PlayerMechanicsSettings.canAreaDamage(client, cow));
            assertFalse(PlayerMechanicsSettings.canApplyNegativeEffect(client, cow));
            Host.CLIENT.disconnect();
            // Once the client is gone, the server falls back to allowing everything, even though
            // the config still says false.
            assertTrue(PlayerMechanicsSettings.canAreaDamage(client, other));
            assertTrue(PlayerMechanicsSettings.canApplyNegativeEffect(client, cow));
            // Joining again sends the settings at once.
            Host.CLIENT.joinWorld(Host.SERVER);
            assertFalse(PlayerMechanicsSettings.canAreaDamage(Host.CLIENT.player, other));
        } finally {
            // Restored in a finally block, with a tick so the server receives the defaults again
            // before the next test.
            Config.AOE_DAMAGE_PLAYERS.set(true);
            Config.NEGATIVE_EFFECTS_PASSIVE_MOBS.set(true);
            Host.tick(1);
        }
    }

    @Test
    void boundKeysRunTheHeldWeaponsActions() {
        // G is not the default for any action, so this moves the melee skill off the right mouse
        // button.
        Config.MELEE_ACTIVE_SKILL_KEY.set(Config.ActionKey.G);
        try {
            ServerPlayer player = Host.clientPlayer(ModItems.SLEEPING_BEAUTY);
            pressG();
            // The greatsword's skill leaves attack speed at 1.0 and puts the held item on
            // cooldown.
            assertEquals(1.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
            assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
            // Right click is no longer the greatsword's skill key.
            assertEquals(InteractionResult.PASS, player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND));

            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModScythes.ONYX_IRON));
            pressG();
            // This is the duration after the first cast. pressG runs two ticks, so a second press
            // that does not recast leaves the duration two lower, for example 200 becomes 198.
            int field = player.getEffect(ModEffects.PROTECTION_FIELD).getDuration();
            // Pressed again while the scythe cools down, like a right click it recasts nothing.
            pressG();
            assertEquals(field - 2, player.getEffect(ModEffects.PROTECTION_FIELD).getDuration());
        } finally {
            Config.MELEE_ACTIVE_SKILL_KEY.set(Config.ActionKey.MOUSE_RIGHT);
        }

        // With the default keys back, the right mouse button is the ranged basic attack, held
        // through keyUse for one tick.
        ServerPlayer player = Host.clientPlayer(ModItems.FALCON_FLARE_0019);
        long now = Host.level().getGameTime();
        Host.CLIENT.options.keyUse.setDown(true);
        Host.tick(1);
        Host.CLIENT.options.keyUse.setDown(false);
        // The shot just fired keeps the basic attack not ready even 29 ticks later.
        assertFalse(HeavyCannonState.basicReady(player.getMainHandItem(), now + 29));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BLUE_THUNDER_SHUTTLE_EX19));
        // Typed into an open screen such as chat, R is text and fires nothing.
        Host.CLIENT.screen = new Screen() {
        };
        // R is the default ranged skill key, but with a screen open the press must not reach the
        // weapon.
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_R);
        Host.tick(1);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_R);
        Host.CLIENT.screen = null;
        assertFalse(HeavyCannonState.basicAccelerated(player.getMainHandItem(), now + 1));
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_R);
        Host.tick(1);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_R);
        // With no screen open, the same press runs the skill and marks the basic attack as
        // accelerated.
        assertTrue(HeavyCannonState.basicAccelerated(player.getMainHandItem(), now + 1));
    }

    /**
     * Press and release each get a tick, so one call advances the client and server by two ticks.
     */
    private static void pressG() {
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_G);
        Host.tick(1);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_G);
        Host.tick(1);
    }

    @Test
    void payloadsSurviveTheirCodecsAndUnknownKeysFallBack() {
        // Flags 0b101010 and key ordinals 2, 1, 3 and 0 are chosen so that each key maps to a
        // different constant.
        PlayerSettingsPayload settings = new PlayerSettingsPayload(0b101010, 2, 1, 3, 0);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Host.SERVER.registryAccess());
        PlayerSettingsPayload.STREAM_CODEC.encode(buffer, settings);
        PlayerSettingsPayload decoded = PlayerSettingsPayload.STREAM_CODEC.decode(buffer);
        assertEquals(settings, decoded);
        assertEquals(List.of(Config.ActionKey.G, Config.ActionKey.R, Config.ActionKey.F, Config.ActionKey.MOUSE_RIGHT),
                List.of(decoded.activeActionKey(), decoded.switchActionKey(), decoded.rangedBasicActionKey(), decoded.rangedActiveActionKey()));
        // flag(i) reads bit i. 0b101010 has bits 1, 3 and 5 set, which gives alternating false and
        // true.
        assertEquals(List.of(false, true, false, true, false, true),
                List.of(decoded.flag(0), decoded.flag(1), decoded.flag(2), decoded.flag(3), decoded.flag(4), decoded.flag(5)));

        // Ordinals 4, -1, 300 and 7 all lie outside 0..3, so each key falls back to its config
        // default.
        PlayerSettingsPayload unknown = new PlayerSettingsPayload(0, 4, -1, 300, 7);
        assertEquals(List.of(Config.ActionKey.MOUSE_RIGHT, Config.ActionKey.F, Config.ActionKey.MOUSE_RIGHT, Config.ActionKey.R),
                List.of(unknown.activeActionKey(), unknown.switchActionKey(), unknown.rangedBasicActionKey(), unknown.rangedActiveActionKey()));

        // The buffer is reused, and each decode consumes what the encode before it wrote, so the
        // round trips do not mix.
        for (WeaponActionPayload.Action action : WeaponActionPayload.Action.values()) {
            WeaponActionPayload.STREAM_CODEC.encode(buffer, new WeaponActionPayload(action));
            assertEquals(action, WeaponActionPayload.STREAM_CODEC.decode(buffer).action());
        }
    }

    @Test
    void settingsFlagsFilterPlayersNeutralAndPassiveMobsButNeverEnemies() {
        ServerPlayer attacker = Host.login(Items.AIR);
        List<LivingEntity> targets = List.of(Host.login(Items.AIR), Host.spawn(Host.WOLF, 2, 0, 0, 10),
                Host.spawn(Host.COW, 4, 0, 0, 10), Host.spawn(Host.ZOMBIE, 6, 0, 0, 10));
        // Targets in order: player, neutral, passive, enemy.
        assertReaches(attacker, targets, PlayerMechanicsSettings::canAreaDamage, true, true, true, true);
        // Flags of 0 turn every switch off, yet the zombie stays reachable because enemies are
        // never filtered. The key ordinals 0, 3, 0 and 1 are the defaults.
        PlayerMechanicsSettings.update(attacker, new PlayerSettingsPayload(0, 0, 3, 0, 1));
        assertReaches(attacker, targets, PlayerMechanicsSettings::canAreaDamage, false, false, false, true);
        assertReaches(attacker, targets, PlayerMechanicsSettings::canApplyNegativeEffect, false, false, false, true);
        // Bits 0 and 2: area damage on players and neutral mobs; bit 4: effects on passive mobs.
        PlayerMechanicsSettings.update(attacker, new PlayerSettingsPayload(0b010101, 0, 3, 0, 1));
        // For area damage, bit 0 is players, bit 1 passive mobs and bit 2 neutral mobs.
        assertReaches(attacker, targets, PlayerMechanicsSettings::canAreaDamage, true, true, false, true);
        // For negative effects, bit 3 is players, bit 4 passive mobs and bit 5 neutral mobs.
        assertReaches(attacker, targets, PlayerMechanicsSettings::canApplyNegativeEffect, false, false, true, true);
    }

    /**
     * The expected values are boxed so that List.of(expected) equals the list of Booleans the rule
     * gives, target by target.
     */
    private static void assertReaches(Player attacker, List<LivingEntity> targets, BiPredicate<Player, LivingEntity> rule, Boolean... expected) {
        assertEquals(List.of(expected), targets.stream().map(target -> rule.test(attacker, target)).toList());
    }
}
