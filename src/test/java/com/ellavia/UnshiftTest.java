/*
 * Tests unshift through the op's client: for about a second, each client tick turns off sneaking
 * and the sneak key, and after that it leaves them alone.
 */
package com.ellavia;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class UnshiftTest {
    @Test
    void theClientForcesSneakOffForASecondThenLetsGo() throws Exception {
        Host host = new Host();
        class_310 client = host.client();
        // Sneak is already on before the command, to show that it is taken off.
        client.field_1724.method_5660(true);
        assertEquals(1, Host.run(host.op, "unshift"));
        assertTrue(UnshiftCommand.isShiftBlocked(host.op.uuid));
        client.tick();
        assertFalse(client.field_1724.sneaking);
        client.field_1690.field_1832.method_23481(true);
        client.field_1724.method_5660(true);
        client.tick();
        assertFalse(client.field_1690.field_1832.pressed);
        assertFalse(client.field_1724.sneaking);

        // 1.1 s outlasts the block of about a second, so the key and sneak now stay on.
        Thread.sleep(1100);
        assertFalse(UnshiftCommand.isShiftBlocked(host.op.uuid));
        client.field_1690.field_1832.method_23481(true);
        client.field_1724.method_5660(true);
        client.tick();
        assertTrue(client.field_1690.field_1832.pressed);
        assertTrue(client.field_1724.sneaking);
    }
}
