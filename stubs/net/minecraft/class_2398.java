// Stand-in for Minecraft's ParticleTypes (class_2398); a particle type is an instance.
package net.minecraft;

public class class_2398 {
    public static final class_2398 field_11249 = new class_2398();
}
