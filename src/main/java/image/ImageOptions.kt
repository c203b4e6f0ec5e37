package image

import android.graphics.drawable.Drawable

/**
 * How one image is shown: the resources (or drawables) used while it loads and when it fails (0
 * for the loader's defaults), the corner radius in pixels, whether it fades in, whether it is cropped to fill the view and whether it is cut round.
 */
class ImageOptions private constructor(val placeholder: Int, val error: Int, val placeholderDrawable: Drawable?,
                                       val errorDrawable: Drawable?, val cornerRadius: Int, val fade: Boolean,
                                       val centerCrop: Boolean, val circle: Boolean) {

    /**
     * Every option starts off or at 0. build copies the values, so one builder can make several
     * options.
     */
    class Builder {
        private var placeholder = 0
        private var error = 0
        private var placeholderDrawable: Drawable? = null
        private var errorDrawable: Drawable? = null
        private var cornerRadius = 0
        private var fade = false
        private var centerCrop = false
        private var circle = false

        fun placeholder(res: Int) = apply { placeholder = res }

        /**
         * A resource and a drawable can both be set; both are kept and passed on to the loader.
         */
        fun placeholder(drawable: Drawable?) = apply { placeholderDrawable = drawable }

        fun error(res: Int) = apply { error = res }

        fun error(drawable: Drawable?) = apply { errorDrawable = drawable }

        fun cornerRadius(radius: Int) = apply { cornerRadius = radius }

        fun enableFade(fade: Boolean) = apply { this.fade = fade }

        /**
         * centerCrop and circleCrop can only be turned on, never off.
         */
        fun centerCrop() = apply { centerCrop = true }

        fun circleCrop() = apply { circle = true }

        fun build() = ImageOptions(placeholder, error, placeholderDrawable, errorDrawable, cornerRadius, fade, centerCrop, circle)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
