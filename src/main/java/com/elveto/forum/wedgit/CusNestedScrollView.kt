/*
 * Links a header and a RecyclerView below it inside one scroll view, so scrolling toward higher
 * scrollY first moves the header away, and a fling that reaches the end of the header carries on
 * inside the list. It expects a single ViewGroup child holding the header at index 0 and a
 * ViewGroup list container at index 1. It sizes that container to its own height and hides the
 * header by consuming nested pre-scrolls. fling records a positive velocity, the scroll listener
 * counts the distance covered since then in totalDy, and resetFling passes the distance
 * FlingHelper gives for that velocity, minus totalDy, on to the RecyclerView.
 */
package com.elveto.forum.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import fling.FlingHelper

@RequiresApi(23)
class CusNestedScrollView : NestedScrollView {
    private var headerView: View? = null
    private var recyclerContainer: ViewGroup? = null
    private var flingHelper: FlingHelper? = null
    var totalDy = 0
    private var recyclerViewStartFling = false
    private var flingVelocity = 0

    constructor(context: Context) : super(context) {
        initHelpers()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initHelpers()
    }

    constructor(context: Context, attr: AttributeSet, defZStyle: Int) : super(context, attr, defZStyle) {
        initHelpers()
    }


    fun initHelpers() {
        flingHelper = FlingHelper(context)
        // Runs on each scroll step. The first step after a recorded fling restarts totalDy at
        // zero. The step that lands exactly on the header's height hands off the rest of the fling
        // before that step's own delta is added.
        this.setOnScrollChangeListener(View.OnScrollChangeListener { view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (isFlingStarted()) {
                totalDy = 0
                recyclerViewStartFling = false
            }
            if (scrollY == headerView!!.measuredHeight) {
                resetFling()
            }
            totalDy += scrollY - oldScrollY
        })

    }

    //记录向下惯性滑动的速度
    override fun fling(velocityY: Int) {
        super.fling(velocityY)
        // Only positive velocities, which scroll toward higher scrollY, are kept for the hand-off;
        // a zero or negative fling clears any velocity left from before.
        if (velocityY <= 0) {
            flingVelocity = 0
        } else {
            recyclerViewStartFling = true
            flingVelocity = velocityY
        }
    }


    fun resetFling() {
        if (flingVelocity != 0) {
            // For example, if FlingHelper gives 1200 for the stored velocity and totalDy is 300,
            // the RecyclerView is flung with the velocity FlingHelper returns for 900. With no
            // stored velocity, or a distance not above totalDy, nothing is flung, and both
            // counters are cleared either way.
            val totalDistance: Double = flingHelper!!.splineFlingDistance(flingVelocity)
            if (totalDistance > totalDy) {
                flingRecyclerView(flingHelper!!.velocityForDistance(totalDistance - totalDy))
            }
        }
        totalDy = 0
        flingVelocity = 0
    }


    fun isFlingStarted(): Boolean {
        return recyclerViewStartFling
    }

    fun setRecyclerViewStartFling(recyclerViewStartFling: Boolean) {
        this.recyclerViewStartFling = recyclerViewStartFling
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Fixed layout contract: child 0 must be a ViewGroup whose first child is the header and
        // whose second child is a ViewGroup holding the list.
        headerView = (getChildAt(0) as ViewGroup).getChildAt(0)
        recyclerContainer = (getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layoutParams: ViewGroup.LayoutParams = recyclerContainer!!.layoutParams
        // Makes the list container as tall as this scroll view, so once the header is scrolled off
        // the container fills the visible area.
        layoutParams.height = measuredHeight
        recyclerContainer!!.layoutParams = layoutParams
    }


    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Consumes the whole dy while the header is still partly visible. For example, with header
        // 300, scrollY 250 and dy 80, this view scrolls by 80 and leaves nothing for the child;
        // otherwise nothing is consumed and the nested child scrolls.
        val hideHeader = (dy > 0 && scrollY < headerView!!.measuredHeight)
        if (hideHeader) {
            scrollBy(0, dy)
            consumed[1] = dy //consumed[1]表示了，你滑动了多少距离
        }
    }

    fun flingRecyclerView(velY: Int) {
        recyclerContainer?.let {
            val realRecyclerView = findRecyclerView(it)
            realRecyclerView?.fling(0, velY)
        }
    }


    /*
    在viewGroup里面递归查找recyclerView
     */
    fun findRecyclerView(viewGroup: ViewGroup): RecyclerView? {
        // Searches depth-first in child order and returns the first view whose class is exactly
        // RecyclerView, so subclasses are passed over; returns null when none is found.
        val len = viewGroup.childCount
        if (len > 0) {
            for (i in 0 until len) {
                val childAt = viewGroup.getChildAt(i)
                if (childAt is RecyclerView && childAt.javaClass == RecyclerView::class.java) {
                    return childAt
                } else {
                    if (childAt is ViewGroup) {
                        val view = findRecyclerView(childAt)
                        if (view is RecyclerView) {
                            return view
                        }
                    }
                }
            }
        }
        return null
    }

}
