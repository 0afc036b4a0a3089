/*
 * Each Component member is paired with a second name whose default calls the first. An implementer
 * must override at least one member of each pair; if neither is overridden, the two defaults call
 * each other until the stack overflows.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View
import com.binioter.guideview.Component

/**
 * A view shown by the guide overlay, with its anchor, fit position and offsets. Implementers name the view and
 * fit-position members in two ways; each hands on to the other, so overriding one is enough.
 */
interface GuideComponent : Component {
    fun createView(inflater: LayoutInflater): View = getView(inflater)
    override fun getView(inflater: LayoutInflater): View = createView(inflater)
    fun getPopupHeight(): Int = getFitPosition()
    override fun getFitPosition(): Int = getPopupHeight()
}
