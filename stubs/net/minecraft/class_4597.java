// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate (class_4598), which holds nothing here.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
        public void method_22993() { }
    }
}
