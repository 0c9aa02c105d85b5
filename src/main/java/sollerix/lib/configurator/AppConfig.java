/*
 * Reads app settings by reflection from public static fields of the given config class. It returns
 * the caller's fallback when a field is missing or inaccessible. The demo flag is read once in the
 * constructor and afterwards changes only through setDemo; every other getter looks up its field
 * again on each call.
 */
package sollerix.lib.configurator;

public class AppConfig {
	private final Class<?> configClass;
	private boolean demo;

	public AppConfig(Class<?> configClass) {
		this.configClass = configClass;
		demo = get("IsDemo", false);
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name, T fallback) {
		try {
			// The cast is unchecked, so a field whose type differs from the fallback's fails with
			// ClassCastException where the result is used, not here.
			return (T) configClass.getField(name).get(null);
		} catch (ReflectiveOperationException error) {
			return fallback;
		}
	}

	public String getApplicationId() {
		return get("APPLICATION_ID", "");
	}

	public boolean isDemo() {
		return demo;
	}

	public void setDemo(boolean demo) {
		this.demo = demo;
	}

	public boolean isProvider(String provider) {
		return provider.equals(get("ApplicationProvider", ""));
	}

	public int getDefaultId() {
		return get("ApplicationUniqueId", 0);
	}

	public String getRegion() {
		return get("ApplicationTag", "");
	}

	/**
	 * With ApplicationProvider "p" and ApplicationTag "t" this gives "p/t"; with neither field
	 * present it is just "/".
	 */
	public String getDataFolderName() {
		return get("ApplicationProvider", "") + "/" + getRegion();
	}

	public boolean isTrackingEnabled() {
		return get("TrackingEnabled", true);
	}
}
