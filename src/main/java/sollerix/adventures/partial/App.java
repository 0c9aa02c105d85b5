/*
 * Configures the shared application base for this build. It supplies the demo purchase variant,
 * the empty service subclasses, this package's BuildConfig, and Greece as the only map region.
 */
package sollerix.adventures.partial;

import sollerix.lib.AppBase;
import sollerix.lib.maps.map.MapRegion;

public class App extends AppBase {

    @Override
    protected DemoAppVariant createAppVariant() {
        return new DemoAppVariant();
    }

    @Override
    public Class<?> getAdventureServiceClass() {
        return AdventureServicePartial.class;
    }

    @Override
    public Class<?> getDownloadServiceClass() {
        return TileDownloadServicePartial.class;
    }

    @Override
    public Class<?> getConfigClass() {
        return BuildConfig.class;
    }

    @Override
    public MapRegion[] getMapRegions() {
        return new MapRegion[] { MapRegion.Greece };
    }
}
