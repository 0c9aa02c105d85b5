/*
 * Provides a static, argument-free init hook that does nothing.
 */
package sollerix.lib.startup;

public class StartupHelper {
	public static void init() {
	}
}
