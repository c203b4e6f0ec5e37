/*
 * Shows a static four-page description in a ViewPager with a back button. init inflates the four
 * layouts once into pageViews, and ViewPagerAdapter adds and removes those same View objects as
 * pages are shown and dropped.
 */
package com.elveto.forum.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elveto.forum.R
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityPrivilegeDescripBinding

class PrivilegeDescripActivity : BaseActivity() {
    private val binding: ActivityPrivilegeDescripBinding by binding()

    override fun setAppTheme() {
    }

    /**
     * Page order in the pager follows insertion order here, because the adapter indexes this list
     * by position.
     */
    private val pageViews = ArrayList<View>()

    //初始化
    override fun init(savedInstanceState: Bundle?) {


        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip1, null))
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip2, null))
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip3, null))
        pageViews.add(LayoutInflater.from(mContext).inflate(R.layout.layout_privilegedescrip4, null))


        binding.viewPager.adapter = ViewPagerAdapter(pageViews)
        binding.btnBack.setOnClickListener { finish() }
    }


    /**
     * Each page's key object is its View, so the same instances are reattached each time a page is
     * shown again.
     */
    class ViewPagerAdapter(private val viewList: List<View>) : PagerAdapter() {

        override fun getCount(): Int {
            return viewList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(viewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList[position], 0)
            return viewList[position]
        }
    }
}
