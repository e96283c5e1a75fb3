// Stand-in for Minecraft's Entity (class_1297): position, velocity, age, UUID, distance and a bounding box.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    public int field_6012;
    protected final class_5819 field_5974 = new class_5819();
    public class_1937 world;
    public UUID uuid = UUID.randomUUID();
    public class_243 pos = new class_243(0, 0, 0);
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean sneaking;
    private final class_1299<?> type;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public void method_5773() {
        field_6012++;
        pos = pos.add(velocity);
    }

    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world instanceof class_3218 level ? level.server : null; }
    public UUID method_5667() { return uuid; }
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }

    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half,
                pos.field_1352 + half, pos.field_1351 + type.height, pos.field_1350 + half);
    }

    public boolean method_5805() { return true; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public float method_5739(class_1297 other) { return (float) pos.distanceTo(other.pos); }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public class_8109 method_48923() { return new class_8109(); }
    public class_5819 method_6051() { return field_5974; }
}
