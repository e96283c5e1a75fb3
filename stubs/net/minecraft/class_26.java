// Stand-in for Minecraft's PersistentStateManager (class_26): states by name, saved to and loaded from NBT.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved;

    public class_26(Map<String, class_2487> saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, key -> saved.containsKey(key) ? load.apply(saved.get(key)) : create.get());
    }

    /** Writes each dirty state as a new compound. */
    public void save() {
        loaded.forEach((name, state) -> {
            if (state.dirty) {
                saved.put(name, state.method_75(new class_2487()));
                state.dirty = false;
            }
        });
    }
}
