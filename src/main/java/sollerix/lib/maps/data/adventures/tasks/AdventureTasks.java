/*
 * Offers a static init hook that takes no arguments and does no work.
 */
package sollerix.lib.maps.data.adventures.tasks;

public class AdventureTasks {
	public static void init() {
	}
}
