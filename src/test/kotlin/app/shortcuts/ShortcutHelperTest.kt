/*
 * Checks how ShortcutHelper publishes, removes and counts dynamic launcher shortcuts through the
 * system ShortcutManager under Robolectric. Publishing a type-1 section completes asynchronously,
 * so the tests poll until a shortcut appears. The use count is kept in AppPreferences under the
 * record's target name. The last test also sets ConfigRepository.shortcutSettings, a global, and
 * clears it when done.
 */
package app.shortcuts

import android.content.pm.ShortcutManager
import android.os.Looper
import app.adapter.ConfigRepository
import app.adapter.Record
import app.adapter.Section
import app.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortcutHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(ShortcutManager::class.java)!!

    /** Without the remote shortcut block (type other than 1) every dynamic shortcut is removed. */
    @Test
    fun aSectionThatIsNotType1RemovesTheShortcuts() {
        // An existing shortcut is put in place first, so the test shows that shortcuts already
        // present are removed.
        manager.setDynamicShortcuts(listOf(android.content.pm.ShortcutInfo.Builder(app, "x").setShortLabel("x")
            .setIntent(android.content.Intent("a")).build()))
        ShortcutHelper.publishShortcuts(app, Section(0, listOf(Record("t", "T", "https://example.com/i.png", "m"))))
        assertTrue(manager.dynamicShortcuts.isEmpty())
    }

    /** With a type-1 block each record's shortcut is published, its id made of the title and the target. */
    @Test
    fun publishesTheRecordsOfASectionOfType1() {
        // The null record is skipped; only one shortcut is published.
        ShortcutHelper.publishShortcuts(app, Section(1, listOf(Record("wallet", "W", "u", "m"), null)))
        // Polls up to 50 times at 100 ms intervals, at most 5 s, and stops sleeping once a
        // shortcut exists.
        repeat(50) { if (manager.dynamicShortcuts.isEmpty()) Thread.sleep(100) }
        assertEquals(listOf("Vw==_wallet"), manager.dynamicShortcuts.map { it.id })
    }

    /** The launch intent carries the target; a tap counts the use, and at the record's limit its shortcut (id as published) is removed. */
    @Test
    fun launchIntentAndUseLimit() {
        val intent = ShortcutHelper.createLaunchIntent(app, "wallet", "other", mapOf("k" to "v"))
        assertEquals(app.packageName, intent.action)
        assertEquals("v", intent.getStringExtra("k"))
        assertEquals(369098752, intent.flags)

        val section = Section(1, listOf(Record("wallet", "W", "u", "m", limit = 2)))
        // A global setting: it is cleared at the end so the section does not carry over into other
        // tests.
        ConfigRepository.shortcutSettings.set(ConfigRepository.ShortcutSettings(section = section))
        ShortcutHelper.publishShortcuts(app, section)
        repeat(50) { if (manager.dynamicShortcuts.isEmpty()) Thread.sleep(100) }
        ShortcutHelper.trackShortcutUse(app, "wallet")
        assertEquals(1, AppPreferences.get().getInt("wallet", 0))
        assertEquals(1, manager.dynamicShortcuts.size)
        ShortcutHelper.trackShortcutUse(app, "wallet")
        assertEquals(2, AppPreferences.get().getInt("wallet", 0))
        // The second tap reaches the limit of 2, and the shortcut is removed.
        assertTrue(manager.dynamicShortcuts.isEmpty())
        ConfigRepository.shortcutSettings.set(null)
    }
}
