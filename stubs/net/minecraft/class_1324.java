// Stand-in for Minecraft's EntityAttributeInstance (class_1324): its value applies its modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private final double base;

    public class_1324(class_1320 attribute) { this.base = attribute.fallback; }
    public void method_6200(UUID id) { modifiers.remove(id); }
    public void method_26835(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }

    /** Multiply-base modifiers add base × amount; then each multiply-total one scales by 1 + amount. */
    public double getValue() {
        double value = base;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) value += base * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) value *= 1 + m.value();
        return value;
    }
}
