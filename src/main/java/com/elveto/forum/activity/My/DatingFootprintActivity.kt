/*
 * Shows a two-page swipeable screen of dating footprint lists, with a tab strip bound to the pager
 * and a back button that closes the activity. In init the tab titles are loaded first, then the
 * pager adapter is attached, then the tab layout is bound and the starting page is chosen. The
 * adapter builds one DatingFootprintFragment per page, each told its page through a "type"
 * argument of 0 or 1. The inner adapter reads the activity's mTitles, so the titles must be set
 * before any page title is requested.
 */
package com.elveto.forum.activity.My

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.elveto.forum.R
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.databinding.ActivityDatingfootprintBinding
import com.elveto.forum.fragment.my.DatingFootprintFragment

class DatingFootprintActivity : BaseActivity(){

    /**
     * Inflated on first access; that first access also runs initExtraViews and installs the root
     * as the content view.
     */
    private val binding by lazy {
        ActivityDatingfootprintBinding.inflate(layoutInflater).apply {
            initExtraViews()
            setContentView(root)
        }

    }
    @SuppressLint("WrongConstant")
    override fun init(savedInstanceState: Bundle?) {

        // Must run before the tab layout is bound below, because getPageTitle indexes this array
        // by position.
        mTitles = arrayOf(resources.getString(R.string.me_look), resources.getString(R.string.who_look))
        binding.viewPager.adapter = DatingfootprintAdapter((supportFragmentManager))

        binding.tabLayout.setViewPager(binding.viewPager)
        // The "type" extra arrives as a String and is parsed to the page index; with no intent or
        // no extra the first page is shown.
        binding.viewPager.currentItem = intent?.getStringExtra("type")?.toInt() ?: 0

        binding.backButton.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        finish()
    }



    override fun setAppTheme() {

    }

    private lateinit var mTitles: Array<String>

    inner class DatingfootprintAdapter(
        fm: FragmentManager
    ) :
        FragmentPagerAdapter(fm) {

        // Built once per adapter, so each page keeps the same fragment instance, and its "type"
        // argument matches its position.
        val fragmentList = arrayListOf<Fragment>().apply {
            val bundle = Bundle()
            bundle.putInt("type", 0)
            val fragment = DatingFootprintFragment()
            fragment.arguments = bundle
            this.add(fragment)

            val bundle1 = Bundle()
            bundle1.putInt("type", 1)
            val fragment1 = DatingFootprintFragment()
            fragment1.arguments = bundle1
            this.add(fragment1)
        }

        // After the base class handles the page, the fragment is also removed from its manager in
        // a separate transaction.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
            val fragment = obj as Fragment
            val beginTransaction = fragment.fragmentManager?.beginTransaction()
            beginTransaction?.remove(fragment)
            beginTransaction?.commit()
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        // Position 1 maps to the second fragment; every other position falls back to the first.
        override fun getItem(position: Int): Fragment {
            if (position == 1) {
                return fragmentList[1]
            }

            return fragmentList[0]
        }

        override fun getPageTitle(position: Int): CharSequence? {

            return mTitles[position]
        }

    }

}
