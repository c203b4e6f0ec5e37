/*
 * Shows two ranking lists in swipeable tabs. init builds one DatingCharmFragment per tab, each
 * given a type code and the uid from the launching intent, and passes them with their titles to a
 * DatingCharmPagerAdapter. The tab strip is then linked to the pager, and the back button closes
 * the screen.
 */
package com.elveto.forum.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.DatingCharmPagerAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityDatingcharmBinding
import com.elveto.forum.fragment.DatingCharmFragment

class DatingCharmListActivity : BaseActivity() {

    /**
     * Falls back to "0" when the activity was started without an intent or without a uid extra, so
     * the fragments always receive a non-null uid.
     */
    private var uid = "0"
    private val binding by binding<ActivityDatingcharmBinding>()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {

        uid = intent?.getStringExtra("uid") ?: "0"

        // Titles pair with fragments by index: the first title labels the type 0 fragment and the
        // second labels the type 1 fragment, so both lists must keep the same length and order.
        val title = arrayOf(resources.getString(R.string.week_rank), resources.getString(R.string.total_rank))
        val fragments = ArrayList<Fragment>()
        fragments.add(DatingCharmFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 0)
                putString("uid", uid)
            }
        })

        fragments.add(DatingCharmFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 1)
                putString("uid", uid)
            }
        })
        val adapter = DatingCharmPagerAdapter(supportFragmentManager, fragments, title)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.back.setOnClickListener(this::onBackClick)
    }

    private fun onBackClick(view: View){
        finish()
    }

}
