// Stand-in for Minecraft's ProjectileUtil: the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** Nearest hit within maxDistanceSqr of the start; 0 sets no limit. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB searchBox,
                                                     Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity hitEntity = null;
        Vec3 hitLocation = null;
        for (Entity candidate : shooter.level().getEntities(shooter, searchBox, filter)) {
            // Candidate boxes are not grown by their pick radius as the game does.
            AABB box = candidate.getBoundingBox();
            Optional<Vec3> clip = box.clip(from, to);
            if (box.contains(from)) {
                if (best >= 0.0) {
                    hitEntity = candidate;
                    hitLocation = clip.orElse(from);
                    best = 0.0;
                }
            } else if (clip.isPresent()) {
                double distance = from.distanceToSqr(clip.get());
                if (distance < best || best == 0.0) {
                    hitEntity = candidate;
                    hitLocation = clip.get();
                    best = distance;
                }
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitLocation);
    }
}
