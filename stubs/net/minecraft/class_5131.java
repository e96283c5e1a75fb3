// Stand-in for Minecraft's AttributeContainer (class_5131).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5131 {
    private final Map<class_1320, class_1324> instances = new HashMap<>();

    /**
     * Never null here, unlike Minecraft.
     */
    class_1324 get(class_1320 attribute) { return instances.computeIfAbsent(attribute, class_1324::new); }
}
