/*
 * Checks the JSON helpers of the small config models. Each parser reads every field from one
 * shared key and returns null for malformed text, null input or the wrong JSON type. Each toJson
 * keeps only the last field written under that key.
 */
package ads.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigModelsJsonTest {
    /** The small config models read their fields from the (hidden) keys. */
    @Test
    fun parsesModels() {
        // One number fills every field: the numeric fields with 7 and the text fields with "7".
        assertEquals(AdConfig(7, 7, "7", "7"), adConfigFromJson("""{"":7}"""))
        assertEquals(DeepLinkInfo("x", "x", "x", "x", "x"), deepLinkInfoFromJson("""{"":"x"}"""))
        // Reward's numeric field is parsed from the text "12" to 12.
        assertEquals(Reward("12", 12), rewardFromJson("""{"":"12"}"""))
        assertEquals(CustomModel("m"), customModelFromJson("""{"":"m"}"""))
    }

    @Test
    fun badJsonGivesNull() {
        assertNull(adConfigFromJson("{"))
        assertNull(deepLinkInfoFromJson(null))
        // An array where an object is expected also gives null.
        assertNull(rewardFromJson("[]"))
        assertNull(customModelFromJson("oops"))
    }

    @Test
    fun serialisesLastValueUnderSharedKey() {
        // Of 5000, 3, "a" and "b", only the last one written, "b", is left under the key.
        assertEquals("b", AdConfig(5000, 3, "a", "b").toJson().getString(""))
        assertEquals(20, Reward("coin", 20).toJson().getInt(""))
        assertEquals(CustomModel("m"), customModelFromJson(CustomModel("m").toJson().toString()))
        // CustomModel's toString prints its value followed by a closing parenthesis, with no class
        // name.
        assertEquals("m)", CustomModel("m").toString())
    }
}
