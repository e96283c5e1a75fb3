/*
 * Tests the client's part of the mod against the op's own client from Host: particles from slowed
 * arrows and cursed entities, and the ring drawn for a timed wave as it grows, fades and goes. The
 * ring test works on wall-clock time. ring waits until a given number of ms after the wave reached
 * the client, renders once and reads the last recorded draw.
 */
package com.ellavia;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_243;
import net.minecraft.class_289;
import net.minecraft.class_293;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void slowedArrowsAndCursedEntitiesGiveOffParticlesOnTheClient() throws Exception {
        Host host = new Host();
        class_310 client = host.client();
        Host.run(host.op, "timeslow add");
        class_1665 slowed = host.at(-5, new class_1665(TimeslowTest.ARROW, host.level));
        class_1665 free = host.at(50, new class_1665(TimeslowTest.ARROW, host.level));
        host.tick(1);
        // As on a dedicated server's client, the server's map is not there.
        Field serverMap = class_1676.class.getDeclaredField("ARROW_SPEEDS");
        serverMap.setAccessible(true);
        ((Map<?, ?>) serverMap.get(null)).clear();
        // Both client arrows sit at x 0, so their positions cannot tell them apart; they differ
        // only in the UUID of the server arrow each one copies.
        for (class_1665 arrow : List.of(slowed, free)) host.at(0, new class_1665(TimeslowTest.ARROW, client.world)).uuid = arrow.uuid;
        client.tick();
        client.tick();
        // Two particles over two client ticks, with only one of the two arrows slowed.
        assertEquals(2, client.world.particles.size());

        client.world.entities.clear();
        client.world.particles.clear();
        class_1309 cursed = host.at(1, new class_1309(Host.MOB, client.world));
        host.at(2, new class_1309(Host.MOB, client.world));
        cursed.method_6092(new class_1293(TimedMod.TIMED_EFFECT, 220, 0, false, true, true));
        for (int i = 0; i < 20; i++) client.tick();
        // One cursed entity gives 30 particles in 20 ticks, and its health stays at 20 because the
        // client does not deal the curse's damage.
        assertEquals(30, client.world.particles.size());
        assertEquals(20f, cursed.health);
    }

    @Test
    void theWaveRingGrowsToSixBlocksFadesAndIsDropped() throws Exception {
        Host host = new Host();
        class_310 client = host.client();
        client.field_1773.method_19418().pos = new class_243(0, 1, 0);
        host.mob(2);
        // A first cast loads what drawing needs, so the timed one below is drawn on time.
        Host.run(host.op, "timed");
        client.tick();
        client.render();
        // start is taken before the cast and ticked after the client tick, so together they bound
        // the moment the wave reached the client.
        long start = System.currentTimeMillis();
        Host.run(host.op, "timed");
        client.tick();
        long ticked = System.currentTimeMillis();
        // The ring's full outer alpha: 0.9 times 150 of 255, about 0.529.
        float alpha = 0.9f * 150 / 255;
        float[] first = ring(client, start, ticked, 0);
        // At 0 ms the inner edge is at the centre and the ring is still fading in.
        assertTrue(first[0] == 0 && first[2] < alpha);
        float[] middle = ring(client, start, ticked, 250);
        // By 250 ms, about half of the 500 ms growth, the outer edge is near 3 blocks and the
        // inner edge is 0.6 of it, near 1.8, at full alpha.
        assertEquals(0.6 * middle[1], middle[0], 1e-4);
        assertEquals(alpha, middle[2], 1e-6);
        float[] late = ring(client, start, ticked, 400);
        // By 400 ms the ring is fading out.
        assertTrue(late[2] > 0 && late[2] < alpha);
        // Rendering must leave blend off and turn culling and depth writes back on.
        assertTrue(!RenderSystem.blend && RenderSystem.cull && RenderSystem.depthMask);
        // After this sleep more than 500 ms have passed since the cast, so the ring has been
        // dropped and a render adds no draw.
        Thread.sleep(150);
        int drawn = class_289.method_1348().drawn.size();
        client.render();
        assertEquals(drawn, class_289.method_1348().drawn.size());
    }

    /** Renders ms after the wave reached the client; checks the strip and its outer radius, and gives inner radius, outer radius and outer alpha. */
    private static float[] ring(class_310 client, long start, long ticked, long ms) throws InterruptedException {
        Thread.sleep(Math.max(0, ticked + ms - System.currentTimeMillis()));
        List<class_289.Draw> drawn = class_289.method_1348().drawn;
        long before = System.currentTimeMillis();
        client.render();
        double progress = (System.currentTimeMillis() - start) / 500.0;
        class_289.Draw ring = drawn.get(drawn.size() - 1);
        assertEquals(class_293.class_5596.field_27380, ring.mode());
        // The 258 vertices come in inner and outer pairs, with vertex 0 inner and vertex 1 outer.
        assertEquals(258, ring.vertices().size());
        float[] inner = ring.vertices().get(0), outer = ring.vertices().get(1);
        float radius = (float) Math.hypot(outer[0], outer[2]);
        // The outer radius grows to 6 blocks over 500 ms. It can be no more than 6 times the
        // progress since start, capped at 6, and no less than 6 times the time from the client
        // tick to this render, divided by 500.
        assertTrue(radius <= 6 * Math.min(1, progress) + 1e-4 && radius >= 6 * (before - ticked) / 500.0 - 1e-3, "radius " + radius);
        return new float[] {(float) Math.hypot(inner[0], inner[2]), radius, outer[6]};
    }
}
