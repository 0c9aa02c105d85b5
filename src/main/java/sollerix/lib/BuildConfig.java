package sollerix.lib;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "sollerix.lib";
	public static final String BUILD_TYPE = "release";
}
