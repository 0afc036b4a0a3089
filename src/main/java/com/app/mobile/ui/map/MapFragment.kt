package com.app.mobile.ui.map

import app.coinreward.BindingFragment

/** The map page of the home screen. */
class MapFragment : BindingFragment() {
    override fun getScreenName(): String = javaClass.simpleName
}
