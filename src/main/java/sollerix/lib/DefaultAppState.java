/*
 * A concrete AppState that adds no members of its own.
 */
package sollerix.lib;

public class DefaultAppState implements AppState {
}
