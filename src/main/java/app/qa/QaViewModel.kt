/*
 * Keeps a counter saved in app preferences and exposes it, an optional config and the first
 * matching question through state flows. setConfig publishes the config together with the current
 * count. increment raises the count, saves it, republishes it and reloads the first entry.
 * loadFirstEntry queries on the IO dispatcher and writes firstEntryState only when the query
 * returns rows.
 */
package app.qa

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.adapter.AdViewModel
import app.settings.AppPreferences
import app.text.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import qa.storage.QaDatabaseSeeder
import qa.storage.QuestionAnswer

class QaViewModel(application: Application) : AdViewModel(application) {
    val configState = MutableStateFlow<QaConfig?>(null)
    val countState = MutableStateFlow(0)
    val firstEntryState = MutableStateFlow<QuestionAnswer?>(null)

    private val prefKey = StringDecoder.decode("", "")
    /**
     * Starts from the saved value, or 1 when none is stored; only increment changes it afterwards.
     */
    var count: Int = AppPreferences.getInstance().getInt(prefKey, 1)
        private set

    private val requestId = 472

    fun setConfig(qaConfig: QaConfig) {
        configState.value = qaConfig
        countState.value = count
    }

    fun loadFirstEntry() {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = QaDatabaseSeeder.dao  // no suspend
            val list = dao.getQuestionsByCount(count)
            if (list.isNotEmpty()) {
                // An empty result leaves the previous entry in place rather than clearing it.
                firstEntryState.value = list[0]
            }
        }
    }

    fun increment() {
        count++
        AppPreferences.getInstance().putInt(prefKey, count)
        // Publishes the count before the reload, so observers see the new count while the old
        // entry is still shown.
        countState.value = count
        loadFirstEntry()
    }

}
