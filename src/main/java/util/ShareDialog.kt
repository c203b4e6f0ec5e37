package util

/**
 * Told when a list should be brought up to date.
 */
interface ShareDialog {
    /**
     * Takes no arguments. The implementer decides what to reload.
     */
    fun onRefresh()
}
