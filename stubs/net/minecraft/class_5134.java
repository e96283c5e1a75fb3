// Stand-in for Minecraft's EntityAttributes (class_5134): movement speed and attack speed.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23719 = new class_1320(0.1);
    public static final class_1320 field_23723 = new class_1320(4.0);
}
