/*
 * Declares the PushRegistrar interface, which has no methods.
 */
package sollerix.lib.fcm;

public interface PushRegistrar {
}
