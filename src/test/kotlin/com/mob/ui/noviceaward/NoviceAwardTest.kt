/*
 * Tests the novice award dialogs and activity in a FragmentActivity host. advance() moves the main
 * looper clock. The dialogs that close themselves wait through launchWhenResumed on real time, so
 * closeAfterWait sleeps before idling. UserSession is global, so the chooser test sets it and
 * clears it afterwards.
 */
package com.mob.ui.noviceaward

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cancel.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NoviceAwardTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Runs every main-looper task due within ms of looper time.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** launchWhenResumed's delay runs on the coroutines' own clock (real time), not the main looper's. */
    private fun closeAfterWait() { Thread.sleep(2600); advance(100) }

    /**
     * The chooser greets the user by nickname and lists its plans; binding a plan's title stops at the
     * hidden colour of its prefix (Color.parseColor("")), before the tap that would start NoviceAwardActivity is set.
     */
    @Test
    fun chooserStopsAtHiddenTitleColour() {
        // Sets the nickname that the chooser reads when it binds.
        UserSession.update(UserSession.UserInfo(openid = "o", nickname = "Ann"))
        val dialog = NoviceAwardDialog()
        dialog.show(activity.supportFragmentManager, "award")
        // 800 ms lets the dialog build its views. The exception from binding a plan is captured so
        // the later asserts can still read what was bound.
        val error = runCatching { advance(800) }.exceptionOrNull()
        // Either exception type is accepted, and the error text serves as the failure message.
        assertTrue(error.toString(), error is IllegalArgumentException || error is StringIndexOutOfBoundsException)
        assertEquals("Ann", dialog.binding.nicknameText.text.toString())
        assertEquals(3, dialog.binding.awardList.adapter!!.itemCount)
        // Clears the global session so it does not carry into later tests.
        UserSession.update(null)
    }

    /**
     * The result toast shows the remaining times and the reward, then goes after 2.5 s. Both arguments
     * stand under the one hidden key, so both read the reward; a reward of 0 reads as "none left".
     */
    @Test
    fun resultShowsAndCloses() {
        val dialog = NoviceAwardResultDialog.newInstance(2, 50)
        dialog.show(activity.supportFragmentManager, "result")
        advance(100)
        assertEquals("novice_award_result_desc 50 50", dialog.binding.awardDescTv.text.toString())
        closeAfterWait()
        assertFalse(dialog.isAdded)

        // Two remaining times with a reward of 0 selects the last-round text.
        val last = NoviceAwardResultDialog.newInstance(2, 0)
        last.show(activity.supportFragmentManager, "result")
        advance(100)
        assertEquals("novice_award_result_desc_last 0", last.binding.awardDescTv.text.toString())
    }

    /** The simple dialog shows the reward, then goes after 2.5 s. */
    @Test
    fun simpleShowsAndCloses() {
        val dialog = NoviceAwardSimpleDialog.newInstance(80)
        dialog.show(activity.supportFragmentManager, "simple")
        advance(100)
        assertEquals("80", dialog.binding.awardValueTv.text.toString())
        closeAfterWait()
        assertFalse(dialog.isAdded)
    }

    /** The award screen lists the four icon+label rows. */
    @Test
    fun awardScreenListsFourRows() {
        val screen = Robolectric.buildActivity(NoviceAwardActivity::class.java).setup().get()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(neo.android.ctscroge.tjb.R.id.iconTextList)!!
        // measure(0, 0) passes UNSPECIFIED specs (mode bits 0). The layout to 1000 × 2000 then
        // creates child rows for getChildAt.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(4, list.adapter!!.itemCount)
        val first = list.getChildAt(0)!!.findViewById<TextView>(neo.android.ctscroge.tjb.R.id.labelText)!!
        assertEquals("icon_text_first", first.text.toString())
    }
}
