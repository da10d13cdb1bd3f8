// Stand-in for Minecraft's Level: its entities, game time and registries; there are no blocks,
// so rays miss and explosions break nothing.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private final MinecraftServer server;
    private final DamageSources damageSources;

    protected Level(MinecraftServer server) {
        this.server = server;
        this.damageSources = new DamageSources(server.registryAccess());
    }

    /**
     * Always false, even when client code runs, unlike Minecraft, where a client level answers
     * true.
     */
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        return registryAccess().lookupOrThrow(key.registryKey()).getOrThrow(key);
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long getGameTime() {
        return gameTime;
    }

    public Difficulty getDifficulty() {
        return server.getDifficulty();
    }

    /**
     * The position is ignored here, unlike Minecraft, which also weighs the local chunk's
     * inhabited time and the moon phase.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty());
    }

    public abstract Holder<Biome> getBiome(BlockPos pos);

    public boolean addFreshEntity(Entity entity) {
        return !entity.isRemoved() && !entities.contains(entity) && entities.add(entity);
    }

    public Iterable<Entity> getAllEntities() {
        return entities.stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(entity -> !entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(box))
                .map(type::cast).filter(filter).toList();
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    public BlockHitResult clip(ClipContext context) {
        return BlockHitResult.miss(context.getTo());
    }

    /**
     * Hurts every entity within twice the radius that the calculator accepts, by the vanilla
     * formula for an unobstructed entity.
     */
    public void explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z,
                        float radius, boolean fire, ExplosionInteraction interaction) {
        // Fire and interaction are ignored and no knockback is given, unlike Minecraft, which can
        // start fires and pushes hurt entities away.
        Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius);
        DamageSource damage = damageSource != null ? damageSource : damageSources.explosion(source, source);
        ExplosionDamageCalculator rules = calculator != null ? calculator : new ExplosionDamageCalculator();
        double reach = radius * 2.0;
        for (Entity entity : getEntities(null, new AABB(explosion.center(), explosion.center()).inflate(reach), entity -> true)) {
            double distance = Math.sqrt(entity.distanceToSqr(explosion.center())) / reach;
            if (distance <= 1.0 && rules.shouldDamageEntity(explosion, entity)) {
                double impact = 1.0 - distance;
                entity.hurt(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
        }
    }

    /**
     * Does nothing here; Minecraft sends the event to nearby players.
     */
    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Only NONE exists here; Minecraft also has BLOCK, MOB, TNT and TRIGGER.
     */
    public enum ExplosionInteraction {
        NONE
    }
}
