// Stand-in for Minecraft's Vec3d (class_243).
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1021(double factor) { return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor); }

    public class_243 add(class_243 other) {
        return new class_243(field_1352 + other.field_1352, field_1351 + other.field_1351, field_1350 + other.field_1350);
    }

    public double distanceTo(class_243 other) {
        return Math.sqrt(Math.pow(field_1352 - other.field_1352, 2) + Math.pow(field_1351 - other.field_1351, 2) + Math.pow(field_1350 - other.field_1350, 2));
    }
}
