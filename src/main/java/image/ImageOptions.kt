package image

/**
 * How one image is shown: the resources used while it loads and when it fails (0 for the loader's
 * defaults), and whether it is cut round.
 */
class ImageOptions private constructor(val placeholder: Int, val error: Int, val circle: Boolean = false) {

    class Builder {
        private var placeholder = 0
        private var error = 0
        private var circle = false

        fun placeholder(res: Int) = apply { placeholder = res }

        fun error(res: Int) = apply { error = res }

        fun circleCrop() = apply { circle = true }

        fun build() = ImageOptions(placeholder, error, circle)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
