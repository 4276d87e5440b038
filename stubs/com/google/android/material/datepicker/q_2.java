// Stand-in for the absent payment SDK: one of its click listeners (not a Material class).
package com.google.android.material.datepicker;

import android.view.View;

/**
 * A click listener that runs its target; the kind picks nothing here.
 */
public final class q_2 implements View.OnClickListener {
    public final Object target;

    public q_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((Runnable) target).run();
    }
}
