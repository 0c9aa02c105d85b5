/*
 * Holds the process-wide AppConfig that AppConfigurator.configure sets, plus an activity-type enum
 * and an init hook that does nothing.
 */
package sollerix.lib;

import sollerix.lib.configurator.AppConfig;

public class Shared {
	public enum AppActivityType { None }

	public static AppConfig config;

	public static void init() {
	}
}
