/*
 * Declares the AppState interface, which has no members and which DefaultAppState implements.
 */
package sollerix.lib;

public interface AppState {
}
