// Stand-in for Minecraft's Registries (class_7923): the status effect registry.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1291> field_41174 = new class_2378<>();
}
