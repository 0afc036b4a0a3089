/*
 * View model for the timer screen that adds nothing to AdViewModel.
 */
package app.music.timer

import android.app.Application
import app.adapter.AdViewModel

class TimerViewModel(application: Application) : AdViewModel(application)
{
}
