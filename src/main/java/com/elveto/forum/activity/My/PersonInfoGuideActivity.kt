/*
 * Shows a person-info guide screen whose only wired control, the close button, simply finishes the
 * activity.
 */
package com.elveto.forum.activity.My

import android.os.Bundle

import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityPersonInfoGuideBinding

class PersonInfoGuideActivity: BaseActivity() {
    private val binding: ActivityPersonInfoGuideBinding by binding()

    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.btnClose.setOnClickListener {
            finish()
        }
    }


}
