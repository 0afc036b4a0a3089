/*
 * Hosts an interstitial screen: it goes full screen, shows a reward ratio taken from the shared
 * config, and covers the screen with a loading dialog while ads load. A banner request starts at
 * once. The interstitial request starts one second later, and either of its callbacks dismisses
 * the dialog. Close and skip both just finish the activity, and onDestroy unregisters two holder
 * types from the event channel.
 */
package ads.bid

import analytics.EventReporter
import eventbus.EventBus
import eventbus.EventChannel
import app.databinding.ActivityInterstitialBinding
import app.ui.SystemBars
import app.adapter.AdViewModel
import app.adapter.BaseActivity
import app.adapter.ConfigRepository
import app.loading.dialog.LoadingDialog
import app.text.StringLookup
import app.util.setVisible
import app.wallet.EmptyWalletHolder
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.view.View
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import eventbus.EventPosts

class InterstitialActivity : BaseActivity() {

    /**
     * The same name also begins the screen-view event reported in showBannerAd.
     */
    override fun getScreenName() = StringLookup.decode("", "")
    @get:JvmName("viewModelRef") private val viewModel: AdViewModel by viewModels()
    @get:JvmName("bindingRef") private val binding: ActivityInterstitialBinding by lazy {
        ActivityInterstitialBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily, so the instance shown in initScreen is the same one the interstitial
     * callbacks later dismiss.
     */
    val dialog by lazy { LoadingDialog() }

    override fun getViewModel() = viewModel

    override fun getBinding() = binding

    override fun initScreen() {
        SystemBars.setFullScreen(this, true)
        val configRepository = ConfigRepository.instance
        // The numerator becomes a Float first, so the division is floating point: 3 and 4 give
        // "0.75" instead of integer 0, and a zero denominator gives Infinity or NaN rather than an
        // exception.
        binding.rewardText.text =
            (configRepository.getConfig().numerator.toFloat() / configRepository.getConfig().denominator).toString()

        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.skipButton.setOnClickListener(this::onSkipClicked)
        binding.progressBar.startAnimation()
        dialog.show(supportFragmentManager, StringLookup.decode("", ""))
        // Runs in lifecycleScope, so if the activity is destroyed within the 1000 ms the
        // interstitial is never requested.
        lifecycleScope.launch {
            delay(1000)
            showInterstitialAd()
        }
        showBannerAd()
    }

    private fun onCloseClicked(button: View) {
        finish()
    }

    private fun onSkipClicked(button: View) {
        finish()
    }

    fun showInterstitialAd() {
        // The two size arguments keep their default values
        AdSlotManager.instanceLazy.loadAd(
            1020,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adInstance: AdInstance) {
                    adInstance.show(this@InterstitialActivity, binding.adLayout, null)
                    // The dialog is dismissed on load and on failure, so it never outlives the
                    // request; the state-loss variant avoids an exception if state was already
                    // saved.
                    dialog.dismissAllowingStateLoss()
                }
                override fun onAdFailed() {
                    dialog.dismissAllowingStateLoss()
                }
            }, scope = lifecycleScope
        )
    }

    fun showBannerAd() {
        EventReporter.instance.reportScreenView(getScreenName() + StringLookup.decode("", ""))
        // The height comes from a dimension resource truncated to whole pixels.
        AdSlotManager.instanceLazy.loadAdWithSize(
            1040,
            resources.getDimension(R.dimen.Fddd283F4dd).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adInstance: AdInstance) {
                    // The container is shown only once a banner has loaded, and a failure leaves
                    // it as it was.
                    binding.adContainer.setVisible()
                    adInstance.show(
                        this@InterstitialActivity,
                        binding.adContainer,
                        null
                    )
                }
                override fun onAdFailed() {
                }
            }, lifecycleScope
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Both holders are unregistered from the EventChannel under their own class names, the
        // second through EventPosts.
        val emptyHolder = EmptyHolder()
        val eventBus = EventBus.instance
        eventBus.get(EventChannel::class.java)
            .unregister(EmptyHolder::class.java.name, emptyHolder, 0L)
        val emptyWalletHolder = EmptyWalletHolder()
        val walletEventBus = eventBus.get(EventChannel::class.java)
        val walletHolderName = EmptyWalletHolder::class.java.name
        EventPosts.unregister(
            "", "", walletHolderName,
            walletEventBus, walletHolderName, emptyWalletHolder, 0L
        )
    }
}
