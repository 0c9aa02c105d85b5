/*
 * Empty subclass that gives App a concrete adventure service class to name.
 */
package sollerix.adventures.partial;

import sollerix.lib.maps.data.adventures.tasks.AdventureService;

public class AdventureServicePartial extends AdventureService {
}
