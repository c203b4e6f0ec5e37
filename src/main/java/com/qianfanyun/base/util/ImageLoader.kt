/*
 * Loads pictures into ImageViews through Glide, from a URL, a Uri or a resource id. Every load
 * goes through request, which uses the defaults stored by init unless the options name their own.
 * Network URLs also go through model, which attaches the headers held at the moment of the load,
 * so setHeaders affects only later loads.
 */
package com.qianfanyun.base.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.graphics.drawable.Drawable
import image.ImageOptions

/**
 * The app's one image loader, handing on to Glide. init sets the default loading and error
 * images; setHeaders sets the headers sent with every network image. Avatars are cut round.
 */
object ImageLoader {
    private var placeholderRes = 0
    private var errorRes = 0
    /**
     * Copied in setHeaders, so a caller that later changes its own map does not change what is
     * sent.
     */
    private var headers: Map<String, String> = emptyMap()

    fun init(context: Context, placeholderRes: Int, errorRes: Int) {
        this.placeholderRes = placeholderRes
        this.errorRes = errorRes
    }

    fun setHeaders(headers: Map<String, String>) {
        this.headers = HashMap(headers)
    }

    fun loadImage(view: ImageView, url: String?) {
        display(view, url, ImageOptions.newBuilder().build())
    }

    fun loadAvatar(view: ImageView, url: String?) {
        // Takes no options, so an avatar always uses the default placeholder and error images and
        // is always cropped to a circle.
        request(view, model(url), ImageOptions.newBuilder().build()).circleCrop().into(view)
    }

    fun loadAvatarUri(view: ImageView, uri: Uri?) {
        loadAvatar(view, uri?.toString())
    }

    fun display(view: ImageView, url: String?, options: ImageOptions) {
        val request = request(view, model(url), options)
        (if (options.circle) request.circleCrop() else request).into(view)
    }

    /**
     * A network address is sent with the headers; anything else (a file path, a content Uri)
     * is loaded as it is.
     */
    private fun model(url: String?): Any? {
        // Only http and https addresses get the headers; a null URL stays null and is handed to
        // Glide as it is.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            val builder = LazyHeaders.Builder()
            for ((key, value) in headers) {
                builder.addHeader(key, value)
            }
            return GlideUrl(url, builder.build())
        }
        return url
    }

    fun display(view: ImageView, uri: Uri?, options: ImageOptions) {
        display(view, uri?.toString(), options)
    }

    fun loadResource(view: ImageView, res: Int, options: ImageOptions) {
        request(view, res, options).into(view)
    }

    private fun request(view: ImageView, model: Any?, options: ImageOptions): RequestBuilder<Drawable> {
        // A resource id of 0 in the options means unset: a placeholder of 0 falls back to the id
        // given to init, and any other id is used instead.
        val placeholder = if (options.placeholder != 0) options.placeholder else placeholderRes
        val error = if (options.error != 0) options.error else errorRes
        var builder = Glide.with(view).load(model).placeholder(placeholder).error(error)
        // Set after the resource ids, so a drawable in the options replaces whichever id was
        // chosen just above.
        if (options.placeholderDrawable != null) builder = builder.placeholder(options.placeholderDrawable)
        if (options.errorDrawable != null) builder = builder.error(options.errorDrawable)
        if (options.centerCrop) builder = builder.centerCrop()
        if (options.cornerRadius > 0) builder = builder.transform(RoundedCorners(options.cornerRadius))
        if (options.fade) builder = builder.transition(DrawableTransitionOptions.withCrossFade())
        return builder
    }
}
