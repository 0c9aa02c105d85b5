/*
 * Process-wide wrapper around the private SharedPreferences file "prefs". load must run before
 * getInstance, which returns null until then, and each load replaces the instance. Writes use
 * apply, so readers see the new value at once while the disk write happens in the background. Tag
 * setters append the tag to fixed prefixes, so tag "t" gives the keys prefs_tag_count_t,
 * prefs_tag_first_t and prefs_tag_second_t.
 */
package sollerix.lib.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private static Preferences instance;
	private final SharedPreferences prefs;

	private Preferences(Context context) {
		prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static void load(Context context) {
		instance = new Preferences(context);
	}

	public static Preferences getInstance() {
		return instance;
	}

	public int getInt(String key, int fallback) {
		return prefs.getInt(key, fallback);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key, boolean fallback) {
		return prefs.getBoolean(key, fallback);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public int getFlags() {
		return getInt("prefs_flags", 0);
	}

	public void setSessionActive(boolean active) {
		putBoolean("prefs_session_active", active);
	}

	public void setSessionCount(int count) {
		putInt("prefs_session_count", count);
	}

	public void setTagCount(String tag, int count) {
		putInt("prefs_tag_count_" + tag, count);
	}

	public void setTagValues(String tag, int first, int second) {
		// Both values go into one edit, so they are applied together.
		prefs.edit().putInt("prefs_tag_first_" + tag, first).putInt("prefs_tag_second_" + tag, second).apply();
	}
}
