package com.qianfanyun.base.base;

import android.view.View;

/**
 * A fragment that inflates its layout itself and shows it as its view root.
 */
public interface ViewRootOwner {
    /**
     * FragmentBindingDelegate compares this by identity to tell when the view was replaced.
     */
    View getViewRoot();
}
