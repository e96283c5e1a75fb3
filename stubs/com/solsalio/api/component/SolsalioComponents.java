// Stand-in for the hero mod's SolsalioComponents: one player data component per player UUID, kept across respawns.
package com.solsalio.api.component;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

public final class SolsalioComponents {
    public static final Key PLAYER_DATA = new Key();

    public static final class Key {
        private final Map<UUID, SolsalioPlayerComponent> components = new ConcurrentHashMap<>();

        public SolsalioPlayerComponent get(class_1657 player) {
            return components.computeIfAbsent(player.method_5667(), uuid -> new SolsalioPlayerComponent());
        }
    }
}
