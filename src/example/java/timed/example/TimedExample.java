/*
 * Runs the mod as a player would see it: main boots the loader as a client and calls run through
 * it. run builds a server level with the op Ella at x 0, the hero player Sol, two mobs and an
 * arrow, and Ella's client, whose level holds copies that share their server entities' UUIDs. It
 * runs the given commands, or "timeslow add", "timed" and "unshift", as Ella, and copies any curse
 * on the mob onto the client copies. Then, every 50 ms for up to 400 ticks, it ticks the server,
 * copies positions to the client, holds sneak, ticks and renders the client, and prints state
 * every 10 ticks.
 */
package timed.example;

import com.ellavia.TimedEffect;
import com.ellavia.TimedMod;
import com.ellavia.UnshiftCommand;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solsalio.api.component.SolsalioComponents;
import com.solsalio.api.registry.HeroEntry;
import com.solsalio.api.registry.HeroRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.Boot;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/** Plays the host: a client with its integrated server, an op player typing the mod's commands, 20 ticks a second. */
public class TimedExample {
    private static final class_1299<class_1309> MOB = new class_1299<>(0.6f, 1.9f);
    private static final class_1299<class_1665> ARROW = new class_1299<>(0.5f, 0.5f);

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Boot.start(EnvType.CLIENT);
        // The (Object) cast passes args as the single parameter instead of spreading it as
        // varargs. Calling run on the class as that loader loaded it makes run use the classes the
        // loader provides, not those of the loader that started main.
        loader.loadClass(TimedExample.class.getName()).getMethod("run", String[].class).invoke(null, (Object) args);
    }

    public static void run(String[] args) throws InterruptedException {
        MinecraftServer server = new MinecraftServer();
        class_3218 level = new class_3218(server, new HashMap<>());
        GameProfile ellaProfile = new GameProfile(UUID.randomUUID(), "Ella");
        // Only an op may run the mod's commands; for anyone else they fail as unknown.
        server.method_3760().addOp(ellaProfile);
        class_3222 ella = server.method_3760().join(level, ellaProfile);
        // Sol at x 2 and the mob at 4 are within the curse's reach and the far mob at 12 is not,
        // as in TimedCommandTest, where 5 is reached and 9 is not.
        class_3222 sol = spawn(level, server.method_3760().join(level, new GameProfile(UUID.randomUUID(), "Sol")), 2);
        HeroRegistry.register(new HeroEntry("chronomancer", List.of(new HeroEntry.Ability(new HeroEntry.Cost(100)))));
        SolsalioComponents.PLAYER_DATA.get(sol).setHeroId("chronomancer");
        // With ability 0 costing 100, the curse raises this cooldown of 40 to 100 and takes the 60
        // off again when it ends.
        SolsalioComponents.PLAYER_DATA.get(sol).setCooldown(0, 40);
        class_1309 mob = spawn(level, new class_1309(MOB, level), 4);
        class_1309 farMob = spawn(level, new class_1309(MOB, level), 12);
        class_1665 arrow = spawn(level, new class_1665(ARROW, level), -20);
        // Flying at 1 a tick from x -20, the arrow has its speed halved to 0.5 inside the 10-block
        // zone that "timeslow add" puts round Ella, and gets 1 back once it is past x 10.
        arrow.velocity = new class_243(1, 0, 0);

        // Ella plays on this client; its level holds copies of what she sees, as entity tracking would.
        class_310 client = new class_310();
        client.world = new class_1937(true);
        client.field_1724 = new class_746(client.world, ellaProfile);
        Map<class_1297, class_1297> copies = Map.of(sol, new class_1657(client.world, sol.profile),
                mob, new class_1309(MOB, client.world), arrow, new class_1665(ARROW, client.world));
        // spawn puts every copy at x 0 until the loop copies the real positions in.
        copies.forEach((entity, copy) -> spawn(client.world, copy, 0).uuid = entity.uuid);

        for (String command : args.length > 0 ? args : new String[] {"timeslow add", "timed", "unshift"}) {
            try {
                System.out.printf("/%s -> %d%n", command, server.commands.execute(command, ella.commandSource()));
            } catch (CommandSyntaxException e) {
                System.out.printf("/%s -> error: %s%n", command, e.getMessage());
            }
        }
        // The copies get the curse by hand, with the server's remaining duration, so that the
        // client shows them cursed.
        class_1293 curse = mob.method_6112(TimedMod.TIMED_EFFECT);
        if (curse != null) {
            for (class_1297 copy : List.of(copies.get(sol), copies.get(mob))) {
                ((class_1309) copy).method_6092(new class_1293(TimedMod.TIMED_EFFECT, curse.getDuration(), 0, false, true, true));
            }
        }

        for (int tick = 1; tick <= 400; tick++) {
            long start = System.currentTimeMillis();
            server.tick();
            // Positions are copied after the server tick, so the client ticks and renders with
            // this tick's positions.
            copies.forEach((entity, copy) -> copy.pos = entity.pos);
            client.field_1690.field_1832.method_23481(true);
            // Sneak is pressed before every client tick. For about a second after unshift, the
            // tick turns both the key and sneaking off, so the printed sneaking reads false at
            // first and true later.
            client.field_1724.method_5660(true);
            client.tick();
            client.render();
            if (tick % 10 == 0) {
                System.out.printf("[tick %d] Ella: speed %.3f, attack speed %.2f, shift blocked %b, sneaking %b, rings drawn %d%n", tick,
                        ella.method_5996(class_5134.field_23719).getValue(), ella.method_5996(class_5134.field_23723).getValue(),
                        UnshiftCommand.isShiftBlocked(ella.uuid), client.field_1724.sneaking, class_289.method_1348().drawn.size());
                System.out.printf("  Sol: health %.1f, cooldown %d, speed %.3f; mob: health %.1f, cursed %b; far mob: health %.1f%n",
                        sol.health, SolsalioComponents.PLAYER_DATA.get(sol).getCooldown(0), sol.method_5996(class_5134.field_23719).getValue(),
                        mob.health, mob.method_6112(TimedMod.TIMED_EFFECT) != null, farMob.health);
                System.out.printf("  arrow at x %.1f, speed %.2f; particles on the client so far %d%n", arrow.pos.field_1352,
                        arrow.velocity.field_1352, client.world.particles.size());
                // Ends early once the mob's curse has run out and no player keeps a bonus.
                if (mob.method_6112(TimedMod.TIMED_EFFECT) == null && TimedEffect.PLAYER_BONUSES.isEmpty()) break;
            }
            // Sleeps what is left of 50 ms so that ticks come 20 a second; Math.max stops a slow
            // tick from passing a negative time, which Thread.sleep rejects.
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    private static <T extends class_1297> T spawn(class_1937 level, T entity, double x) {
        entity.pos = new class_243(x, 0, 0);
        // The contains check stops an entity that is already listed, as a joined player may be,
        // from being listed twice; such an entity is only moved.
        if (!level.entities.contains(entity)) level.entities.add(entity);
        return entity;
    }
}
