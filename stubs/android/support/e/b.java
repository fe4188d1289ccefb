// Stand-in: the app's multidex Application base under its shortened name; the served
// MultiDexApplication does the work.
package android.support.e;

import android.support.multidex.MultiDexApplication;

public class b extends MultiDexApplication {
}
