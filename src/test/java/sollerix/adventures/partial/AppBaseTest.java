/*
 * Robolectric tests for the test App covering service intents and their start and stop, GPS fixes
 * reaching the last track point, the delayed session and tag reset, crash logging and chaining,
 * and assorted getters and setters. Before each test, init installs a recording default exception
 * handler, takes the running application as App, initialises its libraries and keeps the
 * Preferences instance.
 */
package sollerix.adventures.partial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import sollerix.lib.AppBase;
import sollerix.lib.AppUtils;
import sollerix.lib.settings.Preferences;
import sollerix.lib.tracking.TrackingService;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {
	private App app;
	private Preferences prefs;
	private Throwable passedOn;

	@Before
	public void init() {
		// Must be in place before the app's CrashHandler is constructed, since that handler
		// captures the default at construction; the crash test expects its error to land in
		// passedOn.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn = error);
		app = (App) RuntimeEnvironment.getApplication();
		app.initLibraries();
		prefs = Preferences.getInstance();
	}

	/**
	 * createTileServiceIntent(true) must target TileDownloadServicePartial with args_force true.
	 * toggleService with true or false must start or stop that very intent object, which the test
	 * checks by identity.
	 */
	@Test
	public void servicesStartAndStop() {
		Intent tiles = app.createTileServiceIntent(true);
		assertEquals(TileDownloadServicePartial.class.getName(), tiles.getComponent().getClassName());
		assertTrue(tiles.getBooleanExtra("args_force", false));
		AppBase.toggleService(tiles, true);
		assertSame(tiles, shadowOf(app).getNextStartedService());
		AppBase.toggleService(tiles, false);
		assertSame(tiles, shadowOf(app).getNextStoppedService());

		// The instance is created first so that one exists while createServiceIntent runs. The
		// test expects that call to return args_force false and to have issued a stop with the
		// same intent.
		ServiceController<TileDownloadServicePartial> running = Robolectric.buildService(TileDownloadServicePartial.class).create();
		Intent plain = app.createServiceIntent();
		assertFalse(plain.getBooleanExtra("args_force", true));
		assertSame(plain, shadowOf(app).getNextStoppedService());
		running.destroy();

		assertTrue(app.createMapIntent(false).getBooleanExtra("SKIP_MAP", false));
		assertEquals(AdventureServicePartial.class.getName(), app.createMapIntent(true).getComponent().getClassName());
		assertEquals(TrackingService.class.getName(), app.createTrackingIntent().getComponent().getClassName());
	}

	/**
	 * Creating the service registers its GPS listener. The simulated fix is delivered on the main
	 * looper, so the looper is idled before the latitude 39.6 is compared exactly.
	 */
	@Test
	public void trackingSetsLastTrackPoint() {
		ServiceController<TrackingService> tracking = Robolectric.buildService(TrackingService.class).create();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.6);
		location.setLongitude(19.9);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(39.6, AppBase.getLastTrackPoint().getLocation().getLatitude(), 0);
		tracking.destroy();
	}

	/**
	 * The reset is due exactly 1000 ms after the boot broadcast: at 999 ms the count is still 4,
	 * and one more millisecond makes it 0. The fallbacks of -1 and true mean a removed key would
	 * fail, so the reset must write 0 and false.
	 */
	@Test
	public void bootResetsSessionASecondLater() {
		prefs.setSessionActive(true);
		prefs.setSessionCount(4);
		new BootReceiverPartial().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(4, Preferences.getInstance().getInt("prefs_session_count", 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(0, Preferences.getInstance().getInt("prefs_session_count", -1));
		assertFalse(Preferences.getInstance().getBoolean("prefs_session_active", true));
	}

	/**
	 * registerTag returns the key suffix for this test object. After a one-second idle, its tag
	 * count and both tag values must read 0, while the unrelated prefs_ask_day keeps 9.
	 */
	@Test
	public void stateResetClearsRegisteredTags() {
		String tag = app.registerTag(this);
		prefs.setTagCount(tag, 3);
		prefs.setTagValues(tag, 5, 6);
		prefs.putInt("prefs_ask_day", 9);
		app.scheduleStateReset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, prefs.getInt("prefs_tag_count_" + tag, -1));
		// Summing checks both keys at once: each must be written as 0, since a missing key adds
		// -1.
		assertEquals(0, prefs.getInt("prefs_tag_first_" + tag, -1) + prefs.getInt("prefs_tag_second_" + tag, -1));
		assertEquals(9, prefs.getInt("prefs_ask_day", -1));
	}

	/**
	 * Calls the handler directly instead of throwing. The test expects crash.log under
	 * files/sollerix/corfutrail/log to hold the exception line, and the same error object to reach
	 * init's handler.
	 */
	@Test
	public void crashIsLoggedAndPassedOn() throws Exception {
		RuntimeException crash = new RuntimeException("lost the trail");
		app.getCrashHandler().uncaughtException(Thread.currentThread(), crash);
		File log = new File(app.getFilesDir(), "sollerix/corfutrail/log/crash.log");
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("RuntimeException: lost the trail"));
		assertSame(crash, passedOn);
	}

	@Test
	public void appBaseCalls() {
		// 255 counts as unlocked, while 254, which differs only in bit 0, does not.
		prefs.putInt("prefs_flags", 255);
		assertTrue(app.isUnlocked());
		prefs.putInt("prefs_flags", 254);
		assertFalse(app.isUnlocked());

		assertFalse(app.isInstalledFromStore());
		for (String installer : new String[] { "com.android.vending", "com.android.packageinstaller", "adb" }) {
			app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
			assertEquals(installer.equals("com.android.vending"), app.isInstalledFromStore());
		}
		// AppUtils caches FLAG_SYSTEM at init, so init runs again after the flag is set. A system
		// app then counts as store-installed even though the last installer set was adb.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
		AppUtils.init();
		assertTrue(app.isInstalledFromStore());

		// Override id 72 and region corfutrail are what the app reports before the setters run;
		// the setters then replace both.
		assertEquals("tn_gr", app.getTileNamePrefix(true));
		assertEquals("tn_en", app.getTileNamePrefix(false));
		assertEquals(72, app.getOverrideId());
		assertEquals("corfutrail", app.getRegionOverride());
		app.setOverrideId(5);
		app.setRegionOverride("paxos");
		assertEquals(5, app.getOverrideId());
		assertEquals("paxos", app.getRegionOverride());

		assertTrue(AppBase.isLibPackage("sollerix.lib.maps"));
		assertTrue(AppBase.isLibPackage("gr.herrco.maps"));
		assertFalse(AppBase.isLibPackage("sollerix.adventures.partial"));

		// A copy of the current configuration with the French locale, passed to
		// onConfigurationChanged, must become the first locale of the app's Resources.
		Configuration configuration = new Configuration(app.getResources().getConfiguration());
		configuration.setLocale(Locale.FRENCH);
		app.onConfigurationChanged(configuration);
		assertEquals(Locale.FRENCH, app.getResources().getConfiguration().getLocales().get(0));
	}
}
