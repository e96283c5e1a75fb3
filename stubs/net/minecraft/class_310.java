// Stand-in for Minecraft's MinecraftClient (class_310): its player, level, options, executor, tick and render.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 implements Executor {
    private static class_310 instance;
    public class_746 field_1724;
    public class_1937 world;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    private final class_4599 buffers = new class_4599();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() { instance = this; }
    public static class_310 method_1551() { return instance; }
    public class_4599 method_22940() { return buffers; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the handed-in tasks, fires the start-of-tick event, then ticks the level. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ClientTickEvents.START_CLIENT_TICK.listeners().forEach(l -> l.onStartTick(this));
        if (world != null) world.tick();
    }

    public void render() {
        WorldRenderContext context = new WorldRenderContext(new class_4587());
        // Only the LAST world-render event fires here, with a context built from a fresh matrix
        // stack, whereas Fabric fires several stages with full context.
        WorldRenderEvents.LAST.listeners().forEach(l -> l.onLast(context));
    }
}
