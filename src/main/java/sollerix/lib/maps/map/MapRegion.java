/*
 * Lists the two map regions, Greece and France.
 */
package sollerix.lib.maps.map;

public enum MapRegion {
	Greece, France
}
