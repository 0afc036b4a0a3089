package ads.mediation

import app.settings.AppPreferences
import app.text.StringDecoder

// Singleton object to manage a persisted counter
object SessionCounter {
    // Key to store the count in AppPreferences
    @JvmField
    val counterKey = StringDecoder.decode("", "")
    
    // Current count, initialized with the stored value from AppPreferences
    var count = AppPreferences.get().getInt(counterKey, 0)
        private set
    
    // Function to increment the count and store the updated value
    fun increment() {
        // Increment the current count by 1
        count++
        // Save the updated count to AppPreferences
        AppPreferences.get().putInt(counterKey, count)
    }
}
