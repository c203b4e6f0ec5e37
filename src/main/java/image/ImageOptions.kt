package image

/**
 * How one image is shown: the resources used while it loads and when it fails (0 for the loader's
 * defaults).
 */
class ImageOptions private constructor(val placeholder: Int, val error: Int) {

    class Builder {
        private var placeholder = 0
        private var error = 0

        fun placeholder(res: Int) = apply { placeholder = res }

        fun error(res: Int) = apply { error = res }

        fun build() = ImageOptions(placeholder, error)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
