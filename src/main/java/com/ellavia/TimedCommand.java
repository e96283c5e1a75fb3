/*
 * Implements a command that, when a player runs it, sends a wave visual to that player's level and
 * puts TIMED_EFFECT on each nearby class_1309 other than the caster that passes method_5805. It
 * then grants the caster movement and attack-speed modifiers that grow with the number of targets.
 * The granted amounts are written to TimedEffect.PLAYER_BONUSES, and ACTIVE_BONUSES holds one
 * countdown per caster UUID. A repeat use cancels the old countdown before starting a new one, so
 * only the latest use's countdown calls removeBonuses, DURATION ticks later.
 */
package com.ellavia;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class TimedCommand {
    /**
     * Also read by TimedWaveRenderer as the ring's maximum radius.
     */
    static final double RADIUS = 6.0;
    /**
     * Tick count used both for the effect on targets and for the caster's countdown. At 50 ms per
     * tick in BonusRemovalTask, 220 ticks is 11 seconds.
     */
    private static final int DURATION = 220;
    private static final float MOVEMENT_BONUS_CAP = 0.80f;
    private static final float ATTACK_SPEED_BONUS_CAP = 0.50f;

    /**
     * Fixed UUIDs let the apply and remove methods find and replace their own modifiers without
     * touching others on the same attributes.
     */
    private static final UUID MOVEMENT_BONUS_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-234567890123");
    private static final UUID ATTACK_SPEED_BONUS_UUID = UUID.fromString("d4e5f6a7-b8c9-0123-defa-345678901234");

    /**
     * Entries are put in execute and removed in removeBonuses, and a caster's entry is replaced on
     * each new use.
     */
    private static final Map<UUID, BonusRemovalTask> ACTIVE_BONUSES = new HashMap<>();

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("timed")
                .requires(source -> {
                    // A player source is admitted if method_14569 accepts its profile. Any other
                    // source, including one with no entity, needs method_9259(2).
                    class_1297 entity = source.method_9228();
                    if (entity instanceof class_3222 player) {
                        return player.method_5682().method_3760().method_14569(player.method_7334());
                    }
                    return source.method_9259(2);
                })
                .executes(TimedCommand::execute));
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // A non-player source does nothing and returns 0.
        if (source.method_9228() instanceof class_3222 player) {
            class_3218 level = player.method_51469();

            // Send the wave visual to every player in this level
            TimedWaveManager.spawnWave(level, player.method_19538());

            // The search area comes from the caster's box via method_1014(RADIUS). The filter
            // drops the caster and keeps only targets for which method_5805 holds.
            class_238 area = player.method_5829().method_1014(RADIUS);
            List<class_1309> targets = level.method_8390(class_1309.class, area, target -> target != player && target.method_5805());

            float totalMovementStolen = 0f;
            float totalAttackSpeedStolen = 0f;

            // Each target adds 0.20 movement and 0.10 attack speed before capping. For example,
            // five targets give 1.00 and 0.50, which the caps turn into 0.80 and 0.50.
            for (class_1309 target : targets) {
                class_1293 instance = new class_1293(TimedMod.TIMED_EFFECT, DURATION, 0, false, true, true);
                target.method_6092(instance);
                totalMovementStolen += 0.20f;
                totalAttackSpeedStolen += 0.10f;
            }

            // With no targets the caster gets no bonus, and any running countdown is left alone.
            if (!targets.isEmpty()) {
                float finalMovement = Math.min(totalMovementStolen, MOVEMENT_BONUS_CAP);
                float finalAttack = Math.min(totalAttackSpeedStolen, ATTACK_SPEED_BONUS_CAP);

                applyMovementBonus(player, finalMovement);
                applyAttackSpeedBonus(player, finalAttack);

                UUID playerUUID = player.method_5667();
                TimedEffect.PlayerBonusData bonusData = TimedEffect.PLAYER_BONUSES
                        .computeIfAbsent(playerUUID, k -> new TimedEffect.PlayerBonusData());
                // The stored totals are overwritten, not added, so they match the modifiers just
                // applied.
                bonusData.totalMovementBonus = finalMovement;
                bonusData.totalAttackSpeedBonus = finalAttack;

                // Cancelling first matters: without it the older countdown would still call
                // removeBonuses and strip the bonus granted by this newer use early.
                BonusRemovalTask oldTask = ACTIVE_BONUSES.get(playerUUID);
                if (oldTask != null) oldTask.cancel();

                BonusRemovalTask newTask = new BonusRemovalTask(player, DURATION);
                ACTIVE_BONUSES.put(playerUUID, newTask);
            }
            // The command result is the number of entities hit, which is zero when none were in
            // range.
            return targets.size();
        }
        return 0;
    }

    /**
     * Removing by MOVEMENT_BONUS_UUID before adding means a repeat use replaces the bonus instead
     * of stacking a second modifier. A null attribute skips the change.
     */
    private static void applyMovementBonus(class_3222 player, float amount) {
        class_1324 attribute = player.method_5996(class_5134.field_23719);
        if (attribute == null) return;
        attribute.method_6200(MOVEMENT_BONUS_UUID);
        class_1322 modifier = new class_1322(MOVEMENT_BONUS_UUID, "Timed speed bonus", amount, class_1322.class_1323.field_6330);
        attribute.method_26835(modifier);
    }

    /**
     * Uses the same replace-then-add pattern as applyMovementBonus, on the attack-speed attribute
     * with its own UUID.
     */
    private static void applyAttackSpeedBonus(class_3222 player, float amount) {
        class_1324 attribute = player.method_5996(class_5134.field_23723);
        if (attribute == null) return;
        attribute.method_6200(ATTACK_SPEED_BONUS_UUID);
        class_1322 modifier = new class_1322(ATTACK_SPEED_BONUS_UUID, "Timed attack speed bonus", amount, class_1322.class_1323.field_6330);
        attribute.method_26835(modifier);
    }

    /**
     * Undoes both modifiers and drops the caster from PLAYER_BONUSES and ACTIVE_BONUSES, so a
     * later use starts from a clean state.
     */
    private static void removeBonuses(class_3222 player) {
        class_1324 moveAttr = player.method_5996(class_5134.field_23719);
        if (moveAttr != null) moveAttr.method_6200(MOVEMENT_BONUS_UUID);
        class_1324 attackAttr = player.method_5996(class_5134.field_23723);
        if (attackAttr != null) attackAttr.method_6200(ATTACK_SPEED_BONUS_UUID);
        TimedEffect.PLAYER_BONUSES.remove(player.method_5667());
        ACTIVE_BONUSES.remove(player.method_5667());
    }

    /**
     * Counts down on its own thread, sleeping 50 ms per tick, then hands removal to the executor
     * from method_5682(). cancelled is volatile so that a cancel set from execute is seen by the
     * countdown thread.
     */
    private static class BonusRemovalTask {
        private final class_3222 player;
        private int remainingTicks;
        private volatile boolean cancelled = false;

        BonusRemovalTask(class_3222 player, int ticks) {
            this.player = player;
            this.remainingTicks = ticks;
            startCountdown();
        }

        private void startCountdown() {
            new Thread(() -> {
                // The loop exits early on cancel or interrupt. An interrupt still leads to removal
                // unless the task was cancelled.
                while (remainingTicks > 0 && !cancelled) {
                    try {
                        Thread.sleep(50);
                        remainingTicks--;
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (!cancelled) {
                    // cancelled is checked again inside the queued task because a newer use can
                    // cancel this one after queuing but before it runs.
                    player.method_5682().execute(() -> { if (!cancelled) removeBonuses(player); });
                }
            }).start();
        }

        void cancel() {
            this.cancelled = true;
        }
    }
}
