/*
 * On the client, reacts to an UNSHIFT_PACKET by clearing the local player's method_5660 state,
 * then at the start of each client tick, until BLOCK_DURATION milliseconds have passed, forces
 * both the field_1832 key and method_5660 back to false.
 */
package com.ellavia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class UnshiftClientHandler implements ClientModInitializer {

    private static boolean shiftBlocked = false;
    private static long blockEndTime = 0;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(UnshiftCommand.UNSHIFT_PACKET,
                (client, handler, buf, responseSender) -> {
                    // The work is handed to client.execute so the flags and player state change on
                    // the same thread the tick handler reads them from.
                    client.execute(() -> {
                        if (client.field_1724 != null) {
                            client.field_1724.method_5660(false); // Disable shift state
                            shiftBlocked = true;
                            // Measured on the client's own clock; a second packet inside the
                            // window pushes the end time forward.
                            blockEndTime = System.currentTimeMillis() + UnshiftCommand.BLOCK_DURATION;
                        }
                    });
                });

        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (shiftBlocked) {
                if (System.currentTimeMillis() >= blockEndTime) {
                    shiftBlocked = false;
                } else {
                    if (client.field_1724 != null) {
                        client.field_1690.field_1832.method_23481(false);
                        client.field_1724.method_5660(false);
                    }
                }
            }
        });
    }
}
