/*
 * Builds a fresh host for each test: a server, a level whose saved data goes into the saved map,
 * and the op Ella. It adds helpers to add players and entities, run commands, tick the server,
 * make Ella's client and read speeds. A Host does not reset the mod's static state, such as its
 * maps of bonuses.
 */
package com.ellavia;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** What the tests host the mod in: a server with one level and an op player at the origin. */
final class Host {
    static final class_1299<class_1309> MOB = new class_1299<>(0.6f, 1.9f);
    final MinecraftServer server = new MinecraftServer();
    /**
     * A second level built on this map reads what the first one saved, as TimeslowTest does.
     */
    final Map<String, class_2487> saved = new HashMap<>();
    final class_3218 level = new class_3218(server, saved);
    final class_3222 op = player("Ella", true);

    class_3222 player(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        if (op) server.method_3760().addOp(profile);
        return server.method_3760().join(level, profile);
    }

    <T extends class_1297> T at(double x, T entity) {
        entity.pos = new class_243(x, 0, 0);
        // Adds the entity to its own level, so the same helper also places client-side entities.
        entity.world.entities.add(entity);
        return entity;
    }

    class_1309 mob(double x) {
        return at(x, new class_1309(MOB, level));
    }

    static int run(class_3222 player, String line) throws CommandSyntaxException {
        // Runs the line through the player's own server, as that player; refused or unknown
        // commands throw CommandSyntaxException.
        return player.method_5682().commands.execute(line, player.commandSource());
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** The op's own client, which the server's packets to the op reach. */
    class_310 client() {
        class_310 client = new class_310();
        client.world = new class_1937(true);
        client.field_1724 = new class_746(client.world, op.profile);
        return client;
    }

    /** Movement speed and attack speed. */
    static double[] speeds(class_1309 entity) {
        // A plain player starts at 0.1 and 4.0, the base values the tests multiply.
        return new double[] {entity.method_5996(class_5134.field_23719).getValue(), entity.method_5996(class_5134.field_23723).getValue()};
    }
}
