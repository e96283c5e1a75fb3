/*
 * Lets a player run unshift on themselves: it records a deadline per UUID BLOCK_DURATION
 * milliseconds ahead, sends an empty UNSHIFT_PACKET to that player, and starts a thread that drops
 * the record when time is up. isShiftBlocked answers from the same map and also clears entries it
 * finds expired.
 */
package com.ellavia;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class UnshiftCommand {
    // Accessed from the server thread and from the timer thread started in execute
    private static final Map<UUID, Long> SHIFT_BLOCKED = new ConcurrentHashMap<>();
    /**
     * Milliseconds, shared with UnshiftClientHandler so both sides use the same window.
     */
    static final long BLOCK_DURATION = 1000;
    public static final class_2960 UNSHIFT_PACKET = new class_2960("timed", "unshift");

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("unshift")
                        .requires(source -> {
                            class_1297 sourceEntity = source.method_9228();
                            if (sourceEntity instanceof class_3222) {
                                class_3222 player = (class_3222) sourceEntity;
                                return player.method_5682().method_3760().method_14569(player.method_7334());
                            }
                            return source.method_9259(2);
                        })
                        .executes(UnshiftCommand::execute)
        );
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // A source that is not a player returns 0, so it may pass requires yet nothing happens.
        if (source.method_9228() instanceof class_3222) {
            class_3222 player = (class_3222) source.method_9228();

            // Example: a run at time 5000 stores 6000; a rerun at 5400 overwrites it with 6400.
            Long blockUntil = System.currentTimeMillis() + BLOCK_DURATION;
            SHIFT_BLOCKED.put(player.method_5667(), blockUntil);

            class_2540 buf = new class_2540(Unpooled.buffer());
            // The payload is empty; the packet id alone triggers the client handler.
            class_2658 packet = new class_2658(UNSHIFT_PACKET, buf);
            player.field_13987.method_14364(packet);

            // Clears this run's entry after BLOCK_DURATION, unless a later run replaced it, even
            // when isShiftBlocked is never called for this player.
            new Thread(() -> {
                try {
                    Thread.sleep(BLOCK_DURATION);
                    SHIFT_BLOCKED.remove(player.method_5667(), blockUntil);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();

            return 1;
        }
        return 0;
    }

    /**
     * Expiry is strict: at exactly blockUntil the player still counts as blocked, and one
     * millisecond later the entry is removed and false returned.
     */
    public static boolean isShiftBlocked(UUID playerUUID) {
        Long blockUntil = SHIFT_BLOCKED.get(playerUUID);
        if (blockUntil == null)
            return false;
        if (System.currentTimeMillis() > blockUntil) {
            SHIFT_BLOCKED.remove(playerUUID);
            return false;
        }
        return true;
    }
}
