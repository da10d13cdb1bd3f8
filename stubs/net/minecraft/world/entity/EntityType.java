// Stand-in for Minecraft's EntityType: a factory, a size and the type's tags.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>createNothing(MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>createNothing(MobCategory.MISC).sized(0.5F, 0.5F));

    private final EntityFactory<T> factory;
    private final ResourceKey<EntityType<?>> key;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final Set<TagKey<EntityType<?>>> tags;

    private EntityType(Builder<T> builder, ResourceKey<EntityType<?>> key) {
        this.factory = builder.factory;
        this.key = key;
        this.width = builder.width;
        this.height = builder.height;
        this.eyeHeight = builder.eyeHeight < 0 ? builder.height * 0.85F : builder.eyeHeight;
        this.tags = Set.copyOf(builder.tags);
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        EntityType<T> type = builder.build(key);
        BuiltInRegistries.ENTITY_TYPE.register(key, type);
        return type;
    }

    /**
     * Ignores the spawn reason and calls the factory directly; vanilla first returns null when the
     * type's feature flags are not enabled in the level.
     */
    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public Component getDescription() {
        return Component.translatable("entity." + key.identifier().getNamespace() + "." + key.identifier().getPath());
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = -1.0F;
        private Set<TagKey<EntityType<?>>> tags = Set.of();

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here; vanilla keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** The type's entity tags, as the data pack's tag files would give them. */
        @SafeVarargs
        public final Builder<T> tags(TagKey<EntityType<?>>... tags) {
            // Tags are fixed when the type is built; vanilla binds them from the registry's loaded
            // tag data, so they can change on reload.
            this.tags = Set.of(tags);
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this, key);
        }
    }
}
