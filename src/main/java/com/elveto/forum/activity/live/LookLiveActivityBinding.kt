package com.elveto.forum.activity.live

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.elveto.forum.base.BaseActivity

/**
 * Throws if B has no static method inflate that takes a LayoutInflater.
 */
inline fun <reified B : ViewBinding> BaseActivity.initBinding(): B {
    // 通过反射调用绑定类的静态创建方法
    val binding = B::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as B

    initExtraViews()
    setContentView(binding.root)

    if (binding is ViewDataBinding) {
        binding.lifecycleOwner = this@initBinding
    }

    return binding
}
