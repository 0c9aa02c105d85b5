/*
 * Offers an instance init method whose body does no work.
 */
package sollerix.lib.fcm;

public class PushSetup {
	public void init() {
	}
}
