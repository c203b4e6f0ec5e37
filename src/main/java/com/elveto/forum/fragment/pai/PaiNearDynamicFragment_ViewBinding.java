/*
 * Binds and releases the nearby-feed fragment's list view. The constructor looks up
 * R.id.recyclerView in the inflated source view and assigns it to the fragment, and unbind clears
 * that field again.
 */
package com.elveto.forum.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveto.forum.R;
import com.elveto.forum.wedgit.QfPullRefreshRecycleView;

public class PaiNearDynamicFragment_ViewBinding implements Unbinder {
    public PaiNearDynamicFragment target;

    @UiThread
    public PaiNearDynamicFragment_ViewBinding(PaiNearDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, so a layout
        // without this id fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiNearDynamicFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
