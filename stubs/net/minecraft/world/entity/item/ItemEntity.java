// Stand-in for Minecraft's dropped item: it has 5 health, and its item decides what can hurt it.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private float health = 5.0F;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || !item.getItem().canBeHurtBy(item, source)) {
            return false;
        }
        // Float health keeps fractional damage; vanilla's int health truncates after each hit.
        health -= amount;
        if (health <= 0.0F) {
            discard();
        }
        return true;
    }
}
