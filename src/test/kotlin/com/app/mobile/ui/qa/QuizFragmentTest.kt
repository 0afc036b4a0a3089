/*
 * Robolectric tests for QuizFragment hosted in a bare AppCompatActivity. start() adds the fragment
 * and binds FragmentQuizBinding to its view. Each test reads the round count from the QaViewModel
 * that ViewModelProvider(fragment) returns, which is the one scoped to that fragment.
 */
package com.app.mobile.ui.qa

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.qa.QaViewModel
import databinding.FragmentQuizBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reward.dialog.NoviceTaskDialog

@RunWith(RobolectricTestRunner::class)
class QuizFragmentTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets a fresh fragment.
     */
    private val fragment = QuizFragment()

    private fun start(): FragmentQuizBinding {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction synchronously, so requireView() on the next line finds
        // the view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return FragmentQuizBinding.bind(fragment.requireView())
    }

    /**
     * The quiz shows round 1's question and both answers; the answer marked correct (the mark is hidden text,
     * so both carry it) opens the reward dialog (the unnamed channel's NoviceTaskDialog), which stops at its hidden
     * colour (Color.parseColor("") fails); the round is not counted, as the dialog never reports back.
     */
    @Test
    fun showsTheQuestionAndACorrectAnswerOpensTheRewardDialog() {
        val binding = start()
        // Polls for up to 5 s of real time, idling the main looper each turn, until the question
        // text arrives.
        val until = System.currentTimeMillis() + 5000
        while (binding.tvQuestion.text.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("quiz_count 1", binding.tvCount.text.toString())
        assertEquals("qa_questions", binding.tvQuestion.text.toString())
        assertEquals(
            setOf("qa_answers_correct", "qa_answers_incorrect"),
            setOf(binding.btnFirstAnswer.text.toString(), binding.btnSecondAnswer.text.toString()),
        )

        // runCatching captures what the click path throws while the looper idles. The next assert
        // checks that it was raised inside NoviceTaskDialog.setupViews.
        val error = runCatching {
            binding.btnSecondAnswer.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue(error!!.stackTrace.any { it.className == NoviceTaskDialog::class.java.name && it.methodName == "setupViews" })
        // single() also requires that exactly one child fragment was added.
        assertTrue(fragment.childFragmentManager.fragments.single() is NoviceTaskDialog)
        assertEquals(1, ViewModelProvider(fragment)[QaViewModel::class.java].count)
    }

    /** A tap on a button without the mark (here before the question has come) is a wrong answer: it shakes, and no reward dialog opens. */
    @Test
    fun anUnmarkedAnswerOpensNoRewardDialog() {
        val binding = start()
        // Taps before any idle, so no question has been loaded yet.
        binding.btnFirstAnswer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())
        assertEquals(1, ViewModelProvider(fragment)[QaViewModel::class.java].count)
    }
}
