/*
 * Declares Site, a class with no members of its own.
 */
package sollerix.lib.sites;

public class Site {
}
