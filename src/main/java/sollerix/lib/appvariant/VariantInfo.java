/*
 * Immutable holder for an int of variant flags, such as the one SkuList builds from purchases.
 */
package sollerix.lib.appvariant;

public class VariantInfo {
	private final int flags;

	public VariantInfo(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}
}
