/*
 * Registers the timeslow command, which adds or removes a player's UUID in a saved set kept per
 * level, and tells, for any entity, whether it is within RADIUS of a listed player found in its
 * own level. The set lives in TimeslowSavedData, fetched by level under one name, so add, remove
 * and the zone check in one level share one instance. sendArrowSlowed puts a projectile's UUID and
 * a flag into an ARROW_SLOWED_PACKET for each player of that level.
 */
package com.ellavia;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TimeslowCommand {

    /**
     * Inclusive distance limit for isInAnyActiveZone: an owner exactly 10.0 away still counts, one
     * at 10.01 does not.
     */
    public static final double RADIUS = 10.0;
    public static final class_2960 ARROW_SLOWED_PACKET = new class_2960("timed", "arrow_slowed");
    /** On the client, the projectiles the server reported as slowed; client thread only. */
    public static final Set<UUID> SLOWED_ON_CLIENT = new HashSet<>();

    /**
     * Both subcommands take an optional player argument; without it the command acts on the
     * source's own entity, and the whole tree is gated on method_9259(2).
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("timeslow")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("add")
                                .executes(context -> addPlayer(context, null))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> addPlayer(context, class_2186.method_9315(context, "player")))))
                        .then(class_2170.method_9247("remove")
                                .executes(context -> removePlayer(context, null))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> removePlayer(context, class_2186.method_9315(context, "player")))))
        );
    }

    /**
     * Returns 0 without touching data when no player is given and the source entity is not a
     * class_3222; otherwise 1. Adding a UUID already present leaves the set unchanged, yet
     * method_80 still runs.
     */
    private static int addPlayer(CommandContext<class_2168> context, class_3222 specifiedTarget) {
        class_2168 source = context.getSource();
        class_3222 targetPlayer;

        if (specifiedTarget != null) {
            targetPlayer = specifiedTarget;
        } else if (source.method_9228() instanceof class_3222) {
            targetPlayer = (class_3222) source.method_9228();
        } else {
            return 0;
        }

        // The data comes from the target's own level, so a player listed here creates a zone only
        // for entities in that level.
        class_3218 level = targetPlayer.method_51469();
        TimeslowSavedData data = TimeslowSavedData.get(level);
        data.addPlayer(targetPlayer.method_5667());
        data.method_80();
        return 1;
    }

    /**
     * Mirrors addPlayer; removing a UUID that was never listed changes nothing and still returns
     * 1.
     */
    private static int removePlayer(CommandContext<class_2168> context, class_3222 specifiedTarget) {
        class_2168 source = context.getSource();
        class_3222 targetPlayer;

        if (specifiedTarget != null) {
            targetPlayer = specifiedTarget;
        } else if (source.method_9228() instanceof class_3222) {
            targetPlayer = (class_3222) source.method_9228();
        } else {
            return 0;
        }

        class_3218 level = targetPlayer.method_51469();
        TimeslowSavedData data = TimeslowSavedData.get(level);
        data.removePlayer(targetPlayer.method_5667());
        data.method_80();
        return 1;
    }

    /**
     * Returns false at once when the entity's level is not a class_3218. Otherwise it walks the
     * saved UUIDs, skipping any that method_18470 does not find in this level, and stops at the
     * first owner in range.
     */
    public static boolean isInAnyActiveZone(class_1297 entity) {
        if (entity.method_37908() instanceof class_3218) {
            class_3218 level = (class_3218) entity.method_37908();
            TimeslowSavedData data = TimeslowSavedData.get(level);

            for (UUID uuid : data.getActivePlayers()) {
                class_1657 zoneOwner = level.method_18470(uuid);
                if (zoneOwner != null && entity.method_5739(zoneOwner) <= RADIUS) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Tells every player in the arrow's level whether it is slowed, for its particles. */
    public static void sendArrowSlowed(class_1297 arrow, boolean slowed) {
        // Field order is UUID then boolean; any reader of ARROW_SLOWED_PACKET must read them in
        // that order.
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10797(arrow.method_5667());
        buf.writeBoolean(slowed);
        class_2658 packet = new class_2658(ARROW_SLOWED_PACKET, buf);
        // The cast assumes a class_3218 level; the shown caller only calls this after its
        // method_8608 check came out false.
        for (class_3222 player : ((class_3218) arrow.method_37908()).method_18456()) {
            player.field_13987.method_14364(packet);
        }
    }

    public static class TimeslowSavedData extends class_18 {
        private static final String DATA_NAME = "timed_timeslow";
        private final Set<UUID> activePlayers = new HashSet<>();

        /**
         * method_17924 is given load for a stored tag and the no-argument constructor for a fresh
         * empty set, both under DATA_NAME.
         */
        public static TimeslowSavedData get(class_3218 level) {
            return level.method_17983().method_17924(
                    TimeslowSavedData::load,
                    TimeslowSavedData::new,
                    DATA_NAME
            );
        }

        /**
         * Returns the live set, so callers iterate the same object that addPlayer and removePlayer
         * change.
         */
        public Set<UUID> getActivePlayers() {
            return activePlayers;
        }

        public void addPlayer(UUID uuid) {
            activePlayers.add(uuid);
        }

        public void removePlayer(UUID uuid) {
            activePlayers.remove(uuid);
        }

        @Override
        public class_2487 method_75(class_2487 tag) {
            // Each UUID is wrapped in its own compound under the key uuid inside the activePlayers
            // list, the layout load reads back.
            class_2499 list = new class_2499();
            for (UUID uuid : activePlayers) {
                class_2487 uuidTag = new class_2487();
                uuidTag.method_25927("uuid", uuid);
                list.add(uuidTag);
            }
            tag.method_10566("activePlayers", list);
            return tag;
        }

        public static TimeslowSavedData load(class_2487 tag) {
            TimeslowSavedData data = new TimeslowSavedData();
            class_2499 list = tag.method_10554("activePlayers", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 uuidTag = list.method_10602(i);
                data.activePlayers.add(uuidTag.method_25926("uuid"));
            }
            return data;
        }
    }
}
