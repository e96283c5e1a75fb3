// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
    final class_1291 effect;
    final int amplifier;
    private int duration;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int getDuration() { return duration; }

    /** One tick of the effect; false once it has run out. */
    boolean update(class_1309 entity) {
        if (duration > 0) {
            if (effect.method_5552(duration, amplifier)) effect.method_5572(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }
}
