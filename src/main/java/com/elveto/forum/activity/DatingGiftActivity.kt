/*
 * Shows received and sent gift lists as two tabs. init creates two DatingGiftFragment instances
 * that differ only in their type argument, 0 or 1, and passes them with their titles to the shared
 * DatingCharmPagerAdapter before linking the tab strip to the pager. Unlike the ranking screens,
 * it forwards no uid to the fragments.
 */
package com.elveto.forum.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.DatingCharmPagerAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityDatinggiftBinding
import com.elveto.forum.fragment.DatingGiftFragment

class DatingGiftActivity : BaseActivity() {

    private val binding by binding<ActivityDatinggiftBinding>()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {

        // Title order must match the fragment order below: index 0 labels the type 0 fragment and
        // index 1 labels the type 1 fragment.
        val title = arrayOf(resources.getString(R.string.me_receive), resources.getString(R.string.me_send))
        val fragments = ArrayList<Fragment>()
        fragments.add(DatingGiftFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 0)
            }
        })

        fragments.add(DatingGiftFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 1)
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
