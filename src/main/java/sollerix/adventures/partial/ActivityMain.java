/*
 * Tells the shared main-activity base to open the generic map activity as this app's map screen.
 */
package sollerix.adventures.partial;

import sollerix.lib.activities.ActivityMainBase;
import sollerix.lib.activities.ActivityMap;

public class ActivityMain extends ActivityMainBase {

    @Override
    public Class<?> getMapActivityClass() {
        return ActivityMap.class;
    }
}
