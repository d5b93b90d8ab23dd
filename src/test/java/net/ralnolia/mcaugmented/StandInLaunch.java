package net.ralnolia.mcaugmented;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the stand-in game before any test class loads, as the launcher does before the game's classes: the
 * mixin can only be woven into AbstractArrow before anything has loaded that class.
 */
public class StandInLaunch implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		// This runs once per launcher session, before JUnit loads any test class.
		StandInHost.start(Dist.CLIENT);
	}
}
