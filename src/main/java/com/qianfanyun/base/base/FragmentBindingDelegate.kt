package com.qianfanyun.base.base

import android.view.View
import com.qianfanyun.base.BaseFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `private val binding by FragmentBindingDelegate { XBinding.bind(viewRoot) }`: made on first read
 * and made again once the fragment's view has been made anew.
 */
class FragmentBindingDelegate<T>(private val create: () -> T) : ReadOnlyProperty<ViewRootOwner, T> {
    private var root: View? = null
    private var value: T? = null

    override fun getValue(thisRef: ViewRootOwner, property: KProperty<*>): T {
        // Compared by identity, so a fragment whose view was made anew gets a fresh binding, not
        // one tied to the old views.
        if (value == null || root !== thisRef.viewRoot) {
            root = thisRef.viewRoot
            value = create()
        }
        return value!!
    }
}

/** `private val binding by binding<XBinding>()`: XBinding's static bind(View) on the fragment's layout. */
inline fun <reified T : Any> BaseFragment.binding(): FragmentBindingDelegate<T> = FragmentBindingDelegate {
    // invoke(null) works only because bind is static. A class without bind(View) throws
    // NoSuchMethodException.
    T::class.java.getMethod("bind", View::class.java).invoke(null, viewRoot) as T
}
