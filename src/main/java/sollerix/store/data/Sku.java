/*
 * One purchasable item id. Its purchased flag is loaded from the preference key prefs_sku_<id> at
 * construction and written back only by saveSettings. Preferences must be loaded before any Sku is
 * built.
 */
package sollerix.store.data;

import sollerix.lib.settings.Preferences;

public class Sku {
	private final String id;
	private boolean purchased;

	public Sku(String id) {
		this.id = id;
		purchased = Preferences.getInstance().getBoolean(key(), false);
	}

	public String getId() {
		return id;
	}

	public boolean isPurchased() {
		return purchased;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	public void saveSettings() {
		Preferences.getInstance().putBoolean(key(), purchased);
	}

	private String key() {
		return "prefs_sku_" + id;
	}
}
