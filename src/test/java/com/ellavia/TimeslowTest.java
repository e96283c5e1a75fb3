/*
 * Tests the timeslow list of players, which is kept in a level's saved data. It also tests the
 * zone round each listed player who is in the level, which halves an arrow's speed inside and
 * gives it back outside.
 */
package com.ellavia;

import static org.junit.jupiter.api.Assertions.*;

import com.ellavia.TimeslowCommand.TimeslowSavedData;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TimeslowTest {
    static final class_1299<class_1665> ARROW = new class_1299<>(0.5f, 0.5f);

    @Test
    void timeslowKeepsTheLevelsSetOfPlayersAcrossASaveAndLoad() throws Exception {
        Host host = new Host();
        class_3222 sol = host.player("Sol", false);
        assertEquals(1, Host.run(host.op, "timeslow add"));
        // Adds a named player; with no name, the caller is added.
        assertEquals(1, Host.run(host.op, "timeslow add Sol"));
        assertEquals(Set.of(host.op.uuid, sol.uuid), saveAndLoad(host));
        assertEquals(1, Host.run(host.op, "timeslow remove Sol"));
        // Removing a name that is not in the list still returns 1.
        assertEquals(1, Host.run(host.op, "timeslow remove Sol"));
        // An unknown name throws.
        assertThrows(CommandSyntaxException.class, () -> Host.run(host.op, "timeslow add Nobody"));
        assertEquals(Set.of(host.op.uuid), saveAndLoad(host));
    }

    /** The set as a level loaded again after a save reads it. */
    private static Set<UUID> saveAndLoad(Host host) {
        // Saves, then builds a new level on the same saved map to read the set back.
        host.level.method_17983().save();
        return TimeslowSavedData.get(new class_3218(host.server, host.saved)).getActivePlayers();
    }

    @Test
    void anArrowNearAListedPlayerIsHalvedWhileInsideAndRestoredOnLeaving() throws Exception {
        Host host = new Host();
        Host.run(host.op, "timeslow add");
        class_1665 arrow = host.at(-12, new class_1665(ARROW, host.level));
        class_1676 other = host.at(-5, new class_1676(ARROW, host.level));
        arrow.velocity = other.velocity = new class_243(1, 0, 0);
        host.tick(3);
        assertEquals(0.5, arrow.velocity.field_1352);
        // The second projectile, of class_1676 itself, keeps its speed.
        assertEquals(1.0, other.velocity.field_1352);
        arrow.velocity = new class_243(0.9, 0, 0);
        host.tick(1);
        // A speed of 0.9 set inside the zone goes back to 0.5, half the speed the arrow came in
        // with, not half of 0.9.
        assertEquals(0.5, arrow.velocity.field_1352);
        host.tick(45);
        assertTrue(arrow.pos.field_1352 > 10);
        // Past x 10 the arrow gets back its entry speed of 1.0, not the 0.9 set inside.
        assertEquals(1.0, arrow.velocity.field_1352);
        assertTrue(TimeslowCommand.isInAnyActiveZone(host.mob(10)));
        // The zone reaches 10 blocks from the listed player at x 0: a mob at 10 is in and one at
        // 11 is out.
        assertFalse(TimeslowCommand.isInAnyActiveZone(host.mob(11)));
    }

    @Test
    void aListedPlayerWhoIsNotInTheLevelMakesNoZone() throws Exception {
        Host host = new Host();
        class_3222 sol = host.player("Sol", false);
        Host.run(host.op, "timeslow add Sol");
        host.level.entities.remove(sol);
        // Only listed players who are present in the level make zones.
        assertFalse(TimeslowCommand.isInAnyActiveZone(host.mob(1)));
    }
}
