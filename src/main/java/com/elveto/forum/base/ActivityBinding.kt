package com.elveto.forum.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View

/**
 * `private val binding: XBinding by binding()`: the first read inflates XBinding through its static
 * inflate(LayoutInflater) and sets its root as the content view, so it must come before any view
 * is touched.
 */
inline fun <reified T : Any> Activity.binding(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    // Found by reflection, so a T without a static inflate(LayoutInflater) fails only at the first
    // read, not when compiling.
    val binding = T::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
    setContentView(T::class.java.getMethod("getRoot").invoke(binding) as View)
    binding
}
