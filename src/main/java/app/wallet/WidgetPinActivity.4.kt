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
import app.config.AppConfig as ConfigManager
import app.databinding.ActivityWidgetPinBinding
import eventbus.EventBus as ApplicationScopeViewModelProvider
import eventbus.EventBus2 as EventBusCore
import app.launch.SplashViewModel
import app.loading.dialog.LoadingDialog
import app.reward.RewardEvent
import app.reward.RewardHandler
import app.sound.SoundPlayer
import app.task.reward.TaskSlot
import app.text.StringLookup
import app.ui.ActivityResults.enableEdgeToEdge
import app.ui.ActivityResults.getStatusBarHeight
import app.util.AdEvent
import app.util.setGone
import app.util.setVisible
import app.webview.BrowserActivity
import app.withdraw.WithdrawConfirmDialog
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

class WidgetPinActivity : BaseActivity(),
    WithdrawItemCallback,
    DialogActions
{

    // region - Properties

    private val binding: ActivityWidgetPinBinding by lazy {
        ActivityWidgetPinBinding.inflate(layoutInflater)
    }

    private val viewModel: SplashViewModel by viewModels()
    private val adDialog: LoadingDialog by lazy { LoadingDialog() }
    var appWidgetManager: AppWidgetManager? = null

    override fun getBinding(): ActivityWidgetPinBinding = binding
    override fun getViewModel(): SplashViewModel = viewModel
    fun getAdDialog(): LoadingDialog = adDialog
    override fun getScreenName(): String = StringLookup.decode("", "")

    // endregion

    // region - Adapter

    val adapter: RewardAdapter by lazy {
        RewardAdapter(this, this)
    }

    // endregion

    // region - Lifecycle

    override fun setupViews() {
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
        appWidgetManager = AppWidgetManager.getInstance(this)

        AdSlotManager.getInstanceLazy().loadAd(2000)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnShowAd.setOnClickListener {
            BrowserActivity.start(this, StringLookup.decode("", ""))
        }
        binding.btnHistory.setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }

        val eventBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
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
            ProgressTracker.coins.collect(
                BalanceCollector(this@WidgetPinActivity)
            )
        }
        binding.tvBalance.text = (ProgressTracker.coins.value.toFloat() /
                ConfigManager.getConfig().exchangeRate()).toString()
        lifecycleScope.launchWhenCreated {
            CoinRepository.instance.itemFlow()
                .collect(ItemListCollector(this@WidgetPinActivity))
        }
        binding.rewardList.adapter = adapter
        val spacing = resources.getDimension(R.dimen.AAm4m834mmm).toInt()
        binding.rewardList.addItemDecoration(
            SpaceItemDecoration(2, spacing, spacing, false)
        )
        binding.btnClaim.setOnClickListener {
            // A withdraw item has to be selected first
            if (adapter.selectedPosition != -1) {
                if (ProgressTracker.isFirstWithdraw()) {
                    SoundPlayer.play(R.raw.Add1210dddA)
                    val dialog = CoinPinDialogFragment()
                    dialog.setOnActionListener(FirstWithdrawAction(dialog, this))
                    dialog.show(supportFragmentManager, StringLookup.decode("", ""))
                    ProgressTracker.markFirstWithdraw()
                } else if (adapter.selectedPosition < adapter.items.size) {
                    val item = adapter.items[adapter.selectedPosition]
                    if (!item.isSignItem && !item.isTaskItem) {
                        if (ProgressTracker.coins.value.toInt() >= item.amount && item.extra != null) {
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
                        if (ProgressTracker.loginDays() >= 5) {
                            val slot = ProgressTracker.currentSlot()
                            val taskReached = slot != null &&
                                    ProgressTracker.taskCount.value.toInt() >= slot.requiredTaskCount
                            if (taskReached) {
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
                EventReporter.reportError("", "", AdEvent.ERROR)
            }
        }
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
        val taskBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        taskBus.observeEvent(
            this,
            TaskSlot::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { slot: TaskSlot ->
            lifecycleScope.launch(block = TaskCompletedHandler(slot, this))
        }
    }

    // endregion

    // region - RewardItemCallback

    override fun onWithdrawItem(withdrawItemData: CoinConfig) {
        val currentCoins = ProgressTracker.coins.value
        if (currentCoins.toInt() >= withdrawItemData.amount && withdrawItemData.extra != null) {
            // withdrawable
            binding.statusIcon.setImageResource(R.drawable.Fc6671cccFc)
            binding.statusText.text = StringLookup.decode("", "")
            binding.statusText.setTextColor(Color.parseColor(StringLookup.decode("", "")))
        } else {
            // show lacking
            binding.statusIcon.setImageResource(R.drawable.Fbb18F3bbb)
            binding.statusText.setTextColor(Color.parseColor(StringLookup.decode("", "")))
            binding.statusText.text = StringLookup.decode("", "") +
                    (withdrawItemData.amount - currentCoins.toInt()) / 100.0f + ""
        }
        adapter.notifyDataSetChanged()
        binding.withdrawContainer.setVisible()
        binding.btnClaim.setImageResource(R.drawable.DDo597oo0oo)
    }

    // endregion

    // region - Widget

    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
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
        AdSlotManager.getInstanceLazy().showAd(1020, callback = object : AdLoadCallback {
            override fun onAdLoaded(ad: AdInstance) {
                AdSlotManager.getInstanceLazy().loadAd(1020)
                val container = binding.adContainer
                ad.show(
                    this@WidgetPinActivity,
                    container,
                    BannerAdCallback(this@WidgetPinActivity, visible)
                )
            }

            override fun onAdFailed() {
                getAdDialog().dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    fun showCoinReward(coinNum: Int) {
        lifecycleScope.launchWhenResumed(CoinRewardTask(coinNum, this))
    }

    // endregion

    // region - Action

    fun refreshProgress() {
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

    fun showWithdrawDialog() {
        if (ProgressTracker.shouldPlaySound()) {
            SoundPlayer.play(R.raw.AA986l1llll)
            ProgressTracker.consumeSound()
        }
        val sheet = WalletDialogFragment()
        val args = Bundle()
        val key = StringLookup.decode("", "")
        val slot = ProgressTracker.currentSlot()
        args.putString(key, slot?.let { WalletJson.toJson(it) }.toString())
        sheet.arguments = args
        sheet.walletSelectListener = object : WalletSelectListener {
            override fun onWalletSelected(walletItemData: WalletItemData?) {
                val currentSlot = ProgressTracker.currentSlot()
                val taskReached = currentSlot != null &&
                        ProgressTracker.taskCount.value.toInt() >= currentSlot.requiredTaskCount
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
        finishLoading()
    }

    override fun onNegative() {
        finishLoading()
        EventReporter.reportError("", "", AdEvent.ERROR)
    }

    override fun onRetry() {}

    override fun onDismiss2() {}

    // endregion

    // region - Dialogs

    /**
     * Reports the click and shows the ad of slot 2000 behind a loading indicator.
     */
    fun showRewardAd() {
        Analytics.reportClick(StringLookup.decode("", ""))
        showLoading()
        AdSlotManager.getInstanceLazy().showAd(2000, callback = object : AdLoadCallback {
            override fun onAdLoaded(ad: AdInstance) {
                val activity = this@WidgetPinActivity
                if (activity != null) {
                    activity.hideLoading()
                    val container = activity.binding.adContainer
                    ad.show(activity, container, InterstitialAdCallback(activity, activity))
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
            dialog.setOnActionListener(DialogDismissAction(dialog))
            dialog.show(supportFragmentManager, StringLookup.decode("", ""))
        }
    }

    // endregion

    override fun onBackPressed() {
        super.onBackPressed()
        val event = WalletClosedEvent("")
        val eventBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        eventBus.postEvent(WalletClosedEvent::class.java.name, event, 0L)
    }
}

private const val AD_LOADING_DISMISS_DELAY_MS = 2_000L
