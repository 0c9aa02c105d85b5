/*
 * Offers a static init hook with no arguments and no work.
 */
package sollerix.lib.reporting;

public class Analytics {
	public static void init() {
	}
}
