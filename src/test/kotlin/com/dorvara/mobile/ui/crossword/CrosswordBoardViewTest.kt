/*
 * Robolectric tests for the crossword board view, its pulsing highlight drawable, and the resource
 * ids in the hand-written R classes, including the one in com.mob.ui.noviceaward.
 */
package com.dorvara.mobile.ui.crossword

import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrosswordBoardViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The board measures four tiles and three gaps; laying out words stops at the hidden tile colour. */
    @Test
    fun measuresFourTilesAndStopsAtHiddenColour() {
        val board = CrosswordBoardView(context)
        // UNSPECIFIED specs impose no limit, so the measured size is the board's own preferred
        // size.
        board.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val res = context.resources
        // Worked example: with a 100 px tile and a 10 px gap, the side is 4 × 100 + 3 × 10 = 430.
        // toInt truncates any fractional pixel.
        val side = (res.getDimension(R.dimen.tile_size) * 4 + res.getDimension(R.dimen.tile_gap) * 3).toInt()
        assertEquals(side, board.measuredWidth)
        assertEquals(side, board.measuredHeight)
        // Both words have B at index 1.
        assertThrows(StringIndexOutOfBoundsException::class.java) { board.setWords("ABCD", "XBYZ") }
        // After the layout throws, the cross letter reads empty.
        assertEquals("", board.readCrossLetter())
    }

    /** The crossing tile's background pulses once started. */
    @Test
    fun highlightBackgroundAnimates() {
        val background = PulsingHighlightDrawable(context)
        assertFalse(background.isRunning)
        background.start()
        assertTrue(background.isRunning)
        background.stop()
        assertFalse(background.isRunning)
    }

    /** The ids of the hand-written R class are the ids the resources carry. */
    @Test
    fun handWrittenIdsArePinned() {
        // getResourceEntryName maps an id back to its name, so a hand-written id that drifts from
        // the resource table fails here.
        assertEquals("tile_size", context.resources.getResourceEntryName(R.dimen.tile_size))
        assertEquals("cross_tile", context.resources.getResourceEntryName(R.id.cross_tile))
        assertEquals("idRes30", context.resources.getResourceEntryName(R.id.idRes30))
        assertEquals("stringRes01", context.getString(R.string.stringRes01))
        assertEquals("titleText", context.getString(com.mob.ui.noviceaward.R.string.titleText))
    }
}
