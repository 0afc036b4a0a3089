/*
 * Robolectric tests for MapActivity. Each test launches the activity with a LocationInfo
 * destination in its intent, drives the main looper by hand, and then reads the binding's map
 * container and route list. setUp registers one ad model for slot 1020 before any launch, and the
 * banner tests depend on that configuration. waitFor polls for work that finishes off the main
 * thread.
 */
package com.app.mobile.ui.map

import ads.useAdConfig
import ads.config2.AdConfig
import ads.config2.AdModel
import ads.config2.AdSlot
import ads.config2.ParallelConfig
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.map.nav.LocationInfo
import app.map.nav.RouteStrategyResult
import app.map.nav.toJSONObject
import app.route.RouteResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {

    /**
     * Application context from Robolectric, used to build the launch intent and to get the
     * connectivity service in the offline test.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // slot 1020 (the map banner): one Kuaishou native ad
        useAdConfig(AdConfig(mapOf(5 to "ks-app"), null,
            listOf(AdSlot(1020, "", 1, 0, null, ParallelConfig(1, 0, listOf(AdModel(5, "31", "400", 0, 1))), null))))
    }

    // The destination is the LocationInfo JSON under the (hidden, here empty) extra key.
    private fun launch() = Robolectric.buildActivity(MapActivity::class.java,
        Intent(context, MapActivity::class.java)
            .putExtra("", LocationInfo("Park", "Road 2", "Beijing", 39.95, 116.4, 0).toJSONObject().toString()))

    /**
     * Drains the main looper and then checks the condition, up to 300 times with 10 ms sleeps, so
     * background work gets about 3 s. On timeout it returns quietly and leaves the next assertion
     * to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun mapScreen_showsTheMapInItsContainer_noRoutesOffline_andBackFinishes() {
        // setup() drives the activity through create, start and resume, so the map view is
        // attached before the asserts run.
        val controller = launch().setup()
        val activity = controller.get()
        val container = activity.getBinding().mapContainer
        // The map must be the container's first child, because the banner test later expects a
        // second child after it.
        assertSame(activity.mapView.view, container.getChildAt(0))
        assertTrue(activity.mapView.isReady)
        // AMap's route server cannot be reached: no route row
        assertEquals(0, activity.adapter.itemCount)

        activity.getBinding().backButton.performClick()
        assertTrue(activity.isFinishing)
        // destroy() runs onDestroy, and the last assert expects it to release the map so that
        // isReady turns false.
        controller.destroy()
        assertFalse(activity.mapView.isReady)
    }

    @Test
    fun banner_isShownInTheMapContainer_twoSecondsAfterStart_whenOnline() {
        val activity = launch().setup().get()
        val container = activity.getBinding().mapContainer
        // 1900 ms of looper time falls short of the 2 s banner delay, so only the map is present.
        // The next 100 ms reaches the delay, and waitFor then covers the ad load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals(1, container.childCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitFor { container.childCount > 1 }
        assertEquals(2, container.childCount)
    }

    @Test
    fun banner_isNotLoaded_offline() {
        // With no active network info, the device reads as offline from launch onward.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = launch().setup().get()
        // Three seconds of looper time passes the banner delay. waitFor with a condition that is
        // never true then spends its full ~3 s of real time, so a late load would have time to
        // show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { false }
        assertEquals(1, activity.getBinding().mapContainer.childCount)
    }

    @Test
    fun routeRows_showStrategyTimeDistance_andATapMovesTheCheckOnlyWhenAnotherRowIsChecked() {
        val activity = launch().setup().get()
        val list = activity.getBinding().recyclerView
        // In each row, 600 is shown as "10" (600 / 60) and 500f as "500.0", as the asserts below
        // check.
        fun row(name: String, checked: Boolean) = RouteResultState(RouteStrategyResult(name, 600, 500f, 3, 0f), checked)
        // Waits until the RecyclerView has laid out a holder for position i before returning its
        // item view.
        fun view(i: Int): android.view.View { waitFor { list.findViewHolderForAdapterPosition(i) != null }; return list.findViewHolderForAdapterPosition(i)!!.itemView }
        val (a, b) = row("a", false) to row("b", false)
        activity.adapter.setItems(listOf(a, b))
        val rowB = app.databinding.RouteResultItemBinding.bind(view(1))
        assertEquals("b", rowB.strategyName.text)
        assertEquals("10", rowB.takeTime.text)
        assertEquals("500.0", rowB.distance.text)

        // No row is checked yet, so this tap on b leaves it unchecked. The check only moves when
        // another row already holds it.
        view(1).performClick()
        assertFalse(b.checked)

        // The asserts read the same a and b that were passed to setItems, so the adapter is
        // expected to change these instances in place.
        a.checked = true
        view(1).performClick()
        assertTrue(b.checked)
        assertFalse(a.checked)
        assertTrue(view(1).isSelected)
    }
}
