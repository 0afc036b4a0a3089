/*
 * Builds an in-memory QuestionDao from three string arrays, only once; later initialize calls
 * return early.
 */
package qa.storage

import android.content.Context
import neo.android.ctscroge.tjb.R

/** The quiz's question store, seeded from the string arrays qa_questions / qa_answers_correct / qa_answers_incorrect (item i is round i + 1). */
object QaDatabaseSeeder {

    lateinit var dao: QuestionDao
        private set

    fun initialize(context: Context) {
        if (::dao.isInitialized) return
        val res = context.resources
        val questions = res.getStringArray(R.array.qa_questions)
        val correct = res.getStringArray(R.array.qa_answers_correct)
        val incorrect = res.getStringArray(R.array.qa_answers_incorrect)
        // Both answer arrays must be at least as long as questions, or indexing throws
        // ArrayIndexOutOfBoundsException.
        dao = QuestionDao(questions.indices.map { QuestionAnswer(it + 1, questions[it], correct[it], incorrect[it]) })
    }

    class QuestionDao(private val rows: List<QuestionAnswer>) {
        /**
         * A linear filter over all rows. Count 2 returns the row built from index 1, and a count
         * with no row returns an empty list.
         */
        fun getQuestionsByCount(count: Int): List<QuestionAnswer> = rows.filter { it.count == count }
    }
}
