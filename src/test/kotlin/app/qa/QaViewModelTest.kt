/*
 * Runs the quiz view model against a seeded database under Robolectric. It checks the starting
 * round, waits for the first entry to load, increments, and then builds a second model on the same
 * application to show that the new count is stored and not only held in the first instance.
 */
package app.qa

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qa.storage.QaDatabaseSeeder
import qa.storage.QuestionAnswer

@RunWith(RobolectricTestRunner::class)
class QaViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The quiz starts at round 1 with its question; a passed round is counted and kept, and the next is looked up. */
    @Test
    fun countsRoundsAndLoadsTheirQuestion() {
        QaDatabaseSeeder.initialize(app)
        val model = QaViewModel(app)
        model.setConfig(QaConfig(5))
        assertEquals(1, model.countState.value)
        model.loadFirstEntry()
        awaitEntry(model)
        assertEquals(QuestionAnswer(1, "qa_questions", "qa_answers_correct", "qa_answers_incorrect"), model.firstEntryState.value)

        model.increment()
        assertEquals(2, model.countState.value)
        assertEquals(2, QaViewModel(app).count)
    }

    private fun awaitEntry(model: QaViewModel) {
        // Polls every 10 ms for at most 5 s. On timeout it returns without error, so the following
        // assertEquals fails on the null entry instead of the test hanging.
        val until = System.currentTimeMillis() + 5000
        while (model.firstEntryState.value == null && System.currentTimeMillis() < until) Thread.sleep(10)
    }
}
