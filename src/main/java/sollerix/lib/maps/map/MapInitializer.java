/*
 * Offers a static, argument-free init hook whose body is empty.
 */
package sollerix.lib.maps.map;

public class MapInitializer {
	public static void init() {
	}
}
