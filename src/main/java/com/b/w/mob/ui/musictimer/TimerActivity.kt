/*
 * Shows one parsed item's title as the screen's only view.
 */
package com.b.w.mob.ui.musictimer

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.music.timer.parseItem
import app.text.StringLookup

/** The music timer screen, started from a timer row with the row's item as JSON; shows the item's title. */
class TimerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra's key comes from StringLookup.decode; if no item is parsed, the text view
        // stays empty.
        val item = parseItem(intent.getStringExtra(StringLookup.decode("", "")))
        setContentView(TextView(this).apply { text = item?.title })
    }
}
