// Stand-in for Minecraft's PlayerManager (class_3324): players, ops and respawn.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<GameProfile> ops = new HashSet<>();

    public boolean method_14569(GameProfile profile) { return ops.contains(profile); }
    public void addOp(GameProfile profile) { ops.add(profile); }

    public class_3222 join(class_3218 level, GameProfile profile) {
        class_3222 player = new class_3222(level, profile);
        players.add(player);
        level.entities.add(player);
        return player;
    }

    public class_3222 getPlayer(String name) { return players.stream().filter(p -> p.profile.name().equals(name)).findFirst().orElse(null); }

    /** Replaces the player with a new entity of the same profile and fires the after-respawn event. */
    public class_3222 respawn(class_3222 oldPlayer) {
        players.remove(oldPlayer);
        oldPlayer.world.entities.remove(oldPlayer);
        class_3222 newPlayer = join(oldPlayer.method_51469(), oldPlayer.profile);
        // Listeners always get false for alive here, whereas Minecraft passes its own respawn
        // argument through.
        ServerPlayerEvents.AFTER_RESPAWN.listeners().forEach(l -> l.afterRespawn(oldPlayer, newPlayer, false));
        return newPlayer;
    }
}
