package neo.android.ctscroge.tjb;

/** The build's flags, as the Android build would generate them (this build does not): a release build. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "neo.android.ctscroge.tjb";
}
