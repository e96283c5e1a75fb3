/*
 * Draws one expanding purple ring on the client, one block above the wave position and offset by
 * the camera. Progress from 0 to 1 sets the ring's radii and fades, and alpha scales the overall
 * opacity. Render state is changed for blending and restored at the end, with the pose pushed and
 * popped around the draw.
 */
package com.ellavia;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class TimedWaveRenderer {

    public static void renderWave(class_4587 poseStack, class_4597 bufferSource, class_243 cameraPos, class_243 wavePos, float progress, int alpha) {
        poseStack.method_22903();
        poseStack.method_22904(wavePos.field_1352 - cameraPos.field_1352, wavePos.field_1351 + 1.0 - cameraPos.field_1351, wavePos.field_1350 - cameraPos.field_1350);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34540);
        // Turning culling off shows the flat ring from both sides. Stopping depth writes keeps the
        // translucent ring from hiding what is drawn after it.
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        Matrix4f matrix = poseStack.method_23760().method_23761();

        // At progress 1 the ring reaches the edge of the affected area.
        float maxRadius = (float) TimedCommand.RADIUS;
        float fadeOut = 1.0f;
        // Fade-out starts at 0.7 and reaches 0 at 1, and fade-in reaches 1 at 0.1. At progress 0.5
        // with alpha 150, finalAlpha is 1 × 1 × 150/255 ≈ 0.59.
        if (progress > 0.7f) fadeOut = 1.0f - (progress - 0.7f) / 0.3f;
        float fadeIn = Math.min(1.0f, progress / 0.1f);
        float finalAlpha = (fadeIn * fadeOut) * (alpha / 255.0f);

        float r = 0.29f;
        float g = 0.0f;
        float b = 0.51f;
        int segments = 128;

        class_289 tesselator = class_289.method_1348();
        class_287 builder = tesselator.method_1349();

        // The radii grow with progress: at 0.5 the outer radius is 3.0 and the inner 1.8. Below
        // 0.15 the inner radius is 0, so the early wave is a filled disc.
        float currentOuterRadius = maxRadius * progress;
        float currentInnerRadius = (maxRadius * progress) * 0.6f;
        if (progress < 0.15f) currentInnerRadius = 0.0f;

        // Ring drawn as a triangle strip between the inner and outer radius
        builder.method_1328(class_293.class_5596.field_27380, class_290.field_1576);

        // The inclusive loop gives 129 vertex pairs, and the last pair repeats angle 0 so the
        // strip closes the ring.
        for (int i = 0; i <= segments; i++) {
            float angle = (float) (i * 2.0 * Math.PI / segments);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);

            float innerX = cos * currentInnerRadius;
            float innerZ = sin * currentInnerRadius;
            float outerX = cos * currentOuterRadius;
            float outerZ = sin * currentOuterRadius;

            // Inner vertices are nearly clear and outer ones nearly opaque, giving a gradient
            // toward the rim.
            builder.method_22918(matrix, innerX, 0.0f, innerZ).method_22915(r, g, b, finalAlpha * 0.1f).method_1344();
            builder.method_22918(matrix, outerX, 0.0f, outerZ).method_22915(r, g, b, finalAlpha * 0.9f).method_1344();
        }

        tesselator.method_1350();

        // Restores the state changed above, in reverse order.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.method_22909();
    }
}
