/*
 * Debug menu screen that maps each clickable row id to an activity launch. Four rows open
 * DebugDetailInfoActivity with "type" set to 1, 2, 3 or 4, which selects the matching branch in
 * that activity's init. The other two rows open the X5 settings screen and a file explorer.
 */
package com.elveto.forum.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elveto.forum.R
import com.elveto.forum.activity.Setting.help.X5SettingActivity
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityDebuginfoBinding
import com.yc.monitorfilelib.FileExplorerActivity

class DebugInfoActivity : BaseActivity() {
    private val binding by binding<ActivityDebuginfoBinding>()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.toolbar.setContentInsetsAbsolute(0, 0)
    }

    /**
     * A null view or an unlisted id matches no branch and does nothing.
     */
    fun viewClick(view: View?) {
        when (view?.id) {
            R.id.rl_finish_debuginfo -> finish()
            // The "type" values here must stay in step with the when branches in
            // DebugDetailInfoActivity. A number it does not handle would open an empty list.
            R.id.rl_base_debuginfo -> {
                startActivity(
                    Intent(this, DebugDetailInfoActivity::class.java).putExtra(
                        "type",
                        1
                    )
                )
            }
            R.id.rl_device_debuginfo -> {
                startActivity(
                    Intent(this, DebugDetailInfoActivity::class.java).putExtra(
                        "type",
                        2
                    )
                )
            }
            R.id.rl_push_debuginfo -> {
                startActivity(
                    Intent(this, DebugDetailInfoActivity::class.java).putExtra(
                        "type",
                        3
                    )
                )
            }
            R.id.rl_baidu_lbs_debuginfo -> {
                startActivity(
                    Intent(this, DebugDetailInfoActivity::class.java).putExtra(
                        "type",
                        4
                    )
                )
            }
            // These two rows start their screens with no extras.
            R.id.rl_x5_setting -> {
                startActivity(Intent(this, X5SettingActivity::class.java))
            }
            R.id.rl_file_setting -> {
                startActivity(Intent(this, FileExplorerActivity::class.java))
            }

        }
    }
}
