// Stand-in for Minecraft's LivingEntity (class_1309): health, damage, ticking status effects and attributes.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_5131 attributes = new class_5131();

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(instance -> {
            if (instance.update(this)) return false;
            instance.effect.method_5562(this, attributes, instance.amplifier);
            return true;
        });
    }

    @Override
    public boolean method_5805() { return health > 0; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        health = Math.max(0, health - amount);
        return true;
    }

    public boolean method_6092(class_1293 instance) {
        effects.put(instance.effect, instance);
        return true;
    }

    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }
}
