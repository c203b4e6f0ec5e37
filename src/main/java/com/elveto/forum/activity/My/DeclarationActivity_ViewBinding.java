/*
 * Connects DeclarationActivity to its layout: it fills rl_finish, et_declaration and tv_count and
 * sends taps on rl_finish to the activity's onClick through a debouncing listener. unbind nulls
 * those fields and detaches the listener, and it can run only once.
 */
package com.elveto.forum.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elveto.forum.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeclarationActivity_ViewBinding implements Unbinder {
    public DeclarationActivity target;

    public View rlFinishView;

    @UiThread
    public DeclarationActivity_ViewBinding(DeclarationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeclarationActivity_ViewBinding(final DeclarationActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the rl_finish field and the click handler. The view is cast
        // to LinearLayout and kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
        rlFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required lookups throw if the id is absent or the view has another type.
        target.et_declaration = Utils.findRequiredViewAsType(source, R.id.et_declaration, "field 'et_declaration'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeclarationActivity target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_finish = null;
        target.et_declaration = null;
        target.tv_count = null;

        // Detaching the listener stops the view from holding the activity through the anonymous
        // listener's captured target.
        rlFinishView.setOnClickListener(null);
        rlFinishView = null;
    }
}
