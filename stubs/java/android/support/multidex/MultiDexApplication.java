package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication: the real one installs secondary dex
 * files, which throws under the JVM host (Robolectric), where all classes are on one class path.
 */
public class MultiDexApplication extends Application {
}
