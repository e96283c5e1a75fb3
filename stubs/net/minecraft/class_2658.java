// Stand-in for Minecraft's CustomPayloadS2CPacket (class_2658).
package net.minecraft;

public record class_2658(class_2960 channel, class_2540 data) { }
