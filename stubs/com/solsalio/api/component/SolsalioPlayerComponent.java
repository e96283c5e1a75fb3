// Stand-in for the hero mod's SolsalioPlayerComponent: hero id (human by default) and cooldown per ability slot.
package com.solsalio.api.component;

import java.util.HashMap;
import java.util.Map;

public class SolsalioPlayerComponent {
    private final Map<Integer, Integer> cooldowns = new HashMap<>();
    private String heroId = "human";

    public String getHeroId() { return heroId; }
    public void setHeroId(String heroId) { this.heroId = heroId; }
    public int getCooldown(int slot) { return cooldowns.getOrDefault(slot, 0); }
    public void setCooldown(int slot, int ticks) { cooldowns.put(slot, ticks); }
}
