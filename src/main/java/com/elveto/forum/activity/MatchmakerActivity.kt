/*
 * Shows a contact account text and a QR code image, both read from AppConfig. The back button
 * closes the screen, and a long press on the image shares the QR code url.
 */
package com.elveto.forum.activity

import android.os.Bundle
import c7.ShareHelper
import com.elveto.forum.R
import com.elveto.forum.base.BaseActivity
import com.elveto.forum.base.binding
import com.elveto.forum.databinding.ActivityMatchmakerBinding
import com.qianfanyun.base.util.ImageLoader
import image.ImageOptions
import config.AppConfig

class MatchmakerActivity : BaseActivity() {

    val binding by binding<ActivityMatchmakerBinding>()

    private var shareHelper: ShareHelper? = null

    override fun init(savedInstanceState: Bundle?) {
        binding.tvWxAccount.text = "${resources.getString(R.string.wx_account)}：${AppConfig.getInstance().getWxAccount()}"
        // The url is read once. The image load and the long-press lambda both capture this same
        // value.
        val url: String = AppConfig.getInstance().getQrCodeUrl()
        ImageLoader.display(binding.ivQrCode, url,
            ImageOptions.newBuilder()
                .placeholder(R.color.color_e3e3e3)
                .error(R.color.color_e3e3e3).build()
        )
        // The helper is created before the listener is registered. The lambda uses ?. so that a
        // null helper skips sharing.
        shareHelper = ShareHelper(mContext)
        binding.btnBack.setOnClickListener {
            finish()
        }
        // Long press on the QR code shares its url
        binding.ivQrCode.setOnLongClickListener {
            shareHelper?.share(url)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    override fun setAppTheme() {
    }
}
