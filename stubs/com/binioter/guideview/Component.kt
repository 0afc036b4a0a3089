// Stand-in for the GuideView library (com.binioter.guideview, not served): the overlay component.
package com.binioter.guideview

import android.view.LayoutInflater
import android.view.View

interface Component {
    fun getView(inflater: LayoutInflater): View
    fun getAnchor(): Int
    fun getFitPosition(): Int
    fun getXOffset(): Int
    fun getYOffset(): Int

    companion object {
        const val FIT_START = 32
        const val FIT_CENTER = 48
        const val ANCHOR_BOTTOM = 4
        const val ANCHOR_OVER = 5
    }
}
