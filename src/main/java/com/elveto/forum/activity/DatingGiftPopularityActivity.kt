/*
 * Shows a popularity ranking in two tabs, with a bottom bar holding one user's rank, avatar and
 * name. init reads the uid, styles the tab strip and creates two DatingGiftPopularityFragment
 * instances with type 0 and 1. Each fragment gets a callback that routes its data into
 * setBottomBar. The bottom action sends logged-out users to the login screen and closes this
 * screen for logged-in users.
 */
package com.elveto.forum.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.elveto.forum.R
import com.elveto.forum.activity.adapter.DatingCharmPagerAdapter
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityDatinggiftpopuBinding
import com.elveto.forum.entity.UserSend
import com.elveto.forum.fragment.DatingGiftPopularityFragment
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import account.UserManager

class DatingGiftPopularityActivity : BaseActivity() {

    private var uid = "0"
    private val binding by binding<ActivityDatinggiftpopuBinding>()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {

        uid = intent?.getStringExtra("uid") ?: "0"
        binding.tvTitle.text = resources.getString(R.string.popularity_list)
        binding.tabLayout.setTextBold(1)
        binding.tabLayout.textsize = 16f
        binding.tabLayout.setTextUnselectSize(16)

        val title = arrayOf(resources.getString(R.string.week_rank), resources.getString(R.string.total_rank))
        val fragments = ArrayList<Fragment>()
        fragments.add(DatingGiftPopularityFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 0)
                putString("uid", uid)
            }
            // Both fragments share this callback, so each call overwrites the bar, which then
            // shows whichever fragment reported last.
            setDataCallback { setBottomBar(it) }
        })
        fragments.add(DatingGiftPopularityFragment().apply {
            arguments = Bundle().apply {
                putInt("type", 1)
                putString("uid", uid)
            }
            setDataCallback { setBottomBar(it) }
        })
        val mAdapter = DatingCharmPagerAdapter(supportFragmentManager, fragments, title)
        binding.viewPager.adapter = mAdapter
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.back.setOnClickListener(this::onBackClick)
        binding.bottomAction.setOnClickListener(this::onLoginCheckClick)
    }

    private fun onBackClick(view: View){
        finish()
    }

    /**
     * Login state is checked at click time, so a user who logs in and comes back takes the finish
     * branch on the next tap.
     */
    private fun onLoginCheckClick(view: View){
        if (!UserManager.getInstance().isLogin()){
            startActivity(Intent(mContext, LoginActivity::class.java))
        }else{
            finish()
        }
    }

    /**
     * With null data the rank shows "0" and the username text is set to null. The avatar call uses
     * the default avatar as both its placeholder and its error image.
     */
    fun setBottomBar(data: UserSend?) {
        binding.tvRank.text = data?.rank ?: "0"
        ImageLoader.display(
            binding.ivavatarBottomDatingpopu,
            data?.avatar ?: "",
            ImageOptions.newBuilder()
                .placeholder(R.mipmap.icon_default_avatar)
                .error(R.mipmap.icon_default_avatar)
                .build()
        )
        binding.tvUsername.text = data?.username
    }

}
