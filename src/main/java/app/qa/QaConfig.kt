/*
 * Holds the pass count that configures the question-and-answer screen.
 */
package app.qa

data class QaConfig(val passTimes: Int)
