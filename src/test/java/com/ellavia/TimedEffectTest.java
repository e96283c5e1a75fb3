/*
 * Tests what the curse does to those it hits, over server ticks after an op casts timed: damage,
 * slowing and, for players whose hero is registered, longer cooldowns. Those cooldowns are given
 * back when the curse ends or the player respawns. The static block registers the chronomancer
 * hero, with abilities costing 100 and 50, once for every test here.
 */
package com.ellavia;

import static org.junit.jupiter.api.Assertions.*;

import com.solsalio.api.component.SolsalioComponents;
import com.solsalio.api.component.SolsalioPlayerComponent;
import com.solsalio.api.registry.HeroEntry;
import com.solsalio.api.registry.HeroRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TimedEffectTest {
    static {
        HeroRegistry.register(new HeroEntry("chronomancer", List.of(
                new HeroEntry.Ability(new HeroEntry.Cost(100)), new HeroEntry.Ability(new HeroEntry.Cost(50)))));
    }

    /** A player whose hero's two abilities are on the given cooldowns. */
    private static SolsalioPlayerComponent hero(class_3222 player, int cooldown0, int cooldown1) {
        SolsalioPlayerComponent data = SolsalioComponents.PLAYER_DATA.get(player);
        data.setHeroId("chronomancer");
        data.setCooldown(0, cooldown0);
        data.setCooldown(1, cooldown1);
        return data;
    }

    @Test
    void theCurseHurtsExtendsCooldownsAndSlowsUntilItEndsThenUndoesThem() throws Exception {
        Host host = new Host();
        class_3222 player = host.player("Sol", false);
        SolsalioPlayerComponent data = hero(player, 40, 10);
        class_1309 mob = host.mob(2);
        Host.run(host.op, "timed");
        host.tick(1);
        // Each ability on cooldown gains 60% of its cost: 40 + 60 = 100 and 10 + 30 = 40.
        assertEquals(100, data.getCooldown(0));
        assertEquals(40, data.getCooldown(1));
        // The hero is slowed to 0.88 of base, more than the 0.96 that non-heroes get in the next
        // test.
        assertArrayEquals(new double[] {0.1 * 0.88, 4.0 * 0.88}, Host.speeds(player), 1e-6);
        host.tick(19);
        // After 20 ticks Sol is down to 18.5 health and the mob to 19.5.
        assertEquals(18.5f, player.health);
        assertEquals(19.5f, mob.health);

        data.setCooldown(0, 70);
        data.setCooldown(1, 5);
        host.tick(200);
        // After 220 ticks in all, the curse's duration, the effect is gone.
        assertNull(player.method_6112(TimedMod.TIMED_EFFECT));
        // The same 60 and 30 are taken off at the end, but not below 0: 70 − 60 = 10, and 5 − 30
        // gives 0.
        assertEquals(10, data.getCooldown(0));
        assertEquals(0, data.getCooldown(1));
        assertArrayEquals(new double[] {0.1, 4.0}, Host.speeds(player), 1e-6);
    }

    @Test
    void humansUnknownHeroesAndRestedHeroesGetOneStackAndNoCooldown() throws Exception {
        Host host = new Host();
        class_3222 human = host.player("Human", false), unknown = host.player("Unknown", false), rested = host.player("Rested", false);
        SolsalioComponents.PLAYER_DATA.get(unknown).setHeroId("nobody");
        SolsalioPlayerComponent restedData = hero(rested, 0, 0);
        Host.run(host.op, "timed");
        host.tick(1);
        for (class_3222 player : new class_3222[] {human, unknown, rested}) {
            assertEquals(1, TimedEffect.SLOW_STACKS.get(player.uuid));
            assertArrayEquals(new double[] {0.1 * 0.96, 4.0 * 0.96}, Host.speeds(player), 1e-6);
        }
        // Humans and rested heroes get an empty map of added cooldowns, and a hero unknown to the
        // registry gets no entry at all.
        assertEquals(Map.of(), TimedEffect.APPLIED_BONUSES.get(human.uuid));
        assertFalse(TimedEffect.APPLIED_BONUSES.containsKey(unknown.uuid));
        assertEquals(Map.of(), TimedEffect.APPLIED_BONUSES.get(rested.uuid));
        // A cooldown of 0 is not raised.
        assertEquals(0, restedData.getCooldown(0));
    }

    @Test
    void respawnUndoesTheAddedCooldownSoALaterCurseSetsUpAgain() throws Exception {
        Host host = new Host();
        class_3222 player = host.player("Sol", false);
        SolsalioPlayerComponent data = hero(player, 40, 0);
        Host.run(host.op, "timed");
        host.tick(1);
        assertEquals(100, data.getCooldown(0));
        class_3222 respawned = host.server.method_3760().respawn(player);
        host.tick(1);
        // Respawn gives back the added 60 and drops the old UUID's slow stacks, so a later curse
        // raises the cooldown to 100 again.
        assertEquals(40, SolsalioComponents.PLAYER_DATA.get(respawned).getCooldown(0));
        assertFalse(TimedEffect.SLOW_STACKS.containsKey(player.uuid));
        Host.run(host.op, "timed");
        host.tick(1);
        // data still works after respawn, because the component is kept per UUID.
        assertEquals(100, data.getCooldown(0));
    }
}
