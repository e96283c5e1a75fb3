package net.fabricmc.loader;

import net.fabricmc.api.EnvType;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the mod as a client once, so that JUnit loads the tests through the loader and they run the mixed-in classes. */
public class BootSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Boot.start(EnvType.CLIENT));
        } catch (Exception e) {
            throw new IllegalStateException("The mod did not load", e);
        }
    }
}
