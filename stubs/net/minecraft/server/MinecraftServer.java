// Stand-in for Minecraft's MinecraftServer: runs handed-in tasks on its own tick, then ticks its levels.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    public final List<class_3218> levels = new ArrayList<>();
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /**
     * Callbacks get null for registry access and environment, which Fabric fills in on a real
     * server.
     */
    public MinecraftServer() { CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(commands, null, null)); }
    public class_3324 method_3760() { return playerManager; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        levels.forEach(class_1937::tick);
    }
}
