/*
 * Draws an integer as a row of digit images, one decoded bitmap per decimal digit, placed left to
 * right with no gap between them. setNumber stores the value and asks for both a new layout and a
 * redraw. onMeasure then sizes the view to the summed digit widths and the tallest digit. onDraw
 * places each digit where the previous ones end, and because both walk the same decimal string,
 * the measured size matches what is drawn.
 */
package com.elveto.forum.wedgit.LikeJet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elveto.forum.R
import kotlin.math.max

class LikeNumber(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    private var number = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Indexed by digit value, so digitBitmaps[7] holds the image for 7; init fills it once from
     * digitIds, which lists the resources in the same order.
     */
    private val digitBitmaps = arrayOfNulls<Bitmap>(10)
    private val digitIds = arrayOf(
        R.mipmap.icon_like_num_0, R.mipmap.icon_like_num_1,
        R.mipmap.icon_like_num_2, R.mipmap.icon_like_num_3,
        R.mipmap.icon_like_num_4, R.mipmap.icon_like_num_5,
        R.mipmap.icon_like_num_6, R.mipmap.icon_like_num_7,
        R.mipmap.icon_like_num_8, R.mipmap.icon_like_num_9
    )

    init {
        var i = 0
        for (id in digitIds) {
            digitBitmaps[i] = BitmapFactory.decodeResource(context.resources, id)
            i++
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        var index = 0
        for (digit in number.toString()) {
            // Turns the character into its digit value to choose the bitmap, e.g. '4' gives index
            // 4.
            val digitNumber = digit.toString().toInt()
            val bitmap = digitBitmaps[digitNumber]
            // x offset is the summed width of all preceding digits
            var offset = 0f
            // For index 0 the range 1..0 is empty, so the first digit sits at x 0; for 305 the '5'
            // lands at width('3') + width('0').
            for (i in 1..index) {
                val previous = digitBitmaps[number.toString()[i - 1].toString().toInt()]
                offset += previous?.width!!.toFloat()
            }
            bitmap?.let {
                canvas?.drawBitmap(bitmap, offset, 0f, paint)
            }
            index ++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = 0
        var height = 0
        for (digit in number.toString()) {
            val bitmap = digitBitmaps[digit.toString().toInt()]
            bitmap?.let {
                width += bitmap.width
                height = max(height, bitmap.height)
            }

        }
        // Replaces whatever the superclass measured, e.g. digits 20 and 24 px wide and 30 and 32
        // px tall give 44 by 32.
        setMeasuredDimension(width, height)
    }

    fun setNumber(number: Int) {
        this.number = number
        // invalidate alone would redraw at the old size; requestLayout runs onMeasure again for
        // the new digit count.
        invalidate()
        requestLayout()
    }

}
