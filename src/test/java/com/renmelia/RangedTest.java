/*
 * Drives the ranged weapons through Host's simulated client and server ticks and checks damage,
 * durability, heat, barriers and cooldowns against worked numbers. Some tests press real keys
 * through the client window and the use-key option. Others call RangedWeaponMechanics and
 * HeavyCannonState directly, with an explicit game time. The expected values depend on zombies
 * spawned at fixed offsets from the player. Host is reset after every test, so each test starts
 * from a fresh world.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.registry.HeavyCannonState;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.RangedWeaponMechanics;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 21: the ranged weapons, then the heat, overheat and cooldown rules they rest on. */
class RangedTest {
    private static final double EPSILON = 1.0E-4;

    /**
     * Host holds static state shared by every test, so it is reset after each one to keep one
     * test's world out of the next.
     */
    @AfterEach
    void reset() {
        Host.reset();
    }

    /**
     * Holds the key for exactly one tick so a key handler sees a single press. The release comes
     * after the tick, so the press is not lost between ticks.
     */
    private static void press(int key) {
        Host.CLIENT.getWindow().press(key);
        Host.tick(1);
        Host.CLIENT.getWindow().release(key);
    }

    @Test
    void falconFlareBurstsThenFiresAFreezingShellThatRaisesLaterHits() {
        ServerPlayer player = Host.clientPlayer(ModItems.FALCON_FLARE_FINAL);
        ItemStack falcon = player.getMainHandItem();
        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 10, 100);
        // Holding the key past the first tick fires nothing more while the burst cools down.
        Host.CLIENT.options.keyUse.setDown(true);
        Host.tick(3);
        Host.CLIENT.options.keyUse.setDown(false);
        Host.tick(20);
        // The burst lands five shots of 5 damage each, so 100 - 25 = 75. The whole burst costs one
        // point of durability.
        assertEquals(100 - 5 * 5.0F, zombie.getHealth(), EPSILON);
        assertEquals(1, falcon.getDamageValue());

        // R triggers the active skill. The tooltip is read right after it to show the basic attack
        // is ready again while the skill shows its 16 second cooldown.
        press(GLFW.GLFW_KEY_R);
        List<Component> tooltip = new ArrayList<>();
        falcon.getItem().appendHoverText(falcon, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, tooltip::add, TooltipFlag.NORMAL);
        assertEquals("Basic attack: Ready", tooltip.get(0).getString());
        assertEquals("Active skill: 16 seconds", tooltip.get(1).getString());
        Host.tick(10);
        // The freezing shell deals 35, taking the zombie from 75 to 40. It leaves the zombie
        // frozen 100 ticks past its freeze threshold, and the skill costs a second durability
        // point.
        assertEquals(75 - 35.0F, zombie.getHealth(), EPSILON);
        assertEquals(zombie.getTicksRequiredToFreeze() + 100, zombie.getTicksFrozen());
        assertEquals(2, falcon.getDamageValue());

        // Against a frozen target the final Falcon adds 25%.
        Host.CLIENT.options.keyUse.setDown(true);
        Host.tick(1);
        Host.CLIENT.options.keyUse.setDown(false);
        Host.tick(20);
        // 5 x 5 x 1.25 = 31.25, so 40 falls to 8.75.
        assertEquals(40 - 5 * 5.0F * 1.25F, zombie.getHealth(), EPSILON);
    }

    @Test
    void laserHeatsOnEvenTicksAndOverheatLocksBasicFire() {
        ServerPlayer player = Host.login(ModItems.KEY_OF_ASCENSION);
        ItemStack laser = player.getMainHandItem();
        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 5, 1000);
        // Heat rises only on even ticks, so the first shot is aligned to an even game time to make
        // the counts below exact.
        if (Host.level().getGameTime() % 2 == 1) {
            Host.tick(1);
        }
        int fired = 0;
        // Fires one shot per tick until basicAttack refuses, which is the overheat lock. The loop
        // does not tick after the refused shot.
        while (RangedWeaponMechanics.basicAttack(player, laser)) {
            fired++;
            if (fired == 20) {
                // Twenty shots starting on an even tick span ten even ticks, hence heat 10.
                assertEquals(10, HeavyCannonState.heat(laser));
            }
            Host.tick(1);
        }
        // Heat 100 on the 100th even tick, the 199th shot; the beam hit once per tick.
        assertEquals(199, fired);
        // 199 hits at 0.5 each: 1000 - 99.5 = 900.5. Reaching overheat then clears the heat back
        // to 0.
        assertEquals(1000 - 199 * 0.5F, zombie.getHealth(), 1.0E-3);
        assertEquals(0, HeavyCannonState.heat(laser));
        // The lock holds for 198 further ticks and lifts on the 199th.
        Host.tick(198);
        assertFalse(RangedWeaponMechanics.basicAttack(player, laser));
        Host.tick(1);
        assertTrue(RangedWeaponMechanics.basicAttack(player, laser));
    }

    @Test
    void blueThunderAccelerationHalvesBurstCooldownAndBurstsGrantATimedBarrier() {
        ServerPlayer player = Host.login(ModItems.BLUE_THUNDER_SHUTTLE_PROTOCOL_ONE);
        ItemStack cannon = player.getMainHandItem();
        long start = Host.level().getGameTime();
        assertTrue(RangedWeaponMechanics.basicAttack(player, cannon));
        // The normal burst cooldown is 20 ticks from the shot's game time, so start + 19 is still
        // refused.
        assertFalse(HeavyCannonState.basicReady(cannon, start + 19));
        assertTrue(HeavyCannonState.basicReady(cannon, start + 20));
        // Six shots two ticks apart; the last one grants the barrier.
        Host.tick(9);
        assertEquals(0.0F, player.getAbsorptionAmount());
        Host.tick(1);
        assertEquals(1.0F, player.getAbsorptionAmount());

        // Starting acceleration succeeds once, and an immediate second call is refused.
        assertTrue(RangedWeaponMechanics.activeSkill(player, cannon));
        assertFalse(RangedWeaponMechanics.activeSkill(player, cannon));
        Host.tick(10);
        long accelerated = Host.level().getGameTime();
        assertTrue(RangedWeaponMechanics.basicAttack(player, cannon));
        // While acceleration runs, the same check passes after 10 ticks instead of 20.
        assertFalse(HeavyCannonState.basicReady(cannon, accelerated + 9));
        assertTrue(HeavyCannonState.basicReady(cannon, accelerated + 10));
        Host.tick(10);
        // The accelerated burst's barrier stacks with the first one, giving 2 absorption.
        assertEquals(2.0F, player.getAbsorptionAmount());
        // Each barrier point lasts 1200 ticks. The first was granted ten ticks after start and
        // expires here. The second was granted twenty ticks later and expires twenty ticks after
        // the first.
        Host.tick(1180);
        assertEquals(1.0F, player.getAbsorptionAmount());
        Host.tick(20);
        assertEquals(0.0F, player.getAbsorptionAmount());

        // Protocol One adds 10% to its holder's damage.
        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
        player.attack(zombie);
        // The player's base attack of 1.0 times 1.1 takes 1.1 off.
        assertEquals(100 - 1.1F, zombie.getHealth(), EPSILON);
    }

    @Test
    void ascensionActiveFiresTenBeamsThenABlastAtTheAim() {
        ServerPlayer player = Host.login(ModItems.KEY_OF_ASCENSION);
        Host.Zombie onBeam = Host.spawn(Host.ZOMBIE, 0, 0, 5, 100);
        Host.Zombie atAim = Host.spawn(Host.ZOMBIE, 2.5, 0, 25, 100);
        // The skill is refused while its own cast is still running or cooling down.
        assertTrue(RangedWeaponMechanics.activeSkill(player, player.getMainHandItem()));
        assertFalse(RangedWeaponMechanics.activeSkill(player, player.getMainHandItem()));
        // Twenty ticks is enough for all ten beams and the closing blast to land.
        Host.tick(20);
        // Ten beams at 10% of 10 attack damage.
        assertEquals(90.0F, onBeam.getHealth(), EPSILON);
        // 10 x radius 3, a tenth beyond 10 blocks.
        assertEquals(97.0F, atAim.getHealth(), EPSILON);
    }
}
