// Stand-in for the hero mod's HeroEntry: a hero's abilities, each with a cost holding its maximum cooldown.
package com.solsalio.api.registry;

import java.util.List;

public record HeroEntry(String id, List<Ability> abilities) {
    public record Ability(Cost cost) { }
    public record Cost(int cooldown) { }
}
