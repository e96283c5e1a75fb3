// Stand-in for the hero mod's HeroRegistry.
package com.solsalio.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HeroRegistry {
    private static final Map<String, HeroEntry> HEROES = new ConcurrentHashMap<>();

    public static void register(HeroEntry hero) { HEROES.put(hero.id(), hero); }
    public static HeroEntry get(String id) { return HEROES.get(id); }
}
