package info.bratavel;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
