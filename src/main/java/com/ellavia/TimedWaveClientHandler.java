/*
 * Client side of the wave and arrow-slow visuals. Two packet receivers turn server messages into
 * client state inside client.execute: wave positions go into activeWaves, and slowed UUIDs go into
 * TimeslowCommand.SLOWED_ON_CLIENT. A world-render callback then draws each live wave every frame
 * and prunes expired ones.
 */
package com.ellavia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4597;

@Environment(EnvType.CLIENT)
public class TimedWaveClientHandler implements ClientModInitializer {
    /**
     * Changed only inside client.execute tasks and the render callback.
     */
    private static final List<WaveInstance> activeWaves = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(TimedWaveManager.WAVE_PACKET_ID, (client, handler, buf, responseSender) -> {
            // The read order x, y, z must match the write order in TimedWaveManager.spawnWave.
            double x = buf.readDouble();
            double y = buf.readDouble();
            double z = buf.readDouble();

            // Queuing the add with client.execute keeps list changes off the packet handler.
            client.execute(() -> {
                activeWaves.add(new WaveInstance(new class_243(x, y, z)));
            });
        });

        // Keeps SLOWED_ON_CLIENT in step with the server, for the arrow particles.
        ClientPlayNetworking.registerGlobalReceiver(TimeslowCommand.ARROW_SLOWED_PACKET, (client, handler, buf, responseSender) -> {
            UUID uuid = buf.method_10790();
            boolean slowed = buf.readBoolean();
            client.execute(() -> {
                if (slowed) TimeslowCommand.SLOWED_ON_CLIENT.add(uuid);
                else TimeslowCommand.SLOWED_ON_CLIENT.remove(uuid);
            });
        });

        WorldRenderEvents.LAST.register(context -> {
            class_310 client = class_310.method_1551();
            class_243 cameraPos = client.field_1773.method_19418().method_19326();
            class_4597.class_4598 bufferSource = client.method_22940().method_23000();

            // The iterator's remove lets finished waves be dropped mid-loop without a
            // ConcurrentModificationException.
            Iterator<WaveInstance> iterator = activeWaves.iterator();
            while (iterator.hasNext()) {
                WaveInstance wave = iterator.next();
                if (wave.isFinished()) {
                    iterator.remove();
                } else {
                    TimedWaveRenderer.renderWave(context.matrixStack(), bufferSource, cameraPos, wave.position, wave.getProgress(), wave.getAlpha());
                }
            }
            // Called once, after all waves are drawn.
            bufferSource.method_22993();
        });
    }

    /**
     * Lifetime is measured in wall-clock milliseconds from construction, not in ticks.
     */
    @Environment(EnvType.CLIENT)
    private static class WaveInstance {
        final class_243 position;
        final long startTime;
        final long duration = 500;

        WaveInstance(class_243 position) {
            this.position = position;
            this.startTime = System.currentTimeMillis();
        }

        float getProgress() {
            long elapsed = System.currentTimeMillis() - startTime;
            // Progress is elapsed time over 500, capped at 1, so 250 ms gives 0.5.
            return Math.min(1.0f, (float) elapsed / duration);
        }

        /**
         * Alpha stays at 150 until progress 0.8, then falls linearly to 0 at 1. At 0.9 it is 150 ×
         * 0.1 / 0.2 = 75.
         */
        int getAlpha() {
            float progress = getProgress();
            if (progress < 0.1f) return 150;
            if (progress > 0.8f) return (int) (150 * (1.0f - progress) / 0.2f);
            return 150;
        }

        /**
         * The comparison is strictly greater, so a wave is still drawn at exactly 500 ms with
         * progress 1.
         */
        boolean isFinished() {
            return System.currentTimeMillis() - startTime > duration;
        }
    }
}
