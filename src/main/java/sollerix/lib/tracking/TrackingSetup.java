/*
 * Provides a static setup hook taking a Context that does no work.
 */
package sollerix.lib.tracking;

import android.content.Context;

public class TrackingSetup {
	public static void setup(Context context) {
	}
}
