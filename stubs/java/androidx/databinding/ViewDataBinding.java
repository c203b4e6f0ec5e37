/*
 * Stand-in for androidx.databinding's ViewDataBinding (the one served data-binding runtime needs
 * newer androidx libraries than this build). The app's bindings are plain ViewBinding classes;
 * this type only lets the code's "is ViewDataBinding" checks compile and run.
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
