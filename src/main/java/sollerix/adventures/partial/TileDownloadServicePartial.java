/*
 * Subclasses TileDownloadService in this package, keeping all inherited behavior unchanged.
 */
package sollerix.adventures.partial;

import sollerix.lib.download.TileDownloadService;

public class TileDownloadServicePartial extends TileDownloadService {
}
