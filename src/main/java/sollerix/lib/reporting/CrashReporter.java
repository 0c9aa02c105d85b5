/*
 * Provides a static init hook that does no work when called.
 */
package sollerix.lib.reporting;

public class CrashReporter {
	public static void init() {
	}
}
