/*
 * Tests the timed command: whom it curses, the speed bonus it gives the caster, and how a recast
 * and the end of the bonus work. It also checks that a cast with no targets changes nothing and
 * that only ops can run the mod's commands.
 */
package com.ellavia;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TimedCommandTest {
    @Test
    void timedCursesWhoIsNearAndGivesTheCallerABonusThatARecastReplaces() throws Exception {
        Host host = new Host();
        class_3222 other = host.player("Sol", false);
        other.pos = new class_243(3, 0, 0);
        // The mob at 2 has 0 health, so it is skipped even though it is nearest.
        class_1309 near = host.mob(5), far = host.mob(9), dead = host.mob(2);
        dead.health = 0;
        // Returns the number cursed: near at 5 and Sol at 3, but not far at 9, the dead mob or the
        // caster.
        assertEquals(2, Host.run(host.op, "timed"));
        assertEquals(220, near.method_6112(TimedMod.TIMED_EFFECT).getDuration());
        assertEquals(220, other.method_6112(TimedMod.TIMED_EFFECT).getDuration());
        for (class_1309 spared : new class_1309[] {far, dead, host.op}) assertNull(spared.method_6112(TimedMod.TIMED_EFFECT));
        // Each target adds 0.2 to movement and 0.1 to attack speed as fractions of base, so two
        // targets give 0.1 × 1.4 and 4.0 × 1.2.
        assertArrayEquals(new double[] {0.1 * 1.4, 4.0 * 1.2}, Host.speeds(host.op), 1e-6);
        assertEquals(0.4f, TimedEffect.PLAYER_BONUSES.get(host.op.uuid).totalMovementBonus, 1e-6);
        assertEquals(0.2f, TimedEffect.PLAYER_BONUSES.get(host.op.uuid).totalAttackSpeedBonus, 1e-6);
        // The wave is the first packet sent to Sol's connection.
        assertEquals(TimedWaveManager.WAVE_PACKET_ID, other.field_13987.sent.get(0).channel());

        // Six targets 3 s later: both caps hold and the new bonus replaces the old one, removal included.
        Thread.sleep(3000);
        for (double x : new double[] {1, 2, -1, -2}) host.mob(x);
        assertEquals(6, Host.run(host.op, "timed"));
        // Uncapped, six targets would give 1.2 and 0.6, so the caps are 0.8 for movement and 0.5
        // for attack speed.
        assertArrayEquals(new double[] {0.1 * 1.8, 4.0 * 1.5}, Host.speeds(host.op), 1e-6);
        // At 12.5 s after the first cast and 9.5 s after the second, the bonus is still whole, so
        // the first cast's end does not remove the new one.
        Thread.sleep(9500);
        host.tick(1);
        assertArrayEquals(new double[] {0.1 * 1.8, 4.0 * 1.5}, Host.speeds(host.op), 1e-6);
        // Waits up to 8 s more, ticking every 50 ms, for the bonus to end; the speeds are then
        // back at base.
        for (long end = System.currentTimeMillis() + 8000; TimedEffect.PLAYER_BONUSES.containsKey(host.op.uuid) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            host.tick(1);
        }
        assertNull(TimedEffect.PLAYER_BONUSES.get(host.op.uuid));
        assertArrayEquals(new double[] {0.1, 4.0}, Host.speeds(host.op), 1e-6);
    }

    @Test
    void aCastWithNoTargetLeavesTheBonusAlone() throws Exception {
        Host host = new Host();
        host.mob(2);
        assertEquals(1, Host.run(host.op, "timed"));
        host.level.entities.removeIf(e -> e != host.op);
        // With no target left, the cast returns 0 and keeps the one-target bonus of 1.2 and 1.1.
        assertEquals(0, Host.run(host.op, "timed"));
        assertEquals(0.2f, TimedEffect.PLAYER_BONUSES.get(host.op.uuid).totalMovementBonus, 1e-6);
        assertArrayEquals(new double[] {0.1 * 1.2, 4.0 * 1.1}, Host.speeds(host.op), 1e-6);
    }

    @Test
    void nonOpPlayersAreRefusedAndTheConsoleDoesNothing() throws Exception {
        Host host = new Host();
        class_3222 guest = host.player("Guest", false);
        class_1309 mob = host.mob(1);
        class_2168 console = new class_2168(host.server, null, 2);
        for (String command : new String[] {"timed", "unshift", "timeslow add"}) {
            // For a non-op the commands are hidden, so they throw as unknown; the console source
            // runs them, gets 0 and changes nothing.
            assertThrows(CommandSyntaxException.class, () -> Host.run(guest, command));
            assertEquals(0, host.server.commands.execute(command, console));
        }
        assertNull(mob.method_6112(TimedMod.TIMED_EFFECT));
        assertTrue(TimeslowCommand.TimeslowSavedData.get(host.level).getActivePlayers().isEmpty());
    }
}
