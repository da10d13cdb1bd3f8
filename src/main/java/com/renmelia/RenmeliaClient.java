package com.renmelia;

import com.mojang.blaze3d.platform.InputConstants;
import com.renmelia.network.PlayerSettingsPayload;
import com.renmelia.network.WeaponActionPayload;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = RenmeliaMod.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = RenmeliaMod.MODID, value = Dist.CLIENT)
public class RenmeliaClient {
    /**
     * The settings the server last received; a changed config is sent again on the next tick.
     */
    private static PlayerSettingsPayload sentSettings;
    /**
     * Whether the key of each once-per-press action was down on the previous tick.
     */
    private static final Map<WeaponActionPayload.Action, Boolean> WAS_DOWN = new EnumMap<>(WeaponActionPayload.Action.class);

    public RenmeliaClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Runs once on the mod event bus during client setup, after registries are populated.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        RenmeliaMod.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the signed-in user through the Minecraft singleton, which only exists on the
        // client; this is why the call lives in the client-only class.
        RenmeliaMod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    /**
     * The server keeps each player's settings only while they are logged in, so joining sends
     * them.
     */
    @SubscribeEvent
    static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        sendSettings();
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        if (!PlayerSettingsPayload.fromClientConfig().equals(sentSettings)) {
            sendSettings();
        }
        // The laser and the Truth charge need an input on every tick the key is held.
        if (isDown(minecraft, Config.RANGED_BASIC_ATTACK_KEY.get())) {
            ClientPacketDistributor.sendToServer(new WeaponActionPayload(WeaponActionPayload.Action.RANGED_BASIC_ATTACK));
        }
        // Right click already runs the melee items' own use(), so only another key sends the skill.
        Config.ActionKey meleeKey = Config.MELEE_ACTIVE_SKILL_KEY.get();
        sendOnPress(WeaponActionPayload.Action.MELEE_ACTIVE_SKILL, meleeKey != Config.ActionKey.MOUSE_RIGHT && isDown(minecraft, meleeKey));
        sendOnPress(WeaponActionPayload.Action.SWITCH_FORM, isDown(minecraft, Config.SWITCH_FORM_KEY.get()));
        sendOnPress(WeaponActionPayload.Action.RANGED_ACTIVE_SKILL, isDown(minecraft, Config.RANGED_ACTIVE_SKILL_KEY.get()));
    }

    private static void sendSettings() {
        sentSettings = PlayerSettingsPayload.fromClientConfig();
        ClientPacketDistributor.sendToServer(sentSettings);
    }

    private static void sendOnPress(WeaponActionPayload.Action action, boolean down) {
        if (down && !WAS_DOWN.getOrDefault(action, false)) {
            ClientPacketDistributor.sendToServer(new WeaponActionPayload(action));
        }
        WAS_DOWN.put(action, down);
    }

    /**
     * The letter keys are read straight from the window, so none counts while a screen such as
     * chat takes the typing.
     */
    private static boolean isDown(Minecraft minecraft, Config.ActionKey key) {
        if (minecraft.screen != null) {
            return false;
        }
        return switch (key) {
            case MOUSE_RIGHT -> minecraft.options.keyUse.isDown();
            case R -> InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_R);
            case G -> InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_G);
            case F -> InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_F);
        };
    }
}
