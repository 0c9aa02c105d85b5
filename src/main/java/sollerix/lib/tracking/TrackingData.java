/*
 * Provides a static load hook taking a Context that does no work.
 */
package sollerix.lib.tracking;

import android.content.Context;

public class TrackingData {
	public static void load(Context context) {
	}
}
