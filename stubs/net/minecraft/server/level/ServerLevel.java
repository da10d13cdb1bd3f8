// Stand-in for Minecraft's ServerLevel: ticks its entities and posts NeoForge's tick events.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private Holder<Biome> biome;

    public ServerLevel(MinecraftServer server) {
        super(server);
        setBiome(Biomes.PLAINS);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                // Only EntityTickEvent.Post is posted; NeoForge also posts a cancellable
                // EntityTickEvent.Pre first.
                entity.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** The whole level stands in one biome. */
    public void setBiome(ResourceKey<Biome> biome) {
        this.biome = registryAccess().lookupOrThrow(Registries.BIOME).getOrThrow(biome);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** Particles are accepted; returns how many players they would reach. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xSpread, double ySpread,
                             double zSpread, double speed) {
        // Counts every player regardless of distance; Minecraft counts only players close enough
        // to be sent the packet.
        return players().size();
    }
}
