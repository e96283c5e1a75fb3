// Stand-in for Minecraft's ServerWorld (class_3218): a server level with its players and persistent state.
package net.minecraft;

import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;
    private final class_26 state;

    /** saved holds the level's persistent state as NBT, by name, as it was last saved. */
    public class_3218(MinecraftServer server, Map<String, class_2487> saved) {
        super(false);
        this.server = server;
        this.state = new class_26(saved);
        server.levels.add(this);
    }

    public List<class_3222> method_18456() { return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList(); }
    public class_26 method_17983() { return state; }
}
