// Stand-in for Minecraft's Tessellator (class_289): keeps what each draw was given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    public final List<Draw> drawn = new ArrayList<>();
    private final class_287 buffer = new class_287();

    public record Draw(class_293.class_5596 mode, List<float[]> vertices) { }
    public static class_289 method_1348() { return INSTANCE; }
    public class_287 method_1349() { return buffer; }

    /**
     * Records the draw rather than rendering it, as Minecraft's tessellator does.
     */
    public void method_1350() {
        drawn.add(new Draw(buffer.mode, List.copyOf(buffer.vertices)));
        buffer.vertices.clear();
    }
}
