// Stand-in for Minecraft's PlayerEntity (class_1657): a living entity with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>(0.6f, 1.8f);
    public final GameProfile profile;

    public class_1657(class_1937 world, GameProfile profile) {
        super(TYPE, world);
        this.profile = profile;
        this.uuid = profile.id();
    }

    public GameProfile method_7334() { return profile; }
}
