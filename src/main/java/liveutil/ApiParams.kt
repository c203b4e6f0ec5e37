package liveutil

/**
 * The parameters sent with every live call; a live's status call also names the pull url format.
 */
object ApiParams {
    /**
     * Returns a new map on each call, so callers may add to it.
     */
    @JvmStatic
    fun baseParams(): MutableMap<String, String> = mutableMapOf()

    @JvmStatic
    fun liveParams(): MutableMap<String, String> = baseParams().apply { put("format", "flv") }
}
