/*
 * Exercises the mod's weapons end to end through the static Host harness: each test logs in a
 * player holding one item, places zombies, items or orbs at fixed coordinates, then attacks,
 * right-clicks, presses a key or advances ticks. The expected health, attribute and cooldown
 * values are worked out from each weapon's multipliers and durations. Host is shared static state,
 * so every test is followed by Host.reset.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.registry.IncrediblyInfiniteIntimidatorItem;
import com.renmelia.registry.ModItems;
import com.renmelia.registry.QuantumDamageSource;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 13, 15, 19 and 20: the intimidator, the Quantum enchantment, the greatswords and the abyss flowers. */
class WeaponTest {
    /**
     * Tolerance for float damage and attribute values, which come from chained float products
     * rather than exact literals.
     */
    private static final double EPSILON = 1.0E-4;

    @AfterEach
    void reset() {
        Host.reset();
    }

    @Test
    void intimidatorCyclesModesAndBlastsAroundTheAimedPoint() {
        ServerPlayer player = Host.login(ModItems.INCREDIBLY_INFINITE_INTIMIDATOR);
        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
        // Rows are {attack damage, attack speed} for modes 0, 1 and 2, in the order the hits cycle
        // through them.
        float[][] modes = {{10.0F, 1.6F}, {20.0F, 0.8F}, {5.0F, 3.2F}};
        float health = 100.0F;
        // Each hit moves the held item to the next mode, so the attributes must match the row for
        // the current hit; health falls by 12.5, 25 and 6.25 to 56.25, and the third hit wraps the
        // mode back to 0.
        for (int hit = 0; hit < 3; hit++) {
            assertEquals(hit, IncrediblyInfiniteIntimidatorItem.getMode(player.getMainHandItem()));
            assertEquals(modes[hit][0], player.getAttributeValue(Attributes.ATTACK_DAMAGE), EPSILON);
            assertEquals(modes[hit][1], player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
            player.attack(zombie);
            // +25% while the holder has no effect.
            health -= modes[hit][0] * 1.25F;
            assertEquals(health, zombie.getHealth(), EPSILON);
            Host.tick(10);
        }
        assertEquals(0, IncrediblyInfiniteIntimidatorItem.getMode(player.getMainHandItem()));

        // Nothing on the 3.5-block ray: the blast centres on its end, (20, 1.62, 3.5).
        ServerPlayer blaster = Host.login(ModItems.INCREDIBLY_INFINITE_INTIMIDATOR);
        blaster.setPos(20, 0, 0);
        // near is 1.75 blocks from the blast centre and takes 20 x 0.75 = 15, then 18.75 after the
        // bonus; corner, about 3.9 blocks off (3 in x, 2.5 in z), takes 20 x 0.25 x 1.25 = 6.25.
        Host.Zombie near = Host.spawn(Host.ZOMBIE, 20, 1.62, 5.25, 100);
        Host.Zombie corner = Host.spawn(Host.ZOMBIE, 23, 1.62, 6.0, 100);
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(blaster));
        assertEquals(100 - 20.0F * 0.75F * 1.25F, near.getHealth(), EPSILON);
        assertEquals(100 - 20.0F * 0.25F * 1.25F, corner.getHealth(), EPSILON);
        // A second click straight away fails, so the blast has a cooldown; the 300 ticks below are
        // enough for it to end.
        assertEquals(InteractionResult.FAIL, Host.rightClick(blaster));
        Host.tick(300);
        // Any effect counts, even a hidden Slowness, so the bonus is gone and near loses only 20 x
        // 0.75 = 15.
        blaster.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 0, false, false));
        float before = near.getHealth();
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(blaster));
        assertEquals(before - 20.0F * 0.75F, near.getHealth(), EPSILON);
    }

    @Test
    void quantumAddsDamageByLevelAndDifficultyAndItsKillNamesTheWeapon() {
        ServerPlayer player = Host.login(ModItems.SC_METAL_H2);
        // In the stubbed RegistryAccess the enchantment registry starts empty and builds this
        // entry from a JSON data file on first lookup.
        Holder<Enchantment> quantum = Host.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("renmelia", "quantum")));
        player.getMainHandItem().enchant(quantum, 2);
        // SERVER is static, so the finally block restores Normal to keep Hard from carrying into
        // later tests.
        Host.SERVER.setDifficulty(Difficulty.HARD, true);
        try {
            Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
            zombie.setCustomName(Component.literal("Target"));
            player.attack(zombie);
            // 1 from the hit, then 2 x level 2 x 2.0 on Hard.
            assertEquals(100 - 1 - 8, zombie.getHealth(), EPSILON);

            Host.tick(10);
            player.getMainHandItem().set(DataComponents.CUSTOM_NAME, Component.literal("Frostbite"));
            // 5 health is below the 9 each hit deals here, so this hit kills and the Quantum death
            // message can be checked; it shows the item's custom name in brackets.
            zombie.setHealth(5.0F);
            player.attack(zombie);
            assertTrue(zombie.isRemoved());
            assertInstanceOf(QuantumDamageSource.class, zombie.getLastDamageSource());
            assertEquals("Target was torn apart by quantum damage from " + player.getScoreboardName() + " using [Frostbite]",
                    zombie.getLastDamageSource().getLocalizedDeathMessage(zombie).getString());
        } finally {
            Host.SERVER.setDifficulty(Difficulty.NORMAL, true);
        }
    }

    @Test
    void sleepingBeautyDoublesAttackSpeedAndRaisesItsCrits() {
        ServerPlayer player = Host.login(ModItems.SLEEPING_BEAUTY);
        assertEquals(0.5, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(player));
        assertEquals(1.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);

        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
        // A positive fall distance makes the hit a critical one; this crit deals 20 x 2.0 = 40,
        // leaving 60.
        player.fallDistance = 1.0;
        player.attack(zombie);
        assertEquals(100 - 20.0F * 2.0F, zombie.getHealth(), EPSILON);

        // The speed boost lasts exactly 200 ticks from the click: still 1.0 after 199 ticks, back
        // to 0.5 on the 200th.
        Host.tick(199);
        assertEquals(1.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        Host.tick(1);
        assertEquals(0.5, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        // The cooldown runs 500 ticks from the click: still on after 200 + 299 ticks, off after
        // 500.
        Host.tick(299);
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
        Host.tick(1);
        assertFalse(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
    }

    @Test
    void swanLakeBlastsTwiceSparingItemsOrbsAndWielder() {
        ServerPlayer player = Host.login(ModItems.SWAN_LAKE);
        Host.Zombie near = Host.spawn(Host.ZOMBIE, 0, 0, 3, 1000);
        // The arrow item and the orb sit at the zombie's spot, inside the first blast, and must
        // stay alive.
        ItemEntity arrows = new ItemEntity(Host.level(), 0, 1, 3, new ItemStack(Items.ARROW));
        ExperienceOrb orb = new ExperienceOrb(Host.level(), 0, 1, 3, 5);
        Host.level().addFreshEntity(arrows);
        Host.level().addFreshEntity(orb);

        assertEquals(InteractionResult.SUCCESS, Host.rightClick(player));
        assertTrue(near.getHealth() < 1000.0F);
        assertTrue(arrows.isAlive());
        assertTrue(orb.isAlive());
        assertEquals(20.0F, player.getHealth());
        // The second blast, 5.5 blocks out, comes 6 ticks later.
        Host.Zombie late = Host.spawn(Host.ZOMBIE, 0, 0, 9, 1000);
        Host.tick(5);
        assertEquals(1000.0F, late.getHealth());
        Host.tick(1);
        assertTrue(late.getHealth() < 1000.0F);
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void swanLakeFallingHitSmashesAndKnocksNearbyBack() {
        ServerPlayer player = Host.login(ModItems.SWAN_LAKE);
        Host.Zombie target = Host.spawn(Host.ZOMBIE, 0, 0, 2, 1000);
        Host.Zombie side = Host.spawn(Host.ZOMBIE, 1.5, 0, 2, 100);
        player.fallDistance = 5.0;
        player.attack(target);
        // 20 plus 12 + 2 x (5 - 3) for the fall, then the crit's x1.5.
        assertEquals(1000 - (20.0F + 16.0F) * 1.5F, target.getHealth(), EPSILON);
        // side stands 1.5 blocks to +x of the target; it takes no damage but is pushed 1.4 along x
        // and 0.7 upward, and the smash uses up the fall distance.
        assertEquals(100.0F, side.getHealth());
        assertEquals(1.4, side.getDeltaMovement().x, EPSILON);
        assertEquals(0.7, side.getDeltaMovement().y, EPSILON);
        assertEquals(0.0, player.fallDistance);
    }

    @Test
    void abyssFlowerStrikesHealsSpeedsUpAndClearsWither() {
        ServerPlayer player = Host.clientPlayer(ModItems.ABYSS_FLOWER);
        player.setHealth(8.0F);
        Host.Zombie nearest = Host.spawn(Host.ZOMBIE, 0, 0, 4, 100);
        Host.Zombie behind = Host.spawn(Host.ZOMBIE, 0, 0, 6, 100);
        // R is held through exactly one tick and then released, so the skill fires from a single
        // press.
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_R);
        Host.tick(1);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_R);
        // Only the nearest zombie, 4 blocks out, takes 2 damage; the one 2 blocks behind it is
        // untouched.
        assertEquals(98.0F, nearest.getHealth(), EPSILON);
        assertEquals(100.0F, behind.getHealth());
        // 75% of the 12 missing.
        assertEquals(17.0F, player.getHealth(), EPSILON);
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));

        // A sprinting hit doubles attack speed from 4 to 8 for 100 ticks, as the checks after 99
        // and 100 ticks show.
        player.setSprinting(true);
        player.attack(behind);
        player.setSprinting(false);
        assertEquals(8.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 0, false, false));
        Host.tick(99);
        assertFalse(player.hasEffect(MobEffects.WITHER));
        assertEquals(8.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        Host.tick(1);
        assertEquals(4.0, player.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
    }

    @Test
    void liminalSpiralHealsEachSecondAfterTenSecondsCrouching() {
        ServerPlayer player = Host.login(ModItems.ABYSS_FLOWER_LIMINAL_SPIRAL);
        player.setHealth(10.0F);
        player.setShiftKeyDown(true);
        // Ten seconds (200 ticks) of crouching give no heal; the first point comes on tick 201,
        // then one more every 20 ticks.
        Host.tick(200);
        assertEquals(10.0F, player.getHealth());
        Host.tick(1);
        assertEquals(11.0F, player.getHealth());
        Host.tick(20);
        assertEquals(12.0F, player.getHealth());
    }
}
