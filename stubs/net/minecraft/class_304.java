// Stand-in for Minecraft's KeyBinding (class_304).
package net.minecraft;

public class class_304 {
    public boolean pressed;

    public void method_23481(boolean pressed) { this.pressed = pressed; }
}
