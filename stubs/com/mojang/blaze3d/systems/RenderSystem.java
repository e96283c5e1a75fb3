// Stand-in for Minecraft's RenderSystem: only the render state the mod sets.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    public static boolean blend;
    public static boolean cull = true;
    public static boolean depthMask = true;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Both do nothing here; Minecraft's versions set the blend function and the shader.
     */
    public static void defaultBlendFunc() { }
    public static void setShader(Supplier<?> program) { }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void depthMask(boolean mask) { depthMask = mask; }
}
