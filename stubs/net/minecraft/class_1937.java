// Stand-in for Minecraft's World (class_1937): holds and ticks entities; a client level records particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_243> particles = new ArrayList<>();
    private final boolean client;

    public class_1937(boolean client) { this.client = client; }
    public boolean method_8608() { return client; }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) if (entity instanceof class_1657 player && player.uuid.equals(uuid)) return player;
        return null;
    }

    public void method_8406(class_2398 particle, double x, double y, double z, double vx, double vy, double vz) {
        if (client) particles.add(new class_243(x, y, z));
    }

    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) entity.method_5773();
    }
}
