package per.goweii.rxhttp.kt;

/**
 * Automatically generated file. DO NOT MODIFY
 *
 * This stub is generated to have access to the project resources
 * in the library project with a build type not supported by AAPT.
 */
public final class R {
	private R() {}
	public static final class string {
		public static final int app_name = 2131689501;
		
		private string() {}
	}
	
	public static final class xml {
		public static final int network_config = 2131951617;
		
		private xml() {}
	}
}
