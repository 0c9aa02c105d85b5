/*
 * Builds the shared AppConfig from the app's config class and stores it in Shared.config.
 */
package sollerix.lib.configurator;

import sollerix.lib.AppBase;
import sollerix.lib.Shared;

public class AppConfigurator {
	public static void configure(AppBase app) {
		Shared.config = new AppConfig(app.getConfigClass());
	}
}
