/*
 * A tap on the page root starts the map activity, with the current location written as JSON text
 * into an extra.
 */
package com.app.mobile.ui.map

import android.content.Intent
import app.coinreward.BindingFragment
import app.map.nav.toJSONObject
import app.route.AppServices
import app.text.StringLookup

/** The map page of the home screen: a tap opens the map screen at the current place. */
class MapFragment : BindingFragment() {
    /**
     * Uses the runtime class, so a subclass reports its own name.
     */
    override fun getScreenName(): String = javaClass.simpleName

    override fun setupViews() {
        binding.root.setOnClickListener {
            startActivity(Intent(requireContext(), MapActivity::class.java)
                .putExtra(StringLookup.lookup("", ""), AppServices.instance.location.current.toJSONObject().toString()))
        }
    }
}
