/*
 * Exercises the Truth weapons' charged shot. Holding use builds a charge, and the release picks a
 * shell tier and shot count from the charge length and then starts a cooldown. One test drives the
 * real client keys and covers the melee buff, the R active skill, and dropping a charge on logout.
 * The other test walks a table of charge lengths through RangedWeaponMechanics directly. The
 * shells helper counts shells of a given class owned by a given player. The weapons' cooldown is
 * read from the player's item cooldowns.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.registry.BRO01Entity;
import com.renmelia.registry.BRO02Entity;
import com.renmelia.registry.BRO03Entity;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.RangedWeaponMechanics;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 14: the Truth weapons' charge, release and active skill. */
class TruthTest {
    private static final double EPSILON = 1.0E-4;

    /**
     * Host is static and shared, so players, shells and cooldowns are cleared before the next
     * test.
     */
    @AfterEach
    void reset() {
        Host.reset();
    }

    /**
     * Counts entities that are instances of the class and owned by this player. The cast assumes
     * every entity of the given class is an AbstractArrow.
     */
    private static long shells(Class<? extends Entity> type, ServerPlayer owner) {
        return StreamSupport.stream(Host.level().getAllEntities().spliterator(), false)
                .filter(entity -> type.isInstance(entity) && ((AbstractArrow) entity).getOwner() == owner).count();
    }

    @Test
    void holdingUseChargesAndReleaseFiresThreeShellsWithTheMeleeBuff() {
        ServerPlayer player = Host.clientPlayer(ModItems.KEY_OF_REASON);
        Host.CLIENT.options.keyUse.setDown(true);
        // Seventy ticks passes the 60-tick threshold for the top tier.
        Host.tick(70);
        assertTrue(player.isUsingItem());
        Host.CLIENT.options.keyUse.setDown(false);
        // Without inputs the use lets go after three quiet ticks, and the release fires.
        Host.tick(8);
        assertFalse(player.isUsingItem());
        assertEquals(1, shells(BRO03Entity.class, player));
        // The release buffs melee: attack damage goes from the base 1 to 5, and attack speed
        // becomes 2.0.
        assertEquals(5.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE), EPSILON);
        assertEquals(2.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        Host.tick(10);
        // The three shells leave over several ticks, with the first out by the eighth tick after
        // release and all three by the eighteenth.
        assertEquals(3, shells(BRO03Entity.class, player));
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));

        // The active skill is refused while the key cools down, then fires a full charge at once.
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_R);
        Host.tick(1);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_R);
        // Still three shells, so the skill fired nothing while the cooldown ran.
        assertEquals(3, shells(BRO03Entity.class, player));
        // 400 ticks covers the top tier's cooldown.
        Host.tick(400);
        assertFalse(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
        Host.Zombie target = Host.spawn(Host.ZOMBIE, 0, 0, 5, 100);
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_R);
        Host.tick(2);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_R);
        // The shell hits for the holder's attack damage, 1 plus the buff's 4.
        assertEquals(95.0F, target.getHealth(), EPSILON);
        // The active shot costs one durability point and starts the cooldown again.
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));

        // A charge held at logout is dropped: logging back in fires nothing.
        ServerPlayer leaving = Host.login(ModItems.KEY_OF_REASON);
        // One call starts a charge, and the tick lets it register before the player is removed.
        RangedWeaponMechanics.basicAttack(leaving, leaving.getMainHandItem());
        Host.tick(1);
        Host.SERVER.getPlayerList().remove(leaving);
        // A new player with the same name logs back in, and the weapon sits in the hand before
        // placeNewPlayer runs.
        ServerPlayer back = new ServerPlayer(Host.level(), leaving.getScoreboardName());
        back.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KEY_OF_REASON));
        Host.SERVER.getPlayerList().placeNewPlayer(back);
        Host.tick(2);
        // No cooldown means no release fired on the way out or back in.
        assertFalse(back.getCooldowns().isOnCooldown(back.getMainHandItem()));
    }

    @Test
    void chargeTiersChangeAtTwentyAndSixtyTicksAndTheDomainHalvesCooldowns() {
        // Each case gives the charge ticks, the tier's shell class, the number of shells and the
        // cooldown in ticks. The table shows tiers changing at 20 and 60 ticks, and the Domain
        // halving 60 to 30 and 400 to 200.
        record Case(ItemLike weapon, int charge, Class<? extends Entity> shell, int shots, int cooldown) {
        }
        List<Case> cases = List.of(
                new Case(ModItems.KEY_OF_REASON, 19, BRO01Entity.class, 1, 60),
                new Case(ModItems.KEY_OF_REASON, 20, BRO02Entity.class, 2, 200),
                new Case(ModItems.KEY_OF_REASON, 59, BRO02Entity.class, 2, 200),
                new Case(ModItems.KEY_OF_REASON, 60, BRO03Entity.class, 3, 400),
                new Case(ModItems.DOMAIN_OF_REVELATION, 19, BRO01Entity.class, 1, 30),
                new Case(ModItems.DOMAIN_OF_REVELATION, 60, BRO03Entity.class, 3, 200));
        for (Case test : cases) {
            ServerPlayer player = Host.login(test.weapon());
            // basicAttack is called once per tick to hold the charge for exactly charge ticks
            // before the release.
            for (int tick = 0; tick < test.charge(); tick++) {
                RangedWeaponMechanics.basicAttack(player, player.getMainHandItem());
                Host.tick(1);
            }
            player.releaseUsingItem();
            // Eleven ticks lets every shell leave. The cooldown check below then counts ten
            // elapsed ticks.
            Host.tick(11);
            String label = test.weapon() + " charged " + test.charge();
            assertEquals(test.shots(), shells(test.shell(), player), label);
            // Shells of every tier must also count as BRO01 instances, so this checks no shells of
            // another tier were fired alongside.
            assertEquals(test.shots(), shells(BRO01Entity.class, player), label);
            // Ten ticks have passed since the shot.
            assertEquals((test.cooldown() - 10.0F) / test.cooldown(), player.getCooldowns().getCooldownPercent(player.getMainHandItem(), 0.0F), 1.0E-6, label);
            // The reset inside the loop clears each case's player, shells and cooldown before the
            // next login.
            Host.reset();
        }
    }
}
