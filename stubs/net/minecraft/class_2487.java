// Stand-in for Minecraft's NbtCompound (class_2487).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new HashMap<>();

    public void method_25927(String key, UUID uuid) { entries.put(key, uuid); }
    public UUID method_25926(String key) { return (UUID) entries.get(key); }
    public void method_10566(String key, class_2520 element) { entries.put(key, element); }

    /** The list under key, or an empty one; this stand-in keeps one element type in every list. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }
}
