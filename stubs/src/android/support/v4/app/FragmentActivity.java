// Stand-in for the Android support library's android.support.v4.app.FragmentActivity (no registry serves it);
// Glide's overloads name it.
package android.support.v4.app;

import android.app.Activity;

/**
 * Empty here, with no getSupportFragmentManager(), unlike the library's class.
 */
public class FragmentActivity extends Activity {
}
