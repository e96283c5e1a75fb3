// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server with its connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(class_3218 world, GameProfile profile) { super(world, profile); }
    public class_3218 method_51469() { return (class_3218) world; }

    /** The source this player types commands as: level 4 for an op, 0 otherwise. */
    public class_2168 commandSource() { return new class_2168(method_5682(), this, method_5682().method_3760().method_14569(profile) ? 4 : 0); }
}
