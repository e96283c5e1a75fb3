// Stand-in for Minecraft's BufferBuilder (class_287): keeps each vertex as x, y, z, r, g, b, a.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    class_293.class_5596 mode;
    final List<float[]> vertices = new ArrayList<>();
    private float[] vertex;

    /**
     * The format argument is ignored, where Minecraft's builder lays each vertex out by it.
     */
    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        vertices.clear();
    }

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        vertex = new float[] {p.x, p.y, p.z, 0, 0, 0, 0};
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        System.arraycopy(new float[] {r, g, b, a}, 0, vertex, 3, 4);
        return this;
    }

    public void method_1344() { vertices.add(vertex); }
}
