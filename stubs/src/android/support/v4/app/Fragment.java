// Stand-in for the Android support library's android.support.v4.app.Fragment (no registry serves it):
// the platform Fragment, hosted through the activity's getFragmentManager().
package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Unlike the support library's Fragment, this does not extend android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
    /** The child manager the fragments reset by reflection in onDestroyView. */
    private FragmentManager mChildFragmentManager;
}
