/*
 * Holds one shared set of decoded text fields and a fixed list of user profiles, and offers random
 * helpers over them. splitAmount breaks a whole-number total into random positive parts that add
 * up to the total exactly. pickRandomEntry and pickEntries draw from the entries list, so whatever
 * that list holds at call time decides their results. All fields are set once, when the object is
 * first used.
 */
package app.luckymoney

import app.text.StringDecoder
import kotlin.random.Random

object LuckyMoneySplitter {
    const val MINUTE_MILLIS = 60000L
    /**
     * Each text field is the result of StringDecoder.decode, computed once during object
     * initialization and then read directly from Java through JvmField.
     */
    @JvmField val TITLE = StringDecoder.decode("", "")
    @JvmField val PADAYANI = StringDecoder.decode("", "")
    @JvmField val MESSAGE = StringDecoder.decode("", "")
    @JvmField val CURRENCY = StringDecoder.decode("", "")
    @JvmField val SENDER = StringDecoder.decode("", "")
    @JvmField val RECEIVER = StringDecoder.decode("", "")
    @JvmField val NOTE = StringDecoder.decode("", "")
    @JvmField val CHANNEL = StringDecoder.decode("", "")
    @JvmField val REFERENCE = StringDecoder.decode("", "")

    // Splits totalAmount into numberOfGroups random positive parts, returned in shuffled order.
    fun splitAmount(numberOfGroups: Int, totalAmount: Long): ArrayList<Long> {
        // Every group must get at least one unit, so a total smaller than the group count, or a
        // count below one, returns an empty list rather than throwing.
        if (totalAmount < numberOfGroups || numberOfGroups < 1) return arrayListOf()
        var remaining = totalAmount
        var totalParts = numberOfGroups
        val parts = LongArray(totalParts)
        // The range is fixed from the starting count, so decrementing totalParts inside the loop
        // does not shorten it: it always runs numberOfGroups minus one times and leaves the last
        // slot for the leftover.
        for (i in 0 until totalParts - 1) {
            // nextLong(bound) gives 0 until bound minus one, so each part lies between 1 and twice
            // the current floor average minus 1. The bound stays positive because the rest still
            // covers one unit per group. For example, 10 over 3 gives average 3 and a part of 1 to
            // 5, say 4. Then 6 over 2 gives a part of 1 to 5, say 5, and the last slot takes 1.
            val randomPart = Random.nextLong((remaining / totalParts) * 2 - 1) + 1
            parts[i] = randomPart
            remaining -= randomPart
            totalParts--
        }
        parts[numberOfGroups - 1] = remaining
        // Shuffling lets the leftover slot, and the parts drawn first, land at any position in the
        // result.
        return parts.toCollection(ArrayList()).apply { shuffle() }
    }

    fun pickRandomEntry(): UserProfile {
        return entries.let {
            // nextInt(0, size) throws if entries is empty, so this relies on the list keeping at
            // least one profile.
            val randomIndex = Random.nextInt(0, it.size)
            it[randomIndex]
        }
    }
    fun pickEntries(amount: Int): ArrayList<UserProfile> {
        return ArrayList<UserProfile>().apply {
            // shuffled works on a copy, so entries keeps its order. take returns at most
            // entries.size distinct profiles and throws for a negative amount.
            addAll(entries.shuffled().take(amount))
        }
    }


    /**
     * The list is a mutable ArrayList exposed as a field, so any change made through it alters
     * what both pick methods return.
     */
    @JvmField
    val entries = arrayListOf(
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
            ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        UserProfile(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
    )

}
