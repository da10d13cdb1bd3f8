package com.renmelia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.Tags;

/**
 * Plays the host's part for the tests: loads the mod for the client through the stand-in loader
 * (once per test JVM), starts the integrated server and joins it as the user "Tester".
 */
public final class Host {
    /**
     * Test-only types. Their tags make entity-type tag checks treat the zombie and wither as
     * undead and the wither as a boss.
     */
    public static final EntityType<Zombie> ZOMBIE = EntityType.Builder.of(Zombie::new, MobCategory.MISC).tags(EntityTypeTags.UNDEAD).build(key("zombie"));
    public static final EntityType<Cow> COW = EntityType.Builder.of(Cow::new, MobCategory.MISC).build(key("cow"));
    public static final EntityType<Wolf> WOLF = EntityType.Builder.of(Wolf::new, MobCategory.MISC).build(key("wolf"));
    public static final EntityType<ArmorStand> ARMOR_STAND = EntityType.Builder.of(ArmorStand::new, MobCategory.MISC).build(key("armor_stand"));
    public static final EntityType<WitherBoss> WITHER = EntityType.Builder.of(WitherBoss::new, MobCategory.MISC)
            .tags(EntityTypeTags.UNDEAD, Tags.EntityTypes.BOSSES).build(key("wither"));

    /** What the mod logged while it loaded and the server started. */
    public static final String LOG;
    public static final Minecraft CLIENT;
    public static final MinecraftServer SERVER;
    /**
     * Counts logins so each player gets a distinct name: Player1, Player2 and so on.
     */
    private static int players;

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes each line into the buffer before LOG reads it.
        System.setErr(new PrintStream(log, true));
        try {
            CLIENT = new Minecraft(new User("Tester"));
            ModLoader.load(Dist.CLIENT);
            SERVER = new MinecraftServer();
            SERVER.start();
            CLIENT.joinWorld(SERVER);
            // Moved aside before the tests start, so their spawns at the origin do not land on it.
            park();
        } finally {
            // Restored even when loading throws, so later output is not swallowed.
            System.setErr(err);
        }
        LOG = log.toString();
    }

    private Host() {
    }

    private static ResourceKey<EntityType<?>> key(String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
    }

    public static ServerLevel level() {
        return SERVER.overworld();
    }

    /** The joined client's own player, brought to the origin facing +Z, holding the item. */
    public static ServerPlayer clientPlayer(ItemLike held) {
        // The client's player is used as the server player directly.
        ServerPlayer player = (ServerPlayer) CLIENT.player;
        // park left it at -100, 0, -100.
        player.setPos(0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        return player;
    }

    /** Keeps the client's player out of the other tests' way. */
    private static void park() {
        CLIENT.player.setPos(-100, 0, -100);
    }

    /** Logs a new player in at the origin, facing +Z, holding the item. */
    public static ServerPlayer login(ItemLike held) {
        // Pre-increment, so the first name is Player1.
        ServerPlayer player = new ServerPlayer(level(), "Player" + ++players);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        // The item is set before placement, so the player joins already holding it.
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static <T extends LivingEntity> T spawn(EntityType<T> type, double x, double y, double z, float health) {
        T entity = type.create(level(), EntitySpawnReason.MOB_SUMMONED);
        entity.setPos(x, y, z);
        // The base maximum is raised first, because setHealth clamps to the maximum health. A
        // health of 50 on a 20-health type would otherwise stay at 20.
        entity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        entity.setHealth(health);
        // Added last, so the level first sees the entity at its final position and health.
        level().addFreshEntity(entity);
        return entity;
    }

    /** A right click with the held item: the item's use() for the main hand. */
    public static InteractionResult rightClick(ServerPlayer player) {
        // Calls use() directly, with no key binding or packet involved.
        return player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    /** Client and server ticks, in the order a frame runs them. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Client first, so input sent during the client tick is handled by the server within
            // the same step.
            CLIENT.tick();
            SERVER.tick();
        }
    }

    /** Clears the level between tests: logs the other players out and removes every other entity. */
    public static void reset() {
        for (Entity entity : level().getAllEntities()) {
            // The client's player stays, since the client keeps its connection between tests.
            if (entity == CLIENT.player) {
                continue;
            }
            if (entity instanceof ServerPlayer player) {
                // Players leave through the player list, as a logout would; everything else is
                // discarded.
                SERVER.getPlayerList().remove(player);
            } else {
                entity.discard();
            }
        }
        CLIENT.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        CLIENT.player.setHealth(CLIENT.player.getMaxHealth());
        park();
        // One tick lets the removals and the new position settle before the next test.
        tick(1);
    }

    /**
     * Enemy, NeutralMob and plain Mob give the enemy, neutral and passive targets that the
     * settings filters sort.
     */
    public static final class Zombie extends Mob implements Enemy {
        public Zombie(EntityType<? extends Zombie> type, Level level) {
            super(type, level);
            this.xpReward = 5;
        }
    }

    public static final class Cow extends Mob {
        public Cow(EntityType<? extends Cow> type, Level level) {
            super(type, level);
        }
    }

    public static final class Wolf extends Mob implements NeutralMob {
        public Wolf(EntityType<? extends Wolf> type, Level level) {
            super(type, level);
        }
    }
}
