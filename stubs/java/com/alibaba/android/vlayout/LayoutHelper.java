// Stand-in for vlayout's LayoutHelper (vlayout is built on the old support library and cannot be
// used here): how a module adapter's rows are laid out; here every module is a plain vertical list.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
