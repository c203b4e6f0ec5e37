// Stand-in for vlayout's LayoutHelper (vlayout is built on the old support library and cannot be
// used here): how a section of a list is laid out; here every section is a vertical list.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
