/*
 * Tells every player in a level where a wave starts. It writes the position's three coordinates
 * into a payload under WAVE_PACKET_ID and sends one shared packet to each player.
 */
package com.ellavia;

import io.netty.buffer.Unpooled;

import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TimedWaveManager {
    public static final class_2960 WAVE_PACKET_ID = new class_2960("timed", "spawn_wave");

    public static void spawnWave(class_3218 level, class_243 position) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The x, y, z order must match the client's read order.
        buf.writeDouble(position.field_1352);
        buf.writeDouble(position.field_1351);
        buf.writeDouble(position.field_1350);

        class_2658 packet = new class_2658(WAVE_PACKET_ID, buf);
        for (class_3222 player : level.method_18456()) {
            player.field_13987.method_14364(packet);
        }
    }
}
