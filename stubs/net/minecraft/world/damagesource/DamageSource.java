// Stand-in for Minecraft's DamageSource: a damage type with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageType type() {
        return type.value();
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    public String getMsgId() {
        return type().msgId();
    }

    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + getMsgId();
        // With no entities, Minecraft uses the victim's kill credit to pick a ".player" message;
        // this stub skips that.
        if (causingEntity == null && directEntity == null) {
            return Component.translatable(key, victim.getDisplayName());
        }
        Component killer = causingEntity == null ? directEntity.getDisplayName() : causingEntity.getDisplayName();
        ItemStack weapon = causingEntity instanceof LivingEntity living ? living.getMainHandItem() : ItemStack.EMPTY;
        return !weapon.isEmpty() && weapon.has(DataComponents.CUSTOM_NAME)
                ? Component.translatable(key + ".item", victim.getDisplayName(), killer, weapon.getDisplayName())
                : Component.translatable(key, victim.getDisplayName(), killer);
    }
}
