/*
 * Minimal column fragment for the default style. It reports StorageConfig.STYLE_DEFAULT, an empty
 * title, and no empty view or float entrance. The recycler, adapter, listener, refresh and
 * module-change hooks are all left empty. newInstance packs two strings into the arguments, and
 * initData copies them into fields.
 */
package com.elveto.forum.fragment

import android.os.Bundle
import android.view.View
import com.elveto.forum.R
import com.elveto.forum.base.BaseColumnFragment
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance
import com.qianfanyun.skinlibrary.bean.config.Module
import appinfo.StorageConfig

/**
 * 默认样式 Fragment
 */
class DefaultFragment : BaseColumnFragment() {

    /**
     * Stays null until initData runs, or when the fragment was built without newInstance.
     */
    private var firstParam: String? = null
    private var secondParam: String? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DefaultFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            DefaultFragment().apply {
                // These keys must match the ones read back in initData.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun getStyleId(): Int {
        return StorageConfig.STYLE_DEFAULT
    }

    /**
     * Returning null gives the base class no custom empty view.
     */
    override fun getEmptyView(): View? {
        return null
    }

    override fun getTitle(): String {
        return ""
    }

    override fun initRecycler() {
    }

    override fun initAdapter() {
    }

    override fun onRefresh() {
    }

    override fun initListeners() {
    }

    /**
     * arguments is null when the fragment was constructed directly, and both fields then keep
     * their null values.
     */
    override fun initData() {
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_default
    }

    override fun onModuleChanged(module: Module?) {
    }

    override fun getFloatEntrance(): FloatEntrance? {
        return null
    }

}
