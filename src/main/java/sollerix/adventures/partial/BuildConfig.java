package sollerix.adventures.partial;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final boolean IsDemo = true;
	public static final String APPLICATION_ID = "sollerix.adventures.corfutrail";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "corfutrail";
	public static final int VERSION_CODE = 7;
	public static final String VERSION_NAME = "1.7";

	// app identifier
	public static final String ApplicationProvider = "sollerix";
	public static final String ApplicationType = "adventures";
	public static final String ApplicationTag = "corfutrail";
	public static final int ApplicationUniqueId = 72;
}
