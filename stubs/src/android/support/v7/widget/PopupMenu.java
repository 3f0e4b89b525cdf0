// Stand-in for the Android support library's android.support.v7.widget.PopupMenu (no registry serves it):
// hands on to the platform PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * The real class does not extend the platform PopupMenu.
 */
public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
