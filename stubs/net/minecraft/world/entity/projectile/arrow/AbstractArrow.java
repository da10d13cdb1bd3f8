// Stand-in for Minecraft's arrow: shoot sets its motion; each tick it moves (with gravity unless
// it has none) and hits the first living entity on its path other than its owner.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Entity {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private Entity owner;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected abstract ItemStack getDefaultPickupItem();

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    /**
     * Inaccuracy is ignored, so shots fly exactly along the aim; the game adds random spread.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        Vec3 from = position();
        Vec3 to = from.add(motion);
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(this, from, to, getBoundingBox().expandTowards(motion).inflate(1.0),
                entity -> entity instanceof LivingEntity && entity.isAlive() && entity != owner, 0.0);
        if (hit != null) {
            onHitEntity(hit);
            if (isRemoved()) {
                return;
            }
        }
        setPos(to.x, to.y, to.z);
        if (!isNoGravity()) {
            // No air drag applies here; the game slows arrows every tick.
            setDeltaMovement(motion.add(0.0, -0.05, 0.0));
        }
    }

    /** The arrow ends on the entity it hits. */
    protected void onHitEntity(EntityHitResult hit) {
        // Deals no damage here; the game's arrow hurts the target.
        discard();
    }

    protected void onHitBlock(BlockHitResult hit) {
        discard();
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED
    }
}
