/*
 * Checks that loading the mod registers the curse effect under timed:timed_curse, the three
 * commands, one listener on each of the three events, and mixins on both target classes.
 */
package com.ellavia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersTheEffectCommandsAndHandlersAndAppliesBothMixins() throws Exception {
        assertSame(TimedMod.TIMED_EFFECT, class_7923.field_41174.get(new class_2960("timed", "timed_curse")));
        Host host = new Host();
        // With no one near, timed curses nobody and returns 0; the other two commands return 1.
        assertEquals(0, Host.run(host.op, "timed"));
        assertEquals(1, Host.run(host.op, "unshift"));
        assertEquals(1, Host.run(host.op, "timeslow add"));
        assertEquals(1, ServerPlayerEvents.AFTER_RESPAWN.listeners().size());
        assertEquals(1, ClientTickEvents.START_CLIENT_TICK.listeners().size());
        assertEquals(1, WorldRenderEvents.LAST.listeners().size());
        for (Class<?> target : new Class<?>[] {class_1309.class, class_1676.class}) {
            // A mixin shows up as a declared method whose name ends in onTick.
            assertTrue(Stream.of(target.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("onTick")), target.getName());
        }
    }
}
