/*
 * Turns touch input on a GL surface into two callbacks for a CameraGestureListener: single taps
 * and a zoom value. Each constructor builds a GestureDetector and a ScaleGestureDetector over the
 * two listener objects held in properties, and onTouchEvent feeds events to them. Both callbacks
 * do nothing until setListener is called. The zoom is a running product of pinch factors kept
 * inside the scale listener and clamped to 0.01..1.
 */
package com.elveto.forum.wedgit

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

class CameraGLSurfaceView : GLSurfaceView {

    constructor(context: Context) : super(context) {
        initDetectors(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDetectors(context)
    }

    private var listener: CameraGestureListener? = null
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null

    var mGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            listener?.onSingleTapUp(e)
            return false
        }
    }

    var mScaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var scale = 1f

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            // Multiplies the last accepted zoom by this step's pinch factor and clamps the result
            // to 0.01..1. For example, scale 0.5 with factor 1.5 gives 0.75, factor 3 gives 1.0,
            // and a null detector keeps the factor at 1.
            val zoom = Math.max(0.01f, Math.min(scale * (detector?.scaleFactor ?: 1f), 1.0f))

            // With no listener set, or one that refuses it, this returns false and the zoom
            // change is dropped; the detector then measures the next factor from the same span.
            val taken = listener?.onZoomValueChanged(zoom) ?: false
            if (taken) scale = zoom
            return taken
        }

        override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
            // Returning true lets the detector go on to deliver onScale calls for this pinch.
            return true
        }
    }


    fun initDetectors(context: Context) {
        scaleDetector = ScaleGestureDetector(context, mScaleListener)
        gestureDetector = GestureDetector(context, mGestureListener)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The scale detector only sees an event when the gesture detector returns false for it,
        // and this method returns false whenever the gesture detector reports the event handled.
        if (gestureDetector != null && !gestureDetector!!.onTouchEvent(event)) {
            return if (scaleDetector != null) {
                scaleDetector!!.onTouchEvent(event)
            } else {
                false
            }
        }
        return false
    }

    fun setListener(listener: CameraGestureListener) {
        this.listener = listener
    }

    interface CameraGestureListener {
        fun onZoomValueChanged(factor: Float): Boolean
        fun onSingleTapUp(e: MotionEvent?): Boolean
    }

}
