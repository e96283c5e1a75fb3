// Stand-in for Minecraft's GameRenderer (class_757): its camera and the position-colour shader.
package net.minecraft;

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() { return camera; }
    public static String method_34540() { return "position_color"; }
}
