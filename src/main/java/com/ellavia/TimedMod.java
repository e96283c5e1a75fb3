/*
 * Mod entry point. It registers the curse effect as timed:timed_curse and registers three commands
 * on each command-registration callback. After a player respawns, it undoes that player's recorded
 * cooldown bonuses and slow stacks.
 */
package com.ellavia;

import com.solsalio.api.component.SolsalioComponents;
import com.solsalio.api.component.SolsalioPlayerComponent;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimedMod implements ModInitializer {
    public static final String MOD_ID = "timed";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * A single shared instance: the object registered in onInitialize is the same one TimedCommand
     * applies.
     */
    public static final class_1291 TIMED_EFFECT = new TimedEffect(class_4081.field_18272, 0x9932CC);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Timed Mod");
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "timed_curse"), TIMED_EFFECT);

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            newPlayer.method_5682().execute(() -> {
                UUID uuid = oldPlayer.method_5667();

                // Uses the same subtraction and zero clamp as the effect's removal hook, keyed by
                // the old player's UUID but applied to the new player's component. Because the
                // entry is removed here, a later call of that hook finds nothing and cannot
                // subtract the bonus twice.
                Map<Integer, Integer> applied = TimedEffect.APPLIED_BONUSES.remove(uuid);
                if (applied != null) {
                    SolsalioPlayerComponent comp = SolsalioComponents.PLAYER_DATA.get(newPlayer);
                    for (Map.Entry<Integer, Integer> e : applied.entrySet()) {
                        int slot = e.getKey();
                        int bonus = e.getValue();
                        int currentCd = comp.getCooldown(slot);
                        comp.setCooldown(slot, Math.max(0, currentCd - bonus));
                    }
                }

                // Slow stacks are dropped here without touching attribute modifiers.
                TimedEffect.SLOW_STACKS.remove(uuid);
            });
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            TimedCommand.register(dispatcher);
            UnshiftCommand.register(dispatcher);
            TimeslowCommand.register(dispatcher);
        });
    }
}
