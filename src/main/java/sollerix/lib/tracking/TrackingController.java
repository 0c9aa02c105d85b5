/*
 * Provides a static init hook that takes nothing and does no work.
 */
package sollerix.lib.tracking;

public class TrackingController {
	public static void init() {
	}
}
