/*
 * Empty subclass of the shared boot receiver that inherits all of its behaviour.
 */
package sollerix.adventures.partial;

import sollerix.lib.BootReceiver;

public class BootReceiverPartial extends BootReceiver  {
}
