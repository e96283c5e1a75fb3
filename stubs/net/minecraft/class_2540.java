// Stand-in for Minecraft's PacketByteBuf (class_2540), over a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

/**
 * Wraps a netty buffer rather than extending ByteBuf as Minecraft's class does, so only these
 * methods exist.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }
    public void writeDouble(double value) { buf.writeDouble(value); }
    public double readDouble() { return buf.readDouble(); }
    public void writeBoolean(boolean value) { buf.writeBoolean(value); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public void method_10797(UUID uuid) { buf.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()); }
    public UUID method_10790() { return new UUID(buf.readLong(), buf.readLong()); }
    public class_2540 copy() { return new class_2540(buf.copy()); }
}
