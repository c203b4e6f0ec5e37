/*
 * Stand-in for androidx.databinding's ViewDataBinding (the data-binding runtime is not served
 * here). The app's bindings are plain ViewBinding classes; this type only lets the code's
 * "is ViewDataBinding" checks compile and run.
 */
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private LifecycleOwner lifecycleOwner;

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
