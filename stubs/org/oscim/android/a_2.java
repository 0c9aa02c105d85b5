// Stand-in for the map renderer library's Android setup (hidden name org.oscim.android.a_2): the renderer is not rebuilt here, so it does nothing.
package org.oscim.android;

import android.content.Context;

public class a_2 {
	public static void e(Context context) {
	}
}
