/*
 * Five singleton launch states, sealed so that when expressions over them can be exhaustive.
 */
package app.launch

sealed class LaunchState {
    object LaunchIdleState : LaunchState()

    object LaunchRunningState : LaunchState()

    object LaunchFinishedState : LaunchState()

    object LaunchFailedState : LaunchState()

    object LaunchCancelledState : LaunchState()
}
