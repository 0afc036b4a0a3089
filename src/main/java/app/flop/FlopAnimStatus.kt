/*
 * Lists the four animation states that a flop grid card is tracked through.
 */
package app.flop

/** Where a card of the flop grid is in its animations. */
enum class FlopAnimStatus {
    STILLNESS, FLOP, STANDBY, RUNNING
}
