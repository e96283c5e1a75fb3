// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244), a player's connection.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_3244 {
    public final List<class_2658> sent = new ArrayList<>();
    private final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    /** Keeps the packet; one for the local client's player also reaches that client. */
    public void method_14364(class_2658 packet) {
        sent.add(packet);
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && client.field_1724.uuid.equals(player.uuid)) {
            ClientPlayNetworking.deliver(client, packet);
        }
    }
}
