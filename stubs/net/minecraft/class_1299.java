// Stand-in for Minecraft's EntityType (class_1299): only the size of the entity's box.
package net.minecraft;

public class class_1299<T> {
    final float width;
    final float height;

    public class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
