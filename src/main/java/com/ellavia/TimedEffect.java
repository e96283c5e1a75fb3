/*
 * Defines the curse effect that the timed command applies. While it lasts, it deals periodic
 * damage scaled by slow stacks. On a player's first call it raises every running ability cooldown,
 * records each added amount in APPLIED_BONUSES, and sets one slow stack per such cooldown plus
 * one. Later calls reapply the slow from SLOW_STACKS. The removal hook subtracts the recorded
 * amounts and clears the slow, and TimedMod does the same cleanup after a respawn.
 */
package com.ellavia;

import com.solsalio.api.component.SolsalioComponents;
import com.solsalio.api.component.SolsalioPlayerComponent;
import com.solsalio.api.registry.HeroEntry;
import com.solsalio.api.registry.HeroRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_3222;
import net.minecraft.class_4081;
import net.minecraft.class_5131;
import net.minecraft.class_5134;

public class TimedEffect extends class_1291 {
    private static final UUID MOVEMENT_SPEED_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");
    private static final float SLOW_PER_STACK = 0.04f;

    /**
     * Shared per-player maps keyed by UUID. TimedCommand writes PLAYER_BONUSES, and
     * APPLIED_BONUSES maps each ability slot to the cooldown ticks added there.
     */
    public static final Map<UUID, PlayerBonusData> PLAYER_BONUSES = new HashMap<>();
    public static final Map<UUID, Map<Integer, Integer>> APPLIED_BONUSES = new HashMap<>();
    public static final Map<UUID, Integer> SLOW_STACKS = new HashMap<>();

    public TimedEffect(class_4081 type, int color) {
        super(type, color);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // Damage only runs when the level's method_8608 is false. Entities with no SLOW_STACKS
        // entry count as one stack.
        if (!entity.method_37908().method_8608()) {
            int stacks = SLOW_STACKS.getOrDefault(entity.method_5667(), 1);
            // Damage lands when field_6012 is a multiple of 20. One stack gives 0.5, and three
            // stacks give 0.5 + 2 × 0.5 = 1.5.
            if (entity.field_6012 % 20 == 0) {
                float damage = 0.5f + (stacks - 1) * 0.5f;
                entity.method_5643(entity.method_48923().method_48831(), damage);
            }
        }

        if (entity instanceof class_3222 player) {
            UUID uuid = player.method_5667();
            // An existing APPLIED_BONUSES entry marks the cooldown penalty as done, so it is added
            // once per effect rather than on every call.
            if (!APPLIED_BONUSES.containsKey(uuid)) {
                SolsalioPlayerComponent comp = SolsalioComponents.PLAYER_DATA.get(player);
                String heroId = comp.getHeroId();
                int cdCount = 0;
                // A hero of "human" gets an empty record and one stack. If HeroRegistry has no
                // entry, nothing is recorded and this block runs again on the next call.
                if (!heroId.equals("human")) {
                    HeroEntry hero = HeroRegistry.get(heroId);
                    if (hero != null) {
                        Map<Integer, Integer> applied = new HashMap<>();
                        for (int i = 0; i < hero.abilities().size(); i++) {
                            int realCd = comp.getCooldown(i);
                            if (realCd > 0) {
                                cdCount++;
                                int maxCd = hero.abilities().get(i).cost().cooldown();
                                // The bonus is 60% of the ability's full cooldown, truncated. A
                                // maximum of 100 with 30 remaining becomes 30 + 60 = 90, and 60 is
                                // stored for that slot.
                                int bonus = (int) (maxCd * 0.60f);
                                comp.setCooldown(i, realCd + bonus);
                                applied.put(i, bonus);
                            }
                        }
                        APPLIED_BONUSES.put(uuid, applied);
                    }
                } else {
                    APPLIED_BONUSES.put(uuid, new HashMap<>());
                }
                // One stack per ability that was cooling down, plus one: two cooling abilities
                // give three stacks.
                int stacks = 1 + cdCount;
                SLOW_STACKS.put(uuid, stacks);
                applySlowAttributes(player, stacks);
            } else {
                Integer stacks = SLOW_STACKS.get(uuid);
                if (stacks != null) {
                    applySlowAttributes(player, stacks);
                }
            }
        }
    }

    /**
     * Each stack slows by SLOW_PER_STACK, so three stacks give a 0.12 negative modifier on both
     * attributes. Removing by UUID first stops the per-call reapply from piling up modifiers.
     */
    private void applySlowAttributes(class_3222 player, int stacks) {
        float slowAmount = stacks * SLOW_PER_STACK;
        class_1324 moveAttr = player.method_5996(class_5134.field_23719);
        if (moveAttr != null) {
            moveAttr.method_6200(MOVEMENT_SPEED_UUID);
            moveAttr.method_26835(new class_1322(MOVEMENT_SPEED_UUID, "Timed movement slow", -slowAmount, class_1322.class_1323.field_6331));
        }
        class_1324 attackAttr = player.method_5996(class_5134.field_23723);
        if (attackAttr != null) {
            attackAttr.method_6200(ATTACK_SPEED_UUID);
            attackAttr.method_26835(new class_1322(ATTACK_SPEED_UUID, "Timed attack slow", -slowAmount, class_1322.class_1323.field_6331));
        }
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributeMap, int amplifier) {
        if (entity instanceof class_3222 player) {
            UUID uuid = player.method_5667();
            // Removing the entry both fetches it and ensures the subtraction happens once.
            // Cooldowns drop by the recorded bonus, clamped at zero, so 50 remaining minus 60
            // gives 0.
            Map<Integer, Integer> applied = APPLIED_BONUSES.remove(uuid);
            if (applied != null) {
                SolsalioPlayerComponent comp = SolsalioComponents.PLAYER_DATA.get(player);
                for (Map.Entry<Integer, Integer> e : applied.entrySet()) {
                    int slot = e.getKey();
                    int bonus = e.getValue();
                    int currentCd = comp.getCooldown(slot);
                    comp.setCooldown(slot, Math.max(0, currentCd - bonus));
                }
            }
            SLOW_STACKS.remove(uuid);
            class_1324 moveAttr = player.method_5996(class_5134.field_23719);
            if (moveAttr != null) moveAttr.method_6200(MOVEMENT_SPEED_UUID);
            class_1324 attackAttr = player.method_5996(class_5134.field_23723);
            if (attackAttr != null) attackAttr.method_6200(ATTACK_SPEED_UUID);
        }
        // Cleanup runs before the superclass hook.
        super.method_5562(entity, attributeMap, amplifier);
    }

    /**
     * Returns true for every duration and amplifier. The 20-tick spacing of damage comes from the
     * field_6012 check in method_5572.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    /**
     * Holds the bonus totals TimedCommand stores for a caster. They are overwritten on each use
     * and removed along with the bonuses.
     */
    public static class PlayerBonusData {
        public float totalMovementBonus = 0f;
        public float totalAttackSpeedBonus = 0f;
    }
}
