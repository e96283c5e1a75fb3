// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer server, class_1297 entity, int level) {
    public class_1297 method_9228() { return entity; }
    public boolean method_9259(int required) { return level >= required; }
}
