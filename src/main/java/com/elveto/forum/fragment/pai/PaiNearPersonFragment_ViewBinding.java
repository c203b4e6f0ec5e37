/*
 * Binds and releases the nearby-people fragment's list view. The constructor finds
 * R.id.nearby_recyclerView in the inflated source view and assigns it to the fragment, and unbind
 * clears it again.
 */
package com.elveto.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.QfPullRefreshRecycleView;

public class PaiNearPersonFragment_ViewBinding implements Unbinder {
    public PaiNearPersonFragment target;

    @UiThread
    public PaiNearPersonFragment_ViewBinding(PaiNearPersonFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type, so a layout without
        // nearby_recyclerView fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiNearPersonFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
