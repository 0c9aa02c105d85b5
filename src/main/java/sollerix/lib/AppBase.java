/*
 * Base Application shared by the apps. It keeps a static reference to its single instance so
 * static helpers can reach a Context, and it holds process-wide state such as the foreground
 * activity, activity type, last track point and foreground flag. Subclasses supply the service
 * classes, config class and map regions, and may override the hooks in the "For override" region.
 * initLibraries sets up Shared.config, storage, preferences, tracking, crash reporting and
 * messaging in a set order, and getOverrideId, getRegionOverride and getTileNamePrefix read that
 * config. The variant is created lazily through createAppVariant and then cached.
 */
package sollerix.lib;

import sollerix.lib.appvariant.AppVariant;
import sollerix.lib.components.AppComponents;
import sollerix.lib.configurator.AppConfigurator;
import sollerix.lib.controls.VerticalTextView;
import sollerix.lib.crash.CrashHandler;
import sollerix.lib.download.TileDownloadService;
import sollerix.lib.fcm.PushRegistrar;
import sollerix.lib.fcm.PushRegistrarImpl;
import sollerix.lib.fcm.PushSetup;
import sollerix.lib.maps.data.adventures.tasks.AdventureTasks;
import sollerix.lib.maps.map.MapInitializer;
import sollerix.lib.maps.map.MapRegion;
import sollerix.lib.reporting.Analytics;
import sollerix.lib.reporting.CrashReporter;
import sollerix.lib.settings.Preferences;
import sollerix.lib.sites.Site;
import sollerix.lib.startup.StartupHelper;
import sollerix.lib.storage.StorageHelper;
import sollerix.lib.tracking.TrackPoint;
import sollerix.lib.tracking.TrackingController;
import sollerix.lib.tracking.TrackingData;
import sollerix.lib.tracking.TrackingService;
import sollerix.lib.tracking.TrackingSetup;
import sollerix.lib.utils.ConfigurationHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import org.oscim.android.AndroidAssets;
import org.oscim.core.MapPosition;

import java.io.File;
import java.util.ArrayList;

public abstract class AppBase extends Application {
	/**
	 * Assigned in the constructor and cleared in finalize only while it still points at this
	 * object; getAppContext and getDefaultDisplay dereference it.
	 */
	@SuppressLint("StaticFieldLeak")
	private static AppBase instance;
	@SuppressLint("StaticFieldLeak")
	private static Activity foregroundActivity;
	private static Shared.AppActivityType activityType = Shared.AppActivityType.None;
	private static TrackPoint lastTrackPoint;
	/**
	 * Stays false until initLibraries computes it from the application id.
	 */
	private static boolean ownBrand;
	private static int lastSavedId = -1;
	private static boolean inForeground;
	/**
	 * Returns null when the window service is unavailable.
	 */
	public static Display getDefaultDisplay() {
		WindowManager windowManager = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
		return (windowManager != null) ? windowManager.getDefaultDisplay() : null;
	}	

	public static void initHook() {
	}

	public AppBase() {
		instance = this;
	}

	public static AppBase getInstance()	{
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext because installing secondary dex files needs the
		// attached context.
		MultiDex.install(this);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		ConfigurationHelper.apply(this, configuration);
	}

	@Override
	protected void finalize() throws Throwable {
		if (instance == this)
			instance = null;
		super.finalize();
	}

	public abstract Class<?> getAdventureServiceClass();
	public abstract Class<?> getDownloadServiceClass();
	public abstract Class<?> getConfigClass();
	public boolean isEnabledFor(String initials) { return true; }
	public abstract MapRegion[] getMapRegions();

	//region For override
	public boolean shouldShowSplash() {
		return false;
	}

	public AppComponents getComponents() {
		return components;
	}

	/**
	 * True only when all eight low bits of the flags are set. For example, 0x1FF & 255 = 255 gives
	 * true, while 0xFE gives false.
	 */
	public boolean isUnlocked() {
		int flags = Preferences.getInstance().getFlags();
		boolean result = ((flags & 255) == 255);
		return result;
	}

	public void reloadPreferences() {
		Preferences.load(this);
	}

	public int getVariantIndex() {
		return 0;
	}

	protected AppVariant createAppVariant() {
		return new AppVariant();
	}

	/**
	 * Built on the first call and cached, so later callers share one variant object.
	 */
	public AppVariant getVariant() {
		if (variant == null)
			variant = createAppVariant();
		return variant;
	}

	public void setRegionOverride(String value) {
		regionOverride = value;
	}

	public Site createSite() {
		return new Site();
	}

	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	public MapPosition createInitialMapPosition() {
		return new MapPosition();
	}

	public void onActivityReady(Activity activity) {
	}

	public void onActivityChanged(Activity activity) {
	}

	/**
	 * A trusted install passes at once. A missing or empty installer gives false, as do the system
	 * package installers on N and later and the "adb" installer. Any other installer gives true,
	 * and any throwable gives false.
	 */
	public boolean isInstalledFromStore() {
        if (AppUtils.isTrustedInstall())
            return true;
		if (super.getApplicationContext() == null)
			return false;

		try {
			String installerPackageName = "";
			Context ctx = super.getApplicationContext();
			if (ctx != null)
				installerPackageName = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
			if (TextUtils.isEmpty(installerPackageName))
				return false;

			// side-loaded through the system package installer
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				if (TextUtils.equals(installerPackageName, "com.google.android.packageinstaller") || TextUtils.equals(installerPackageName, "com.android.packageinstaller"))
					return false;

			boolean debugging = TextUtils.equals(installerPackageName, "adb");
			return !debugging;

		} catch (Throwable error) {
		}

		return false;
	}

	public void setOverrideId(int overrideId) {
		this.overrideId = overrideId;
	}

	/**
	 * Zero means no override was set, so zero can never act as an override id itself.
	 */
	public int getOverrideId() {
		return (overrideId != 0) ? overrideId : Shared.config.getDefaultId();
	}

	/**
	 * A null override falls back to the configured region.
	 */
	public String getRegionOverride() {
		return (regionOverride != null) ? regionOverride : Shared.config.getRegion();
	}

	public Intent createTrackingIntent() {
		return new Intent(this, TrackingService.class);
	}
	public Intent createServiceIntent() {
		return createTileServiceIntent(false);
	}

	/**
	 * A running tile service is stopped first, so a later start with this intent begins fresh with
	 * the given force flag.
	 */
	public Intent createTileServiceIntent(boolean force) {
		Intent intent = new Intent(this, getDownloadServiceClass());
		intent.putExtra("args_force", force);
		if (TileDownloadService.isRunning())
			super.stopService(intent);

		return intent;
	}

	public Intent createMapIntent(boolean force) {
		Intent intent = new Intent(this, getAdventureServiceClass());
		// SKIP_MAP is the inverse of force: a forced request does not skip the map.
		intent.putExtra("SKIP_MAP", !force);
		return intent;
	}

	public boolean shouldLogErrors() {
		return false;
	}

	/**
	 * The order matters here. Shared.config is read right after Shared.init, and
	 * StorageHelper.init must precede getCrashHandler because the handler's log path comes from
	 * the storage root.
	 */
	public void initLibraries() {
		AndroidAssets.init(this);
		AppConfigurator.configure(this);
		Shared.init();

		// The provider is the part before the first dot, so "sollerix.adventures.corfutrail" gives
		// "sollerix" and ownBrand becomes true. An id with no dot, or one starting with a dot, is
		// compared whole.
		String provider = Shared.config.getApplicationId();
		int index = provider.indexOf(".");
		if (index > 0)
			provider = provider.substring(0, index);
		ownBrand = provider.equals("sollerix") || provider.equals("ubicarta");

		StartupHelper.init();
		Preferences.load(this);
		StorageHelper.init(this, Shared.config.getDataFolderName());
		TrackingData.load(this);
		MapInitializer.init();
		AppUtils.init();
		TrackingSetup.setup(this);
		// Overwrites the default of true with the configured value.
		this.trackingEnabled = Shared.config.isTrackingEnabled();
		Thread.setDefaultUncaughtExceptionHandler(getCrashHandler());
		CrashReporter.init();
		Analytics.init();
		initMessaging();

		components = new AppComponents();
		AdventureTasks.init();
		TrackingController.init();
	}
	/**
	 * Null until initMessaging runs.
	 */
	protected AppState serviceHelper;

	public AppState getServiceHelper() {
		return serviceHelper;
	}
	public void initMessaging() {
		// Assigned before the push setup so it exists even when push initialization throws; that
		// exception is swallowed.
		serviceHelper = new DefaultAppState();
		try {
			createPushSetup().init();
		} catch (final Exception ex) {
		}
	}
	public void onAppPause() {
	}

	Class<?> getDefaultBuildConfig() {
		return BuildConfig.class;
	}
	//endregion

	public static Activity getActivity() {
		return foregroundActivity;
	}

	public static void setActivity(Activity activity) {
		foregroundActivity = activity;
	}

	public static Shared.AppActivityType getActivityType() {
		return AppBase.activityType;
	}
	public static void setActivityType(Shared.AppActivityType activityType) {
		AppBase.activityType = activityType;
	}

	public static void setLastTrackPoint(TrackPoint trackPoint) {
		lastTrackPoint = trackPoint;
	}

	public static TrackPoint getLastTrackPoint() {
		return lastTrackPoint;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static boolean isOwnBrand() {
		return ownBrand;
	}

	public static boolean isInForeground() {
		return inForeground;
	}

	public static void setInForeground(boolean inForeground) {
		AppBase.inForeground = inForeground;
	}

	/**
	 * Before Android O a plain startService is used. From O onward the service is started in the
	 * foreground and must call startForeground soon after it starts.
	 */
	public static void toggleService(final Intent serviceIntent, final boolean status) {
		if (status) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				instance.startService(serviceIntent);
				return;
			}
			instance.startForegroundService(serviceIntent);
		} else {
			instance.stopService(serviceIntent);
		}
	}

	/**
	 * Matches the "sollerix.lib." prefix or ".herrco." anywhere in the name, so "com.herrco.x" is
	 * true but "herrco.x" is false.
	 */
	public static boolean isLibPackage(String packageName) {
		boolean hasPrefix = packageName.startsWith("sollerix.lib.");
		if (!hasPrefix)
			hasPrefix = packageName.contains(".herrco.");
		return hasPrefix;
	}

	public void attachOverlay(VerticalTextView overlay) {
	}

	private AppVariant variant;
	/**
	 * Null means getRegionOverride falls back to the configured region.
	 */
	private String regionOverride;
	private int overrideId;
	private AppComponents components;
	private boolean trackingEnabled = true;

	public PushRegistrar createPushRegistrar(Context context) {
		return new PushRegistrarImpl(context);
	}

	public PushSetup createPushSetup() {
		return new PushSetup();
	}

	public String getAppKey() {
		return null;
	}
	/**
	 * The default is "otopo". The Greek prefixes apply only when the regions include Greece and
	 * the provider is "sollerix": with App's {Greece}, isGreek true gives "tn_gr" and false gives
	 * "tn_en".
	 */
	public String getTileNamePrefix(boolean isGreek) {
		String prefix = "otopo";

		boolean greekRegion = false;
		boolean frenchRegion = false;
		for (MapRegion region : getMapRegions()) {
			if (region == MapRegion.Greece)
				greekRegion = true;
			if (region == MapRegion.France)
				frenchRegion = true;
		}

		if (greekRegion && Shared.config.isProvider("sollerix"))
			prefix = isGreek ? "tn_gr" : "tn_en";

		return prefix;
	}

	public int getDefaultMode() {
		return 0;
	}

	public float getDefaultZoom() {
		return 30f;
	}

	public int getStartIconRes() {
		return R.drawable.ic_start_pois;
	}

	// region Private
	private CrashHandler crashHandler;
	/**
	 * Null until the first registerTag call; resetPrefs skips tag resets while it is null.
	 */
	private ArrayList<String> loggedTags;

	public void scheduleStateReset() {
		// A Handler created this way binds to the calling thread's looper, so this must be called
		// on a looper thread. The reset runs one second later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				resetPrefs();
			}
		}, 1000);
	}

	/**
	 * Clears the session flag and count, then zeroes the count and values of every tag that
	 * registerTag recorded.
	 */
	private void resetPrefs() {
		Preferences.getInstance().setSessionActive(false);
		Preferences.getInstance().setSessionCount(0);

		if (loggedTags != null) {
			Preferences prefs = Preferences.getInstance();
			for (String tag : loggedTags) {
				prefs.setTagCount(tag, 0);
				prefs.setTagValues(tag, 0, 0);
			}
		}

		try {
			System.gc();
		} catch (Exception error) {
		}
	}
	public CrashHandler getCrashHandler() {
		if (crashHandler == null)
			crashHandler = new CrashHandler(this, StorageHelper.getRootPath() + File.separator + "log", false);

		return crashHandler;
	}

	public String registerTag(Object context) {
		if (loggedTags == null)
			loggedTags = new ArrayList();

		// The tag is the caller's simple class name. Duplicates are appended again, so one tag may
		// be reset more than once.
		String tag = context.getClass().getSimpleName();
		loggedTags.add(tag);
		return tag;
	}
	//endregion
}
