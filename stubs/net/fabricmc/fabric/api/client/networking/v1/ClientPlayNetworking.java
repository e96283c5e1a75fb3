// Stand-in for Fabric API's ClientPlayNetworking: hands a packet to the receiver registered for its id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** The receiver reads its own copy of the packet's buffer. */
    public static void deliver(class_310 client, class_2658 packet) {
        PlayChannelHandler handler = RECEIVERS.get(packet.channel());
        if (handler != null) handler.receive(client, null, packet.data().copy(), null);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }
}
