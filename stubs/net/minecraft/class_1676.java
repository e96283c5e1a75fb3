// Stand-in for Minecraft's ProjectileEntity (class_1676); it declares its own tick for the mixin.
package net.minecraft;

public class class_1676 extends class_1297 {
    public class_1676(class_1299<?> type, class_1937 world) { super(type, world); }

    @Override
    public void method_5773() { super.method_5773(); }
}
