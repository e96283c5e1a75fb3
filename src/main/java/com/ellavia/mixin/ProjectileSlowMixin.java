/*
 * Slows class_1665 projectiles while they are inside any timeslow zone and restores them on
 * leaving, on the side where method_8608 is false, and on the other side draws particles around
 * those in TimeslowCommand.SLOWED_ON_CLIENT. The slowing side keeps each projectile's entry
 * velocity in ARROW_SPEEDS and calls sendArrowSlowed only on entering or leaving.
 */
package com.ellavia.mixin;

import com.ellavia.TimeslowCommand;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
public abstract class ProjectileSlowMixin extends class_1297 {

    /**
     * Keyed by projectile UUID; a key being present is what marks a projectile as currently
     * slowed.
     */
    private static final Map<UUID, class_243> ARROW_SPEEDS = new HashMap<>();

    public ProjectileSlowMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Runs at HEAD so the changed velocity is in place before the rest of method_5773 runs.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (this.method_37908().method_8608()) {
            return;
        }

        class_1676 self = (class_1676) (Object) this;

        if (!(self instanceof class_1665)) {
            return;
        }

        UUID uuid = self.method_5667();
        boolean inZone = TimeslowCommand.isInAnyActiveZone(self);
        boolean isSlowed = ARROW_SPEEDS.containsKey(uuid);

        // On entry the current velocity is stored first, then 0.5 of it is applied; for example,
        // entering at (2, 0, 0) gives (1, 0, 0).
        if (inZone && !isSlowed) {
            ARROW_SPEEDS.put(uuid, self.method_18798());
            self.method_18799(self.method_18798().method_1021(0.5));
            TimeslowCommand.sendArrowSlowed(self, true);
        } else if (inZone && isSlowed) {
            // Velocity is reset each tick from the stored entry value, not the current one, so
            // with (2, 0, 0) stored it stays (1, 0, 0) for as long as it is in a zone.
            class_243 orig = ARROW_SPEEDS.get(uuid);
            self.method_18799(orig.method_1021(0.5));
        } else if (!inZone && isSlowed) {

            // Leaving restores the entry velocity, (2, 0, 0) in the example, and drops the key; a
            // projectile neither in a zone nor stored is left alone.
            class_243 orig = ARROW_SPEEDS.remove(uuid);
            self.method_18799(orig);
            TimeslowCommand.sendArrowSlowed(self, false);
        }
    }

    /**
     * Runs only where method_8608() is true, the opposite side to onTick. Particles appear only
     * while the server has reported the projectile as slowed, offset within ±0.15 per axis.
     */
    @Inject(method = "method_5773", at = @At("RETURN"))
    private void onTickEnd(CallbackInfo ci) {
        if (!this.method_37908().method_8608()) {
            return;
        }

        class_1676 self = (class_1676) (Object) this;

        if (!(self instanceof class_1665)) {
            return;
        }

        UUID uuid = self.method_5667();
        boolean isSlowed = TimeslowCommand.SLOWED_ON_CLIENT.contains(uuid);

        if (isSlowed) {
            if (self.field_6012 % 2 == 0) {
                for (int i = 0; i < 2; i++) {
                    double offsetX = (this.field_5974.method_43058() - 0.5) * 0.3;
                    double offsetY = (this.field_5974.method_43058() - 0.5) * 0.3;
                    double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.3;

                    this.method_37908().method_8406(class_2398.field_11249,
                            self.method_23317() + offsetX,
                            self.method_23318() + offsetY,
                            self.method_23321() + offsetZ,
                            0, 0, 0);
                }
            }
        }
    }
}
