/*
 * Runs a wallet screen that shows the coin balance and a list of withdraw tiers, and decides what
 * the claim button does from the selected tier and ProgressTracker state. Two balance sources and
 * two item sources feed BalanceCollector and ItemListCollector: ProgressTracker and CoinRepository
 * in setupViews, and the WalletViewModel flows in observeData. Ads come from AdSlotManager slots
 * 2000 and 1020, plus a fullscreen withdraw slot. Nested callback classes hold the activity and
 * call back into showLoading, hideLoading, refreshProgress, startRewardFlow and
 * openWithdrawDialog. One shared adapter holds the tier list and the selected position that most
 * branches read.
 */
package app.wallet

import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.Analytics
import analytics.EventReporter
import app.adapter.BaseActivity
import app.adapter.ConfirmListener
import app.adapter.SpaceItemDecoration
import app.cancel.DialogActions
import app.cancel.UserSession
import app.databinding.ActivityWidgetPinBinding
import app.launch.SplashViewModel
import app.loading.dialog.LoadingDialog
import reward.CoinsRewardEvent as RewardEvent
import app.reward.RewardHandler
import app.sound.SoundPlayer
import app.task.reward.TaskSlot
import app.text.StringLookup
import app.ui.SystemBars.enableEdgeToEdge
import app.ui.SystemBars.getStatusBarHeight
import app.util.AdEvent
import app.util.setGone
import app.util.setVisible
import app.webview.BrowserActivity
import app.rating.picker.WalletWithdrawDialog as WithdrawConfirmDialog
import wallet.PromptWalletFragment as WalletDialogFragment
import com.telrevo.mobile.ui.core.R
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.report.ErrorReporter
import app.ads.banner.CoinsUpdateListener
import app.launch.ReferrerHelper
import app.response.WeChatLoginManager
import app.text.StringDecoder
import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import reward.dialog.CoinsCalculator
import eventbus.EventPosts
import eventbus.EventBus
import eventbus.EventChannel
import app.config.AppConfig
import records.AdRecord
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector
import dialogs.DialogShower
import app.adapter.ActivityListener
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import reward.dialog.VipRequiredDialog
import reward.dialog.WithdrawDialog
import app.util.Preferences

class WidgetPinActivity : BaseActivity(),
    WithdrawItemCallback,
    DialogActions
{


    // region - Properties

    @get:JvmName("bindingField") private val binding: ActivityWidgetPinBinding by lazy {
        // Inflated on first access and shared with the nested callbacks through this one instance.
        // The JvmName annotations keep the generated property getters from clashing with the
        // getBinding, getViewModel and getAdDialog functions declared below.
        ActivityWidgetPinBinding.inflate(layoutInflater)
    }

    // Scoped to this activity by the viewModels delegate and exposed to BaseActivity through
    // getViewModel.
    @get:JvmName("viewModelField") private val viewModel: SplashViewModel by viewModels()
    // Created lazily. In this file it is only dismissed, in the failure branch of setAdLoading. It
    // is a different instance from loadingDialog further down.
    @get:JvmName("adDialogField") private val adDialog: LoadingDialog by lazy { LoadingDialog() }
    // Stays null until setupViews assigns it. requestPinWidget checks for null before using it.
    var appWidgetManager: AppWidgetManager? = null

    override fun getBinding(): ActivityWidgetPinBinding = binding
    override fun getViewModel(): SplashViewModel = viewModel
    fun getAdDialog(): LoadingDialog = adDialog
    override fun getScreenName(): String = StringLookup.decode("", "")
    // A second view model. Only initViews, observeData and onResume use it, to refresh data,
    // trigger withdraw and feed the same collectors that setupViews uses.
    private val vm: WalletViewModel by viewModels()
    fun dismiss() = finish()

    // The listeners' names: the tiers shown and the one picked, the coin-gain dialog, the withdraw dialog.
    inner class PinState { val items get() = adapter.items; val selectedIndex get() = adapter.selectedPosition }
    // The PinState getters read the adapter on every access, so pinState always reflects the
    // current list and selection rather than a snapshot.
    val pinState = PinState()
    fun showCoinGain(coinNum: Int) = showCoinReward(coinNum)
    // Builds a fresh AdDialogShower on each call. RewardAdCallback calls it after a bid when its
    // enabled flag is set.
    fun openWithdrawDialog() = AdDialogShower().showDialogs()

    // endregion

    // region - Adapter

    val adapter: WalletTierAdapter by lazy {
        // One instance is attached to both rewardList in setupViews and rvCoins in initViews, so
        // selection and items are shared by the two lists.
        WalletTierAdapter(this, this)
    }

    // endregion

    // region - Lifecycle

    override fun setupViews() {
        // Runs in this order: edge-to-edge and the back-button inset, ad preload, click handlers,
        // event and flow subscriptions, the claim decision tree, the delayed slot-1020 ad, and
        // then the progress bar. For the inset, a dimension of 16 px and a status bar of 24 px
        // give a top margin of 40 px and a start margin of 16 px.
        enableEdgeToEdge(this, true)

        val layoutParams = binding.btnBack.layoutParams as ConstraintLayout.LayoutParams
        val marginRes = R.dimen.Ammmm636Am3
        val startMargin = resources.getDimension(marginRes).toInt()
        val statusBarHeight = getStatusBarHeight(this)
        // Keep the back button below the status bar
        layoutParams.setMargins(
            startMargin,
            (resources.getDimension(marginRes) + statusBarHeight).toInt(),
            0,
            0
        )
        // Assigned here so that a later requestPinWidget call finds a non-null manager.
        appWidgetManager = AppWidgetManager.getInstance(this)

        // Requests slot 2000 ahead of the claim button, showRewardAd and startRewardFlow, which
        // all show that slot.
        AdSlotManager.getInstanceLazy().loadAd(2000)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnShowAd.setOnClickListener {
            BrowserActivity.start(this, StringLookup.decode("", ""))
        }
        binding.btnHistory.setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }

        val eventBus = EventBus.getApplicationScopeViewModel(EventChannel::class.java)
        // Coin-reward events are handled while the activity is at least CREATED, on the main
        // dispatcher without re-dispatch. RewardEventCallback then re-reads the coins and the sign
        // progress.
        eventBus.observeEvent(
            this,
            RewardEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: RewardEvent ->
            RewardHandler.handle(this, event, RewardEventCallback(this))
        }

        lifecycleScope.launchWhenCreated {
            // Each emitted coin count goes to BalanceCollector, which animates the balance text
            // from its current value.
            ProgressTracker.coins.collect(
                BalanceCollector(this@WidgetPinActivity)
            )
        }
        // Sets the text before any collected value arrives. BalanceCollector uses the plain
        // conversion only while the text is empty, so later updates animate. For example, 250
        // coins at a rate of 100 show 2.5.
        binding.tvBalance.text = (ProgressTracker.coins.value.toFloat() /
                AppConfig.getConfig().exchangeRate()).toString()
        lifecycleScope.launchWhenCreated {
            // The tier list is sorted by amount and pushed into the adapter by ItemListCollector.
            CoinRepository.instance.itemFlow()
                .collect(ItemListCollector(this@WidgetPinActivity))
        }
        binding.rewardList.adapter = adapter
        val spacing = resources.getDimension(R.dimen.AAm4m834mmm).toInt()
        binding.rewardList.addItemDecoration(
            SpaceItemDecoration(2, spacing, spacing, false)
        )
        // The decision tree runs as follows. A first withdraw shows the pin dialog. An ordinary
        // tier starts the reward flow when coins cover the amount and extra is set, and otherwise
        // shows a slot-2000 ad. A sign or task tier needs 5 login days, then either the reward
        // flow or the confirm dialog; with fewer days it opens the wallet sheet. For example, 300
        // coins and a 500-coin ordinary tier lead to the ad.
        binding.btnClaim.setOnClickListener {
            // A withdraw item has to be selected first
            if (adapter.selectedPosition != -1) {
                if (ProgressTracker.isFirstWithdraw()) {
                    SoundPlayer.play(R.raw.add1210ddda)
                    val dialog = CoinPinDialogFragment()
                    dialog.setOnActionListener(FirstWithdrawAction(dialog, this))
                    dialog.show(supportFragmentManager, StringLookup.decode("", ""))
                    // Marked after showing, so the next tap skips this branch and reaches the tier
                    // checks.
                    ProgressTracker.markFirstWithdraw()
                } else if (adapter.selectedPosition < adapter.items.size) {
                    val item = adapter.items[adapter.selectedPosition]
                    if (!item.isSignItem && !item.isTaskItem) {
                        // A null extra makes the tier unclaimable even with enough coins, so the
                        // ad branch runs instead.
                        if (ProgressTracker.coins.value >= item.amount && item.extra != null) {
                            startRewardFlow()
                        } else {
                            showLoading()
                            AdSlotManager.getInstanceLazy().showAd(
                                2000,
                                callback = ClaimAdCallback(this),
                                scope = lifecycleScope
                            )
                        }
                    } else {
                        // 5 is the login-day threshold. Below it, the wallet sheet opens instead
                        // of the confirm dialog; showWithdrawDialog repeats the same 5-day check
                        // in its confirm listener.
                        if (ProgressTracker.loginDays() >= 5) {
                            val slot = ProgressTracker.currentSlot()
                            val taskReached = slot != null &&
                                    ProgressTracker.taskCount.value >= slot.requiredTaskCount
                            if (taskReached) {
                                // The reward flow needs all three: the task count reached, a
                                // positive slot amount, and a bound account. If any one fails,
                                // control falls through to the confirm dialog.
                                if ((ProgressTracker.currentSlot()?.amount ?: 0) > 0) {
                                    if (ProgressTracker.currentSlot()?.account?.isBound == true) {
                                        startRewardFlow()
                                        return@setOnClickListener
                                    }
                                }
                            }
                            WithdrawConfirmDialog.show(
                                supportFragmentManager,
                                adapter.items[adapter.selectedPosition]
                            )
                        } else {
                            showWithdrawDialog()
                        }
                    }
                }
            } else {
                // With nothing selected, the only action is an error report.
                EventReporter.reportError("", "", AdEvent.ERROR)
            }
        }
        // When the reset flag is set, the wallet sheet opens at once and the flag is cleared so it
        // opens only once. Otherwise the slot-1020 ad is requested after the delay, with enabled
        // false, so its bid does not open the withdraw dialogs.
        if (ProgressTracker.resetFlag) {
            showWithdrawDialog()
            ProgressTracker.resetFlag = false
        } else {
            lifecycleScope.launch {
                delay(AD_LOADING_DISMISS_DELAY_MS)
                setAdLoading(false)
            }
        }
        refreshProgress()
        // Task-slot events are handled only while the activity is at least STARTED, unlike the
        // reward events, which use CREATED.
        val taskBus = EventBus.getApplicationScopeViewModel(EventChannel::class.java)
        taskBus.observeEvent(
            this,
            TaskSlot::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { slot: TaskSlot ->
            lifecycleScope.launch { TaskCompletedHandler(slot).handle() }
        }
    }

    // endregion

    // region - RewardItemCallback

    override fun onWithdrawItem(withdrawItemData: CoinConfig) {
        // Shows whether the tier can be withdrawn, using the same test as the claim button: coins
        // at least the amount and extra non-null. The shortfall is an integer subtraction followed
        // by division by 100f. For example, amount 500 and 320 coins append 1.8. The selection
        // itself is not changed here; notifyDataSetChanged only redraws the rows.
        val currentCoins = ProgressTracker.coins.value
        if (currentCoins >= withdrawItemData.amount && withdrawItemData.extra != null) {
            // withdrawable
            binding.statusIcon.setImageResource(R.drawable.Fc6671cccFc)
            binding.statusText.text = StringLookup.decode("", "")
            binding.statusText.setTextColor(Color.parseColor(StringLookup.decode("", "")))
        } else {
            // show lacking
            binding.statusIcon.setImageResource(R.drawable.Fbb18F3bbb)
            binding.statusText.setTextColor(Color.parseColor(StringLookup.decode("", "")))
            binding.statusText.text = StringLookup.decode("", "") +
                    (withdrawItemData.amount - currentCoins) / 100.0f + ""
        }
        adapter.notifyDataSetChanged()
        binding.withdrawContainer.setVisible()
        binding.btnClaim.setImageResource(R.drawable.DDo597oo0oo)
    }

    // endregion

    // region - Widget

    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        // Marked for API 26 because isRequestPinAppWidgetSupported and requestPinAppWidget exist
        // only from that level. onPinRequested runs as soon as the request is made, whatever the
        // launcher or user does afterwards.
        val appWidgetProvider = ComponentName(this, WidgetProvider::class.java)
        val manager = appWidgetManager
        if (manager != null && manager.isRequestPinAppWidgetSupported) {
            AppWidgetManager.getInstance(this).requestPinAppWidget(appWidgetProvider, null, null)
            ProgressTracker.onPinRequested()
        }
    }

    // endregion

    // region - Ad

    fun setAdLoading(visible: Boolean) {
        // Shows the slot-1020 ad rather than toggling a view. The visible argument becomes
        // RewardAdCallback.enabled, which decides whether a reported bid opens the withdraw
        // dialogs. After a load, the slot is requested again so the next show can find one.
        AdSlotManager.getInstanceLazy().showAd(1020, callback = object : AdLoadCallback {
            override fun onAdLoaded(ad: AdInstance) {
                AdSlotManager.getInstanceLazy().loadAd(1020)
                val container = binding.adContainer
                ad.show(
                    this@WidgetPinActivity,
                    container,
                    RewardAdCallback(this@WidgetPinActivity, visible)
                )
            }

            override fun onAdFailed() {
                getAdDialog().dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    fun showCoinReward(coinNum: Int) {
        // launchWhenResumed suspends the task while the activity is below RESUMED, so the coin
        // dialog is shown only while the activity is resumed.
        lifecycleScope.launchWhenResumed(CoinRewardTask(coinNum, this))
    }

    // endregion

    // region - Action

    fun refreshProgress() {
        // The bar has a fixed maximum of 7 and shows UserSession.dayCount, so a count of 3 fills 3
        // of 7 steps. The sync listener is replaced on each call. It launches on
        // ProcessLifecycleOwner's scope with the IO dispatcher, so the sync is not cancelled when
        // this activity is destroyed.
        val loginProgressed = ProgressTracker.hasLoginReward()
        if (loginProgressed) {
            binding.rewardProgressLayout.setVisible()
            val progressBar = binding.progressBar
            progressBar.max = 7
            progressBar.progress = UserSession.dayCount()
            binding.progressText.text = UserSession.dayCount().toString()
            binding.syncButton.setOnClickListener {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO, block = SignSyncTask(this))
            }
        } else {
            binding.rewardProgressLayout.setGone()
        }
    }

    // The sound plays only while ProgressTracker allows it and is consumed right after. The
    // current slot is passed as JSON under a decoded key. With no slot, the nullable result of let
    // is turned into the text "null" by toString.
    fun showWithdrawDialog() {
        if (ProgressTracker.shouldPlaySound()) {
            SoundPlayer.play(R.raw.aa986l1llll)
            ProgressTracker.consumeSound()
        }
        val sheet = WalletDialogFragment()
        val args = Bundle()
        val key = StringLookup.decode("", "")
        val slot = ProgressTracker.currentSlot()
        args.putString(key, slot?.let { WalletJson.toJson(it) }.toString())
        sheet.arguments = args
        sheet.walletSelectListener = object : WalletSelectListener {
            // Applies the same three-part check as the claim button's task branch. When it fails,
            // the confirm dialog opens inside the sheet's child fragment manager, using tier 0 if
            // nothing is selected.
            override fun onWalletSelected(walletItemData: WalletItemData?) {
                val currentSlot = ProgressTracker.currentSlot()
                val taskReached = currentSlot != null &&
                        ProgressTracker.taskCount.value >= currentSlot.requiredTaskCount
                if (taskReached) {
                    if ((ProgressTracker.currentSlot()?.amount ?: 0) > 0) {
                        if (ProgressTracker.currentSlot()?.account?.isBound == true) {
                            startRewardFlow()
                            return
                        }
                    }
                }
                // Fall back to the first item when nothing is selected
                WithdrawConfirmDialog.show(
                    sheet.childFragmentManager,
                    adapter.items[if (adapter.selectedPosition != -1) adapter.selectedPosition else 0]
                )
            }
        }
        sheet.confirmListener = object : ConfirmListener {
            // The sign-in guide appears only below 5 login days. At 5 or more, confirming the
            // sheet does nothing here.
            override fun onConfirm(activity: FragmentActivity) {
                if (ProgressTracker.loginDays() < 5) {
                    val dialog = TaskGuideDialog().setType(2)
                    dialog.setOnConfirm(SignDialogAction(this@WidgetPinActivity, dialog))
                    dialog.show(supportFragmentManager, StringLookup.decode("", ""))
                }
            }
        }
        sheet.show(supportFragmentManager, StringLookup.decode("", ""))
    }

    // endregion

    // region - Dialog Actions

    override fun onPositive() {
        // Both dialog answers end the loading state. Only a negative answer also reports an error
        // event.
        finishLoading()
    }

    override fun onNegative() {
        finishLoading()
        EventReporter.reportError("", "", AdEvent.ERROR)
    }

    override fun onRetry() {}

    override fun onCancelled() {}

    // endregion

    // region - Dialogs

    /**
     * Reports the click and shows the ad of slot 2000 behind a loading indicator.
     */
    fun showRewardAd() {
        // ExitDialogCallback.onConfirm calls this. On load, loading is hidden before the ad is
        // shown. On failure, loading is hidden and an error is reported.
        Analytics.reportClick(StringLookup.decode("", ""))
        showLoading()
        AdSlotManager.getInstanceLazy().showAd(2000, callback = object : AdLoadCallback {
            override fun onAdLoaded(ad: AdInstance) {
                val activity = this@WidgetPinActivity
                if (activity != null) {
                    activity.hideLoading()
                    val container = activity.binding.adContainer
                    ad.show(activity, container, RewardAdListener(activity, activity))
                }
            }

            override fun onAdFailed() {
                hideLoading()
                EventReporter.reportError("", "", AdEvent.ERROR)
            }
        }, scope = lifecycleScope)
    }

    /**
     * Start the reward flow: logged-in users get the exchange dialog, others the pin dialog.
     */
    fun startRewardFlow() {
        // For logged-in users the slot-2000 ad is requested right after the exchange dialog is
        // shown, so one can be ready by the time confirm is tapped. Confirm shows that ad with an
        // enabled RewardAdCallback, whose bid then opens the withdraw dialogs. Other users get the
        // pin dialog with CoinTaskDialog's callback.
        Analytics.reportClick(StringLookup.decode("", ""))
        if (UserSession.isLoggedIn()) {
            recordAction(StringLookup.decode("", ""))
            val confirmListener = object : ConfirmListener {
                override fun onConfirm(activity: FragmentActivity) {
                    Analytics.reportShow(StringLookup.decode("", ""))
                    AdSlotManager.getInstanceLazy().showAd(
                        2000,
                        callback = RewardAdCallback(this@WidgetPinActivity),
                        scope = lifecycleScope
                    )
                }
            }
            val dialog = ExchangeDialogFragment()
            dialog.confirmListener = confirmListener
            dialog.show(supportFragmentManager, StringLookup.decode("", ""))
            AdSlotManager.getInstanceLazy().loadAd(2000)
        } else {
            val dialog = CoinPinDialogFragment()
            dialog.setOnActionListener(CoinTaskDialog.ConfirmDialogCallback(dialog))
            dialog.show(supportFragmentManager, StringLookup.decode("", ""))
        }
    }

    // endregion

    override fun onBackPressed() {
        // The closed event is posted with a zero delay after the default back handling has run.
        super.onBackPressed()
        val event = WalletClosedEvent("")
        val eventBus = EventBus.getApplicationScopeViewModel(EventChannel::class.java)
        eventBus.postEvent(WalletClosedEvent::class.java.name, event, 0L)
    }


    // Stable ids are turned on before the shared adapter is attached to rvCoins. The banner is
    // preloaded into the same adContainer that every ad in this screen is shown in.
    override fun initViews() {
        binding.rvCoins.layoutManager = LinearLayoutManager(this)
        binding.rvCoins.adapter = adapter.also { it.setHasStableIds(true) }
        binding.btnRefresh.setOnClickListener { vm.refreshAll() }
        binding.btnWithdraw.setOnClickListener { vm.onWithdrawClick() }
        binding.tvAccount.text = AccountHolder.getToken()
        BannerNavigator.preloadBanner(binding.adContainer)
    }

    // Feeds the view model's balance and items into the same collector classes as setupViews, so
    // both sources write the balance text and the adapter list. Each withdraw event triggers a
    // validation of the current withdraw settings.
    override fun observeData() {
        lifecycleScope.launch { vm.balance.collect(BalanceCollector(this@WidgetPinActivity)) }
        lifecycleScope.launch { vm.items.collect(ItemListCollector(this@WidgetPinActivity)) }
        vm.withdrawEvent.observe(this) {
            WithdrawValidator.validate(AppConfig.withdrawSettings())
        }
    }

    // Shows loading first. WithdrawVideoAdCallback hides it on load and on load error.
    fun startWithdrawAd(item: CoinConfig) {
        AdStatusMonitor.reportAdStatus(AdEventTracker.EVENT_SHOWING)
        showLoading()
        WalletAds.CreateWithOptions(
            SdkOptionsBuilder.buildFullscreen(AdSlotConfig.SLOT_WITHDRAW_VIDEO_V),
            WithdrawVideoAdCallback(this@WidgetPinActivity),
        ).load()
    }

    override fun onResume() {
        super.onResume()
        // Runs collectOnResume and then refreshes every view-model source on each resume, not only
        // the first.
        Collector.collectOnResume(this)
        vm.refreshAll()
    }

    private fun setLoading(enabled: Boolean) {
        if (enabled) showLoading() else hideLoading()
    }

    // Attached to the PinSetupDialogFragment that FirstWithdrawAction opens on cancel. Confirm
    // calls sendWxLogin with the dialog's activity; cancel hides loading. Both dismiss with state
    // loss allowed.
    class ConfirmDialogCallback(
        private val dialog: PinSetupDialogFragment,
        private val activity: WidgetPinActivity
    ) : CoinPinDialogFragment.PinSetupListener {
        override fun onConfirm() {
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            activity.setLoading(false)
            dialog.dismissAllowingStateLoss()
        }
    }

    // Both buttons report, start the launch intent with a decoded value, and set hasSeenPolicy, so
    // either answer marks the policy as seen.
    class AdPolicyListener(private val activity: WidgetPinActivity) : DialogActions {
        override fun onPositive() {
            ErrorReporter.report("", "", AdEvent)
            ReferrerHelper.startLaunchIntent(
                activity,
                StringDecoder.decode("", "")
            )
            ProgressTracker.hasSeenPolicy = true
        }

        override fun onNegative() {
            ErrorReporter.report("", "", AdEvent)
            ReferrerHelper.startLaunchIntent(
                activity, StringDecoder.decode("", "")
            )
            ProgressTracker.hasSeenPolicy = true
        }

        override fun onCancelled() {
        }

        override fun onRetry() {
        }
    }


    // Confirm reports an action, calls sendWxLogin and dismisses. Cancel dismisses the first
    // dialog before showing a style-1 PinSetupDialogFragment wired to ConfirmDialogCallback,
    // giving a second prompt.
    class FirstWithdrawAction(
        private val dialog: CoinPinDialogFragment,
        private val activity: WidgetPinActivity
    ) : CoinPinDialogFragment.ConfirmDialogListener {

        override fun onConfirm() {
            EventReporter.reportAction(StringDecoder.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()

            val confirmDialog = PinSetupDialogFragment()
                .withStyle(1)
            confirmDialog.setCallback(ConfirmDialogCallback(confirmDialog, activity))
            confirmDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
    }


    class ItemListCollector(private val activity: WidgetPinActivity) : FlowCollector<List<CoinConfig>> {

        /**
         * Orders tiers by amount, ascending. For example, amounts 500, 100 and 300 become 100, 300
         * and 500.
         */
        class ItemComparator : Comparator<CoinConfig> {
            override fun compare(o1: CoinConfig, o2: CoinConfig): Int =
                compareValues(o1.amount, o2.amount)
        }

        override suspend fun emit(value: List<CoinConfig>) {
            val items = value.sortedWith(ItemComparator())
            // The second argument is passed through to updateItems unchanged.
            activity.adapter.updateItems(items, true)
            val tracker = ProgressTracker
            // The prompt happens once: the cheapest tier is shown through onWithdrawItem, and
            // markPrompted runs even for an empty list, so no later emission prompts.
            if (tracker.shouldPrompt()) {
                if (items.isNotEmpty()) activity.onWithdrawItem(items.first())
                tracker.markPrompted()
            }
        }
    }


    // Turns each emitted coin count into the balance text, either directly or by animation.
    class BalanceCollector(private val activity: WidgetPinActivity) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            animateCount(value)
        }

        private suspend fun animateCount(target: Int) {
            val text = activity.binding.tvBalance.text

            // Empty text means no earlier value. Here the count is divided by
            // rewardSettings().coinRate, which is a different source from the exchangeRate used in
            // setupViews.
            if (text.isEmpty()) {
                // No previous value: show the converted amount without animating
                activity.binding.tvBalance.text =
                    (target / AppConfig.rewardSettings().coinRate()).toString()
            } else {
                val view = activity.binding.tvBalance
                val curStr = view.text.toString()
                // A decoded marker is replaced in the current text before parsing. The remainder
                // must parse as a float, or toFloat throws.
                val fromYuan = if (curStr.contains(StringDecoder.decode("", ""))) curStr.replace(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ) else curStr
                val toYuan = CoinsCalculator.toYuan(AppConfig, target)
                // Animates over 400 ms with an accelerating curve from the shown value to
                // CoinsCalculator's converted target. CoinsUpdateListener receives each frame
                // together with the view and the suffix.
                val animator = ValueAnimator.ofFloat(fromYuan.toFloat(), toYuan).setDuration(400)
                val suffix = StringDecoder.decode("", "") + StringDecoder.decode(
                    "", ""
                ) + ""
                animator.setInterpolator(AccelerateInterpolator())
                animator.addUpdateListener(
                    CoinsUpdateListener(view, suffix)
                )
                animator.start()
            }
        }
    }

    // ── 广告加载回调 ──────────────────────────────────────────────

    class WithdrawVideoAdCallback(private val activity: WidgetPinActivity) : ads.loader.AdLoadCallback {

        /**
         * Hides loading, then shows the ad in adContainer. On a bid report, the parameters are
         * validated, a message is shown, an AdRecord is stored in AppConfig under a decoded key,
         * and an EmptyWalletHolder is dispatched on the event channel with no delay.
         */
        override fun onAdLoaded(flyweight: AdInstance) {
            activity.hideLoading()
            flyweight.show(
                activity,
                activity.binding.adContainer,
                object : AdEventListener {
                    override fun onAdBidReported(
                        uuid: String, slotId: Int, platformId: Int, adId: String,
                        price: Long, adActivityTime: Long, requestId: String
                    ) {
                        AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                        activity.hideLoading()
                        activity.showMessage(StringDecoder.decode("", ""))

                        // 记录广告结果
                        val record = AdRecord(
                            uuid, slotId, platformId, adId, price, adActivityTime
                        )
                        AppConfig.putAdRecord(
                            StringDecoder.decode("", ""),
                            record
                        )

                        val holder = EmptyWalletHolder()
                        val channel = EventBus.get(EventChannel::class.java)
                        val name = EmptyWalletHolder::class.java.name
                        EventPosts.dispatch(
                            "",
                            "",
                            name,
                            channel,
                            name,
                            holder,
                            0L
                        )
                    }

                    override fun onAdClicked() {
                    }

                    override fun onAdShowError(error: ApiError) {
                        ErrorReporter.report("", "", AdEvent)
                    }

                    override fun onAdClosed() {
                    }
                }
            )
        }

        /**
         * A load error both reports and hides loading, so the indicator from startWithdrawAd does
         * not stay up.
         */
        override fun onAdLoadError() {
            ErrorReporter.report("", "", AdEvent)
            activity.hideLoading()
        }
    }


    // Only a slot whose position equals the empty string leads to a coin dialog for its reward.
    // Any other slot is ignored.
    inner class TaskCompletedHandler(val taskCompletedMessage: TaskSlot) {
        fun handle() {
            if (taskCompletedMessage.position == "") {
                showCoinGain(taskCompletedMessage.reward)
            }
        }
    }

    // Builds the coin dialog with createCoinTaskDialog and hands it to DialogShower, passing
    // supportFragmentManager twice.
    inner class CoinDialogShower {
        fun showCoinDialog(coinNum: Int) {
            val dialog = createCoinTaskDialog(coinNum)
            val manager = supportFragmentManager
            DialogShower.show("", "", manager, "", "", dialog, manager)
        }
    }

    // Built by LoadingDialogFactory on first access. This is the dialog
    // RewardAdCallback.onAdClicked dismisses, not adDialog.
    val loadingDialog: LoadingDialog by lazy(LoadingDialogFactory)
    object LoadingDialogFactory : Function0<LoadingDialog> {
        override fun invoke(): LoadingDialog = LoadingDialog()
    }


    // Level 7 or higher and verified opens WithdrawDialog; level 7 or higher and unverified opens
    // the pin dialog with ConfirmCallback. Below level 7, VipRequiredDialog opens, and its
    // dismissal runs PermissionCallback. For example, level 5 gets the VIP dialog.
    inner class AdDialogShower {
        fun showDialogs() {
            if (UserSession.level() >= 7) {
                if (UserSession.isVerified()) {
                    val withdrawDialog = WithdrawDialog()
                    withdrawDialog.show(supportFragmentManager, "")
                } else {
                    val coinDialog = CoinPinDialogFragment()
                    coinDialog.setConfirmListener(ConfirmCallback(coinDialog))
                    coinDialog.show(supportFragmentManager, "")
                }
            } else {
                val levelDialog = VipRequiredDialog()
                levelDialog.onDismissListener = PermissionCallback(this@WidgetPinActivity)
                levelDialog.show(supportFragmentManager, "")
            }
        }
    }

    // Confirm reports an event and calls sendWxLogin with the dialog's activity. Both branches
    // dismiss with state loss allowed.
    inner class ConfirmCallback(
        private val dialog: CoinPinDialogFragment
    ) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            EventReporter.reportEvent("")
            val activity = dialog.requireActivity()
            WeChatLoginManager.sendWxLogin(activity as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    // Requests the widget pin only while ProgressTracker reports not active. The API 26
    // requirement carries over from requestPinWidget.
    inner class PermissionCallback(
        private val outer: WidgetPinActivity
    ) : ActivityListener {
        @androidx.annotation.RequiresApi(android.os.Build.VERSION_CODES.O)
        override fun onPermissionResult(activity: androidx.fragment.app.FragmentActivity) {
            if (!ProgressTracker.isActive()) {
                outer.requestPinWidget()
            }
        }
    }

    // Confirm shows the reward ad. Cancel resets ProgressTracker and redraws the progress bar so
    // the reset is visible at once.
    inner class ExitDialogCallback(
        private val outer: WidgetPinActivity,
        private val dialog: ExitDialog
    ) : CoinPinDialogFragment.Listener {
        override fun onConfirm() {
                outer.showRewardAd()
                dialog.dismissAllowingStateLoss()
            }

        override fun cancel() {
            ProgressTracker.reset()
            outer.refreshProgress()
            dialog.dismissAllowingStateLoss()
        }
    }


    // Serves as both the load callback and the event listener: once loaded, it shows the ad with
    // itself as listener. The one-argument constructor sets enabled to true; setAdLoading passes
    // its flag. A bid opens the withdraw dialogs only when enabled, and a click dismisses
    // loadingDialog.
    class RewardAdCallback(
        private val outer: WidgetPinActivity,
        private val enabled: Boolean
    ) : AdEventListener, AdLoadCallback {
        constructor(outer: WidgetPinActivity) : this(outer, true)
        override fun onAdLoaded(adFlyweight: AdInstance) = adFlyweight.show(outer, outer.binding.adContainer, this)

        override fun onAdShown() {}

        override fun onAdShowError(adError: ApiError) {}

        override fun onAdClicked() {
            outer.loadingDialog.dismissAllowingStateLoss()
        }
        override fun onAdBidReported(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
            if (enabled) {
                outer.openWithdrawDialog()
            }
        }
    }


    // Shows a loaded ad in the ad container; on failure dismisses and reports the event.
    inner class AdHostListener : AdLoadCallback {
        /**
         * A failed load finishes the activity through dismiss before the report is made.
         */
        override fun onAdLoaded(adInstance: AdInstance) {
            analytics.EventReporter.i(StringDecoder.decode("", ""))
            adInstance.show(this@WidgetPinActivity, binding.adContainer, WithdrawAdListener(this@WidgetPinActivity))
        }

        override fun onAdFailed() {
            analytics.EventReporter.i(StringDecoder.decode("", ""))
            dismiss()
            ErrorReporter.report("", "", Preferences.AdEvent)
        }
    }

    // Not enough coins for the tier: a reward ad is shown; its bid is recorded and the wallet told.
    class ClaimAdCallback(private val activity: WidgetPinActivity) : AdLoadCallback {
        /**
         * Loading is hidden on both outcomes, ending the indicator the claim button showed.
         */
        override fun onAdLoaded(adFlyweight: AdInstance) {
            activity.hideLoading()
            adFlyweight.show(activity, activity.binding.adContainer, RewardAdListener(activity, activity))
        }

        override fun onAdFailed() = activity.hideLoading()
    }

    // A coin dialog closed with coins granted: the balance and the sign progress are read again.
    class RewardEventCallback(private val activity: WidgetPinActivity) : (Int) -> Unit {
        /**
         * The coin count passed in is not used; the coins are re-read through RefreshCoinsAction.
         */
        override fun invoke(coins: Int) {
            RefreshCoinsAction.invoke()
            activity.refreshProgress()
        }
    }

    // The sync button: the balance is read again from the backend, then the sign progress shown.
    class SignSyncTask(private val activity: WidgetPinActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        /**
         * Runs on IO, so refreshProgress is switched to Main because it touches views.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            RefreshCoinsAction.invoke()
            kotlinx.coroutines.withContext(Dispatchers.Main) { activity.refreshProgress() }
        }
    }

    // Creates a new CoinDialogShower each time it runs. showCoinReward launches it once the
    // activity is resumed.
    class CoinRewardTask(private val coinNum: Int, private val activity: WidgetPinActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.CoinDialogShower().showCoinDialog(coinNum)
    }

    // The sign-in guide: confirm syncs the sign progress.
    class SignDialogAction(private val activity: WidgetPinActivity, private val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        /**
         * Uses the activity's own scope, so this sync is cancelled with the activity, unlike the
         * sync button, which uses ProcessLifecycleOwner's scope.
         */
        override fun onConfirm() {
            activity.lifecycleScope.launch(Dispatchers.IO, block = SignSyncTask(activity))
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() = dialog.dismissAllowingStateLoss()
    }
}

/**
 * Wait before setupViews requests the slot-1020 ad, when the reset flag is not set: 2000 ms.
 */
private const val AD_LOADING_DISMISS_DELAY_MS = 2_000L
