package qa.storage

/** One two-answer quiz question; [count] is the quiz round it belongs to. */
data class QuestionAnswer(
    val count: Int,
    val question: String,
    val answerCorrect: String,
    val answerIncorrect: String,
)
