/*
 * Shows a map and drive-route choices to a destination read from the launching intent, plus a
 * delayed ad in the map container. setUpContent puts the lazily built map view into the container,
 * starts one route search per drive mode, and adds each result as a row in the list adapter. Row
 * selection lives in each row's checked flag, which the click listener and the first arriving
 * result both change. The map view is tied to the screen by forwarding each activity lifecycle
 * callback to it.
 */
package com.app.mobile.ui.map

import app.ui.SystemBars
import databinding.ActivityMapBinding
import app.network.NetworkState
import ads.banner.BannerAds as BannerAdsChecker
import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.Analytics
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapter.AdViewModel
import app.adapter.BaseActivity
import base.OnItemClickListener
import app.adapter.SpaceItemDecoration
import app.map.nav.DriveMode
import app.map.nav.LocationInfo
import app.map.nav.MapOptions
import app.map.nav.MapViewWrapper
import app.map.nav.getView
import app.map.nav.RouteResultListener
import app.map.nav.RouteStrategyResult
import app.poisearch.RouteSearcher
import com.amap.api.services.core.AMapException
import app.map.nav.toLocationInfoOrNull as fromJson
import app.route.AppServices
import app.route.RouteResultAdapter
import app.route.RouteResultState
import app.text.StringLookup
import reward.dialog.AdsDisabledChecker
import android.os.Bundle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapActivity : BaseActivity() {
    private val mapViewModel: AdViewModel by viewModels()
    /**
     * Inflated once on first access; the synchronized lazy makes every caller get the same binding
     * instance.
     */
    private val mapBinding: ActivityMapBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMapBinding.inflate(layoutInflater)
    }
    val adapter: RouteResultAdapter by lazy { RouteResultAdapter(this) }
    /**
     * Built on first access, so whichever of onCreate or setUpContent touches it first creates it;
     * the options are passed by position.
     */
    val mapView: MapViewWrapper by lazy {
        AppServices.mapFactory.get().createMapView(
            this, MapOptions(true, true, false, false, false, false, false, R.drawable.Ak4Akkk501k),
            StringLookup.lookup("", ""))
    }
    /**
     * Parsed from a string extra when first read, which happens during route planning; the !!
     * throws if the extra is missing or cannot be converted.
     */
    val destination: LocationInfo by lazy {
        fromJson(intent.getStringExtra(StringLookup.lookup("", "")))!!
    }
    
    override fun getViewModel(): AdViewModel = mapViewModel
    override fun getBinding(): ActivityMapBinding = mapBinding
    
    override fun getToolbarTitle(): String = StringLookup.lookup("", "")
    
    override fun setUpContent() {
        SystemBars.applyWindowFlags(this, true)
        mapBinding.backButton.setOnClickListener { onBackClick() }
        mapBinding.mapContainer.addView(mapView.getView())
        // Cloning first keeps the existing constraints of the container's children, then pinning
        // all four edges to the parent makes the map fill the container.
        val cs = ConstraintSet()
        cs.clone(mapBinding.mapContainer)
        cs.connect(mapView.getView().id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(mapView.getView().id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.connect(mapView.getView().id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cs.connect(mapView.getView().id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cs.applyTo(mapBinding.mapContainer)
        
        mapBinding.recyclerView.adapter = adapter
        val spanCount = 3
        val itemSpace = resources.getDimension(com.telrevo.mobile.ui.core.R.dimen.A3llA611lll).toInt()
        // The decoration gets a span count of 3 and the same spacing for both gaps.
        mapBinding.recyclerView.addItemDecoration(SpaceItemDecoration(spanCount, itemSpace, itemSpace, false))
        adapter.itemClickListener = object : OnItemClickListener<RouteResultState> {
            override fun onItemClick(item: RouteResultState) {
                Analytics.instance.reportClick(StringLookup.lookup("", ""))
                // Moves the selection only when another item was already selected
                val prevState = adapter.data.find { it.checked }
                if (prevState != item && prevState != null) {
                    prevState.checked = false
                    item.checked = true
                    // Two rows change their flag, so the whole list is redrawn.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Plans the drive routes to the destination, a row per mode; the first route found is checked
        listOf(DriveMode.Mode1, DriveMode.Mode2, DriveMode.Mode3).forEach { mode ->
            try {
                // Each mode is a separate search, so rows appear in the order results arrive, not
                // the order of the modes; a search that throws AMapException is skipped and the
                // other modes still run.
                RouteSearcher().planDrive(this, AppServices.instance.location.current, destination, mode, object : RouteResultListener {
                    override fun onRouteResult(routeResult: RouteStrategyResult) {
                        // A new list is built with the row appended; checked is true only when the
                        // list is empty at that moment, so the first result to arrive is checked
                        // and the later two are not.
                        adapter.setItems(adapter.data + RouteResultState(routeResult, adapter.data.isEmpty()))
                    }
                })
            } catch (_: AMapException) {}
        }
        
        // Shows an ad in the map container shortly after the screen is created
        lifecycleScope.launch {
            // The block runs each time the lifecycle reaches CREATED, and a pending wait is
            // cancelled once the screen falls below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                delay(2000)
                // No ad is requested when the network is down or when either disabled check
                // reports true.
                when {
                    !NetworkState.isNetworkAvailable() -> null
                    BannerAdsChecker.isDisabled() || AdsDisabledChecker.isDisabled() -> null
                    else -> AdSlotManager.getInstanceLazy().loadAd(1020, callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdInstance) {
                            // The load completes asynchronously, so by then the screen may be
                            // closing; showing into it is skipped in that case.
                            if (this@MapActivity.isFinishing || this@MapActivity.isDestroyed) return
                            adFlyweight.show(this@MapActivity, mapBinding.mapContainer, null)
                            // After showing, the same slot is refreshed.
                            AdSlotManager.getInstanceLazy().refreshAd(1020)
                        }

                        // A failed load is ignored and nothing is shown.
                        override fun onAdFailed() {}
                    }, scope = lifecycleScope)
                }
            }
        }
    }
    
    private fun onBackClick() {
        Analytics.instance.reportClick(StringLookup.lookup("", ""))
        finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lifecycle override calls the base first and then the map view's matching method,
        // keeping the map in step with the screen.
        mapView.onCreate(savedInstanceState)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }
    
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }
    
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }
    
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }
    
    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }
}
