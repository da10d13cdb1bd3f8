/*
 * Checks each scythe's attribute modifiers, right-click skills, on-hit bonuses, cooldowns,
 * summoned allies and form switching against worked damage numbers. Each test logs a player in
 * through Host holding one scythe and spawns targets at fixed distances along the z axis. Most
 * tests then attack or right-click, and tick the shared server to watch effects and cooldowns
 * expire. Two helpers scan every entity in the level to find the raised ally or to count entities
 * of a type. The final test calls the damage-type replacement rule by reflection instead of
 * through a real attack.
 */
package com.renmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelia.registry.ModDamageTypes;
import com.renmelia.registry.ModEffects;
import com.renmelia.registry.ModScythes;
import com.renmelia.registry.ScytheItem;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 5 to 12 and 24: the scythes. */
class ScytheTest {
    private static final double EPSILON = 1.0E-4;

    /**
     * Host is static and shared, so each test's players, entities and cooldowns are cleared before
     * the next test.
     */
    @AfterEach
    void reset() {
        Host.reset();
    }

    @Test
    void heldScytheTakesItsAttributesThenTheHandlerTable() {
        ServerPlayer azure = Host.login(ModScythes.AZURE_STORM);
        // These five values are the Azure Storm scythe's own attribute set, applied because the
        // scythe is held in the main hand.
        assertEquals(9.0, azure.getAttributeValue(Attributes.ATTACK_DAMAGE), EPSILON);
        assertEquals(1.0, azure.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        assertEquals(0.25, azure.getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO), EPSILON);
        assertEquals(4.0, azure.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), EPSILON);
        assertEquals(5.5, azure.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE), EPSILON);
        // Without a right-click skill the click passes on to the off hand.
        assertEquals(InteractionResult.PASS, Host.rightClick(azure));

        // Onyx Iron is in the table: its damage is replaced, its sweep and reach bonuses add up.
        ServerPlayer onyx = Host.login(ModScythes.ONYX_IRON);
        // The damage is replaced outright. The sweep ratio adds 0.25 to the base 0.25, and entity
        // reach adds 1.5 to the base 4.0.
        assertEquals(11.5, onyx.getAttributeValue(Attributes.ATTACK_DAMAGE), EPSILON);
        assertEquals(1.0, onyx.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        assertEquals(0.5, onyx.getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO), EPSILON);
        assertEquals(5.5, onyx.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), EPSILON);

        ServerPlayer undine = Host.login(ModScythes.UNDINES_TALE);
        assertEquals(12.5, undine.getAttributeValue(Attributes.ATTACK_DAMAGE), EPSILON);
        assertEquals(1.2, undine.getAttributeValue(Attributes.ATTACK_SPEED), EPSILON);
        // Putting the scythe away drops its modifiers.
        undine.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // With the hand empty the value falls back to the player's base attack of 1.0.
        assertEquals(1.0, undine.getAttributeValue(Attributes.ATTACK_DAMAGE), EPSILON);
    }

    @Test
    void onyxIronDriveEngineAndProtectionField() {
        ServerPlayer player = Host.login(ModScythes.ONYX_IRON);
        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
        // 15 of 20 health is 75%, which counts as seven whole tenths at 2% each.
        player.setHealth(15.0F);
        player.attack(zombie);
        // 75% health: 7 full tenths, +14%.
        assertEquals(100 - 11.5F * 1.14F, zombie.getHealth(), EPSILON);

        // The right-click grants absorption and the protection field, each lasting 200 ticks.
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(player));
        assertEquals(200, player.getEffect(MobEffects.ABSORPTION).getDuration());
        assertEquals(200, player.getEffect(ModEffects.PROTECTION_FIELD).getDuration());
        Host.tick(20);
        // Twenty ticks of the field heal 0.5, from 15 to 15.5.
        assertEquals(15.5F, player.getHealth(), EPSILON);
        float before = zombie.getHealth();
        player.attack(zombie);
        // The protection field multiplies the boosted hit by a further 1.2.
        assertEquals(before - 11.5F * 1.14F * 1.2F, zombie.getHealth(), EPSILON);

        // 20 + 379 = 399 ticks after the click the scythe is still cooling down, while the
        // 200-tick field has already ended. The cooldown clears at 400.
        Host.tick(379);
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
        assertFalse(player.hasEffect(ModEffects.PROTECTION_FIELD));
        Host.tick(1);
        assertFalse(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
    }

    @Test
    void undinesTaleDarkVeilSparesArmourStandsAndSpeedsUpInTheDeepDark() {
        ServerPlayer player = Host.login(ModScythes.UNDINES_TALE);
        Host.Zombie near = Host.spawn(Host.ZOMBIE, 0, 0, 3, 100);
        ArmorStand stand = Host.spawn(Host.ARMOR_STAND, 2, 0, 0, 20);
        Host.Zombie far = Host.spawn(Host.ZOMBIE, 0, 0, 8, 100);

        // The veil hits within a short radius. The zombie 3 blocks away takes 12.5 x 2.5 = 31.25
        // and gets Slowness II for 160 ticks. The armour stand is skipped, and the zombie at 8
        // blocks is out of range.
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(player));
        assertEquals(100 - 12.5F * 2.5F, near.getHealth(), EPSILON);
        assertEquals(1, near.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(160, near.getEffect(MobEffects.SLOWNESS).getDuration());
        assertEquals(20.0F, stand.getHealth());
        assertEquals(100.0F, far.getHealth());
        // A second click during the cooldown fails instead of passing to the off hand.
        assertEquals(InteractionResult.FAIL, Host.rightClick(player));
        Host.tick(359);
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));

        Host.level().setBiome(Biomes.DEEP_DARK);
        Host.tick(1);
        // In the Deep Dark, movement speed goes from the base 0.1 to 0.11 (+10%) and sneaking
        // speed from 0.3 to 0.375 (+25%). One tick is enough to apply the change.
        assertEquals(0.11, player.getAttributeValue(Attributes.MOVEMENT_SPEED), EPSILON);
        assertEquals(0.375, player.getAttributeValue(Attributes.SNEAKING_SPEED), EPSILON);
        Host.level().setBiome(Biomes.PLAINS);
        Host.tick(1);
        // Leaving the biome removes both bonuses on the next tick.
        assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), EPSILON);
        assertEquals(0.3, player.getAttributeValue(Attributes.SNEAKING_SPEED), EPSILON);
    }

    @Test
    void pathToAcheronLoginGrantsTheWindowForFallingHits() {
        // The player is built by hand instead of through Host.login so that health can be set
        // below the maximum before the login hook runs.
        ServerPlayer player = new ServerPlayer(Host.level(), "Acheron");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModScythes.PATH_TO_ACHERON));
        player.setHealth(10.0F);
        Host.SERVER.getPlayerList().placeNewPlayer(player);
        // Logging in holding the scythe heals 2 (10 to 12) and opens a 200-tick crit window.
        assertEquals(12.0F, player.getHealth());
        assertEquals(200, player.getEffect(ModEffects.PATH_CRIT_WINDOW).getDuration());

        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
        player.attack(zombie);
        // A plain hit inside the window deals 12.5 x 1.2 = 15.
        assertEquals(100 - 12.5F * 1.2F, zombie.getHealth(), EPSILON);
        // Ten ticks pass before the second hit.
        Host.tick(10);
        // A fall distance above zero makes the next attack a vanilla critical hit.
        player.fallDistance = 2.0;
        float before = zombie.getHealth();
        player.attack(zombie);
        // A crit (x1.5), then +20% and x4/3.
        assertEquals(before - 12.5F * 1.5F * 1.2F * 4.0F / 3.0F, zombie.getHealth(), EPSILON);
    }

    @Test
    void kindredCritsStrikeAroundTheTargetThenCoolDown() {
        ServerPlayer player = new ServerPlayer(Host.level(), "Kindred");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModScythes.PATH_TO_ACHERON_KINDRED));
        player.setHealth(10.0F);
        Host.SERVER.getPlayerList().placeNewPlayer(player);
        // Unlike the base scythe, the Kindred version's login heal and window come one tick after
        // the login.
        assertEquals(10.0F, player.getHealth());
        Host.tick(1);
        assertEquals(12.0F, player.getHealth());
        assertTrue(player.hasEffect(ModEffects.PATH_CRIT_WINDOW));

        Host.Zombie target = Host.spawn(Host.ZOMBIE, 0, 0, 2, 100);
        Host.Zombie near = Host.spawn(Host.ZOMBIE, 0, 0, 4, 100);
        Host.Zombie far = Host.spawn(Host.ZOMBIE, 0, 0, 7, 100);
        // The crit triggers an area strike around the target. The zombie 2 blocks beyond the
        // target is hit, and the one 5 blocks beyond is not.
        player.fallDistance = 2.0;
        player.attack(target);
        // 2.5 x 15 within reach / 2 = 2.75, with the +25% direct-hit bonus; the weaker crit itself
        // lands inside the target's invulnerability.
        float area = 2.5F * 15.0F * 1.25F;
        assertEquals(100 - area, target.getHealth(), EPSILON);
        assertEquals(100 - area, near.getHealth(), EPSILON);
        assertEquals(100.0F, far.getHealth());

        Host.tick(20);
        // Twenty ticks later the crit still gets its 1.5 and +25%, 28.125 in all. The area strike
        // is on cooldown, so the near zombie is untouched.
        player.attack(far);
        assertEquals(100 - 15.0F * 1.5F * 1.25F, far.getHealth(), EPSILON);
        assertEquals(100 - area, near.getHealth(), EPSILON);
        // 20 + 119 = 139 ticks after the first crit the cooldown remains, and it ends at 140.
        Host.tick(119);
        assertTrue(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
        Host.tick(1);
        assertFalse(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
    }

    @Test
    void sanguineGazeChainClawPullsTargetsAndDashesToBosses() {
        ServerPlayer player = Host.login(ModScythes.SANGUINE_GAZE);
        // 9 of 20 health is below half, which turns on the +25% bonus.
        player.setHealth(9.0F);
        Host.Zombie zombie = Host.spawn(Host.ZOMBIE, 0, 0, 6, 100);
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(player));
        // The chain claw needs a few ticks to fly out and pull. The zombie ends up 1.5 blocks from
        // the player after taking 46.875.
        Host.tick(3);
        // 3 x 12.5, and +25% below half health.
        assertEquals(100 - 12.5F * 3.0F * 1.25F, zombie.getHealth(), EPSILON);
        assertEquals(1.5, zombie.getZ(), EPSILON);
        assertEquals(InteractionResult.FAIL, Host.rightClick(player));

        ServerPlayer union = Host.login(ModScythes.SANGUINE_GAZE_UNION);
        union.setPos(10, 0, 0);
        Host.Zombie critTarget = Host.spawn(Host.ZOMBIE, 10, 0, -2, 100);
        union.fallDistance = 1.0;
        union.attack(critTarget);
        // Union's crit: 15 x 1.5 x 1.25 = 28.125.
        assertEquals(100 - 15.0F * 1.5F * 1.25F, critTarget.getHealth(), EPSILON);

        union.fallDistance = 0.0;
        // The wither counts as a boss, so the claw does not pull it. Instead the player dashes
        // forward with z speed 1.2 and a small 0.05 lift, and the wither takes 15 x 3.5 = 52.5.
        var wither = Host.spawn(Host.WITHER, 10, 0, 6, 100);
        Host.rightClick(union);
        Host.tick(3);
        assertEquals(100 - 15.0F * 3.5F, wither.getHealth(), EPSILON);
        assertEquals(6.0, wither.getZ(), EPSILON);
        assertEquals(1.2, union.getDeltaMovement().z, EPSILON);
        assertEquals(0.05, union.getDeltaMovement().y, EPSILON);
    }

    @Test
    void seaCleansingFloretRaisesAnAllyThatHuntsAndExpires() {
        ServerPlayer player = Host.login(ModScythes.SEA_CLEANSING_FLORET);
        player.setHealth(10.0F);
        Host.Zombie undead = Host.spawn(Host.ZOMBIE, 0, 0, 2, 20);
        // 13.5 x 1.5 = 20.25 against a zombie with 20 health.
        player.attack(undead);
        // 13.5 x 1.5 against the undead kills it.
        assertFalse(undead.isAlive());
        Host.Zombie ally = revived();
        // The base Floret does not heal on the kill.
        assertEquals(10.0F, player.getHealth());

        Host.Zombie hostile = Host.spawn(Host.ZOMBIE, 5, 0, 2, 100);
        Host.spawn(Host.COW, -3, 0, 2, 10);
        // The ally picks the hostile zombie over the cow as its target.
        Host.tick(20);
        assertSame(hostile, ally.getTarget());
        ally.setTarget(player);
        // The ally refuses to target its owner, and its melee deals the owner no damage.
        assertNull(ally.getTarget());
        ally.doHurtTarget(player);
        assertEquals(10.0F, player.getHealth());

        // 20 + 579 = 599 ticks after the revival the ally lives, and it is removed at 600.
        Host.tick(579);
        assertTrue(ally.isAlive());
        Host.tick(1);
        assertTrue(ally.isRemoved());
    }

    @Test
    void reciprocityHealsAndItsAllyDropsNothingAndStaysDead() {
        ServerPlayer player = Host.login(ModScythes.SEA_CLEANSING_FLORET_RECIPROCITY);
        player.setHealth(10.0F);
        player.attack(Host.spawn(Host.ZOMBIE, 0, 0, 2, 20));
        // Reciprocity heals 2 on the kill that raises the ally.
        assertEquals(12.0F, player.getHealth());
        Host.Zombie ally = revived();
        // Reciprocity's ally outlives the base Floret's 600 ticks and is still alive at 1199.
        Host.tick(1199);
        assertTrue(ally.isAlive());

        // The arrow gives the ally something it could drop. None appears, and no experience orbs
        // or new zombie spawn, so the ally is not raised again.
        ally.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.ARROW));
        long orbs = count(ExperienceOrb.class);
        player.attack(ally);
        assertTrue(ally.isRemoved());
        assertEquals(0, count(ItemEntity.class));
        assertEquals(orbs, count(ExperienceOrb.class));
        assertEquals(0, count(Host.Zombie.class));
    }

    /**
     * Finds the raised ally by the entity tag the scythe gives it. orElseThrow fails the test if
     * no tagged zombie exists.
     */
    private static Host.Zombie revived() {
        return StreamSupport.stream(Host.level().getAllEntities().spliterator(), false)
                .filter(entity -> entity instanceof Host.Zombie zombie && zombie.entityTags().contains("renmelia_revived_undead"))
                .map(Host.Zombie.class::cast).findFirst().orElseThrow();
    }

    /**
     * Counts every entity in the level that is an instance of the given class, subclasses
     * included.
     */
    private static long count(Class<?> type) {
        return StreamSupport.stream(Host.level().getAllEntities().spliterator(), false).filter(type::isInstance).count();
    }

    @Test
    void switchFormKeyTogglesStaffModeOnDawnCaressedBloom() {
        ServerPlayer player = Host.clientPlayer(ModScythes.DAWN_CARESSED_BLOOM);
        // Holding F for two ticks toggles staff mode once, not once per tick.
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_F);
        Host.tick(2);
        assertTrue(ScytheItem.isStaffMode(player.getMainHandItem()));
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_F);
        Host.tick(1);
        // A fresh one-tick press toggles back out of staff mode.
        Host.CLIENT.getWindow().press(GLFW.GLFW_KEY_F);
        Host.tick(1);
        Host.CLIENT.getWindow().release(GLFW.GLFW_KEY_F);
        assertFalse(ScytheItem.isStaffMode(player.getMainHandItem()));
    }

    /** The stand-in cannot weave PlayerAttackMixin, so its replacement rule is called directly. */
    @Test
    void mixinRuleFreezesSanguineHitsAndStrikesLightningOutsideStaffMode() throws ReflectiveOperationException {
        // replacementFor is private and static, so it is looked up by name and opened with
        // setAccessible. It is then invoked with a null receiver.
        Method rule = Class.forName("com.renmelia.mixin.PlayerAttackMixin").getDeclaredMethod("replacementFor", ItemStack.class);
        rule.setAccessible(true);
        for (DeferredItem<?> sanguine : List.of(ModScythes.SANGUINE_GAZE, ModScythes.SANGUINE_GAZE_UNION)) {
            assertEquals(ModDamageTypes.FREEZE_SEL, rule.invoke(null, new ItemStack(sanguine)));
        }
        ServerPlayer player = Host.login(ModScythes.DAWN_CARESSED_BLOOM_FEATHERS_OF_REVIVAL);
        assertEquals(ModDamageTypes.LIGHTNING_SEL, rule.invoke(null, player.getMainHandItem()));
        // Outside staff mode the Feathers of Revival scythe swaps in lightning. Switching to staff
        // mode turns the swap off, and a scythe without a rule gets null.
        ScytheItem.switchForm(player);
        assertNull(rule.invoke(null, player.getMainHandItem()));
        assertNull(rule.invoke(null, new ItemStack(ModScythes.ONYX_IRON)));
        // Both damage types exist as data, so the swapped source can be built.
        assertEquals("freeze_sel", player.damageSources().source(ModDamageTypes.FREEZE_SEL, player).getMsgId());
        assertEquals("lightning_sel", player.damageSources().source(ModDamageTypes.LIGHTNING_SEL, player).getMsgId());
    }
}
