/*
 * Pairs a linear layout root with the RecyclerView it contains, giving list screens one typed
 * holder.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    public final RecyclerView recyclerView;
    public final LinearLayout root;

    public ListBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
