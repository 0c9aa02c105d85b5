/*
 * Declares AppComponents, a class with no members of its own.
 */
package sollerix.lib.components;

public class AppComponents {
}
