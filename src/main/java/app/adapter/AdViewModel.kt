package app.adapter

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Base [AndroidViewModel] of the app's screens; concrete so `by viewModels()` can build it. */
open class AdViewModel(application: Application) : AndroidViewModel(application)
