// Stand-in for the absent payment SDK: the child-view lookup of its view bindings.
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    /**
     * Returns the first view with the id under the root's direct children, or null. The root
     * itself is not matched.
     */
    public static View find(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
