package liveutil

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.aliyun.player.AliLiveShiftPlayer
import com.aliyun.player.IPlayer
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The one live player of the app: a new player replaces the one before.
 */
object PlayerManager {
    private var player: AliLiveShiftPlayer? = null
    private var progressBar: ProgressBar? = null

    /** The progress bar shows until playing starts. */
    fun createPlayer(context: Context, scaleMode: IPlayer.ScaleMode, progressBar: ProgressBar?): AliLiveShiftPlayer {
        // The old player is released first, so only one exists at a time.
        release()
        this.progressBar = progressBar?.apply { visibility = View.VISIBLE }
        return AliLiveShiftPlayer().apply { setScaleMode(scaleMode) }.also { player = it }
    }

    fun startPlay(url: String?) {
        player?.setUrl(url)
        player?.start()
        // The bar hides as soon as start is called, not when frames arrive.
        progressBar?.visibility = View.GONE
    }

    fun release() {
        player?.release()
        player = null
        progressBar = null
    }

    /** width / height, rounded half up to the given decimals. */
    fun getRatio(width: Int, height: Int, scale: Int): Double {
        // For example, 16, 9, 2 gives 1.78. A height of 0 throws ArithmeticException.
        return BigDecimal(width).divide(BigDecimal(height), scale, RoundingMode.HALF_UP).toDouble()
    }
}
