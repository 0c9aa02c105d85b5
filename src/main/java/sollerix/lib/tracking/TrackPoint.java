/*
 * Wraps one Location as a track point and hands it back unchanged.
 */
package sollerix.lib.tracking;

import android.location.Location;

public class TrackPoint {
	private final Location location;

	public TrackPoint(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
