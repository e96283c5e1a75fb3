/*
 * Adds field_11249 particles around class_1309 instances that carry TimedMod.TIMED_EFFECT, at the
 * start of method_5773, only when the level's method_8608 is true.
 */
package com.ellavia.mixin;

import com.ellavia.TimedMod;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if (self.method_37908().method_8608()) {
            // A null result, meaning no such effect, skips all particle work.
            class_1293 effect = self.method_6112(TimedMod.TIMED_EFFECT);

            if (effect != null) {
                // On every other tick, three particles are drawn; x and z offsets fall within ±1,
                // and y from 0 up to 2 above method_23318.
                if (self.field_6012 % 2 == 0) {
                    for (int i = 0; i < 3; i++) {
                        double offsetX = (self.method_6051().method_43058() - 0.5) * 2;
                        double offsetY = self.method_6051().method_43058() * 2;
                        double offsetZ = (self.method_6051().method_43058() - 0.5) * 2;

                        self.method_37908().method_8406(class_2398.field_11249, self.method_23317() + offsetX, self.method_23318() + offsetY,
                                self.method_23321() + offsetZ, 0, 0, 0);
                    }
                }
            }
        }
    }
}
