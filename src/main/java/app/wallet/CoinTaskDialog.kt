/*
 * Runs a full-screen wallet dialog that shows the coin balance and a list of withdrawal tiers,
 * then sends the user through reward ads, PIN prompts and exchange or redeem dialogs before a
 * withdrawal request goes out. Most branches read shared state held by ProgressTracker: the coin
 * and balance flows, the completed count, the current request, and the PIN, sound and widget
 * flags. Ads are loaded through AdSlotManager or Ads. Small callback classes keep a reference to
 * the dialog so they can toggle the ad container, dismiss the loading dialog or start the next
 * step. setupViews wires the listeners, flow collectors and event-bus subscriptions and starts a
 * delayed ad. onViewCreated and bindData build a second tier-list path from AppConfig and
 * WalletManager.
 */
package app.wallet

import ads.core.AdInstance
import ads.loader.AdCallback
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.bid.FirstTaskManager as NoviceTaskManager
import analytics.EventReporter
import app.adapter.ActivityListener
import app.adapter.BaseActivity
import app.adapter.BaseBindingDialogFragment
import app.adapter.SpaceItemDecoration
import app.binding.CoinTaskBinding
import app.cancel.DialogActions
import app.cancel.UserSession
import app.cancel.refreshUserInfo
import app.config.AppConfig
import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import app.loading.dialog.LoadingDialog
import app.response.WeChatAuthResult
import app.response.WeChatLoginManager
import app.sound.SoundPlayer
import app.task.reward.TaskSlot
import app.text.StringDecoder
import app.util.AdEvent
import app.util.setGone
import app.util.setVisible
import app.util.visibilityChanges
import app.webview.BrowserActivity
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createPromptFragment
import com.telrevo.mobile.ui.core.getAppChannel
import com.telrevo.mobile.ui.core.getBuildFlavor
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import app.ui.SystemBars
import records.AdRecord
import android.app.Activity.RESULT_OK
import kotlinx.coroutines.flow.FlowCollector
import eventbus.EventPosts
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import dialogs.DialogShower
import app.ads.banner.CoinsUpdateListener
import app.launch.ReferrerHelper
import reward.dialog.CoinsCalculator
import reward.dialog.VipRequiredDialog
import reward.dialog.WithdrawDialog
import com.telrevo.mobile.ui.core.createCoinTaskDialog
import ads.loader.Ads
import neo.android.ctscroge.tjb.BuildConfig.DEBUG
import analytics.Analytics
import android.view.View
import app.text.StringLookup
import app.util.NumberFormatter as CoinFormatter
import app.util.Preferences
import com.telrevo.mobile.ui.core.createCashOutDialog

/**
 * Implements WithdrawItemCallback so the tier adapter can report the selected tier through
 * onWithdrawItem, and DialogActions so a host prompt's buttons land in onPositive, onNegative and
 * onNeutral.
 */
class CoinTaskDialog : BaseBindingDialogFragment<CoinTaskBinding>(), WithdrawItemCallback, DialogActions {


    /**
     * Stays null until setupViews runs; requestWidgetPin compares its support flag with true, so a
     * call made before setup does nothing.
     */
    var appWidgetManager: AppWidgetManager? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter gets this
     * dialog as its item callback. The same adapter serves both the taskList wired in setupViews
     * and the recyclerview wired in onViewCreated.
     */
    private val taskAdapter: WalletTierAdapter by lazy {
        WalletTierAdapter(requireContext(), this)
    }

    /**
     * One shared loading dialog: the startup ad flow shows it, and the ad callbacks dismiss it
     * when an ad shows or fails, so it never stays up after a failed load.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog() }

    var loadingShown = false

    companion object {
        /**
         * The flag goes into the fragment arguments, which the fragment manager restores when the
         * dialog is recreated, unlike a constructor parameter.
         */
        fun newInstance(isNovice: Boolean = false): CoinTaskDialog {
            val dialog = CoinTaskDialog()
            val bundle = Bundle()
            bundle.putBoolean(StringDecoder.decode("", ""), isNovice)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Gives classes outside the dialog, such as RewardAdEventCallback, a way to reach the
         * private showExchangeDialog.
         */
        fun showExchangeDialogFor(dialog: CoinTaskDialog) = dialog.showExchangeDialog()
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Zero dim, so whatever lies behind the full-size window is not darkened.
     */
    override fun getDimAmount(): Float {
        return 0.0F
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CoinTaskBinding {
        return CoinTaskBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // 监听广告容器的可见性变化
        lifecycleScope.launch {
            // Collects and discards visibility changes. The safe call skips collection entirely
            // when visibilityChanges returns null.
            binding.adContainer.visibilityChanges()?.collect { }
        }

        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)

        // Asks for a refresh of the reward slot before any of the loadAd calls below use that same
        // slot.
        AdSlotManager.getInstanceLazy().refreshAd(AdSlot.REWARD)

        // 关闭按钮
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // 帮助按钮
        binding.helpButton.setOnClickListener {
            BrowserActivity.start(requireContext(),
                StringDecoder.decode("", ""))
        }

        // 历史记录按钮
        binding.historyButton.setOnClickListener {
            startActivity(Intent(requireActivity(), HistoryActivity::class.java))
        }

        // In the matching flavor, a seven-step progress row appears; a day progress of 3 shows the
        // bar at 3 of 7 and the text "3".
        if (getBuildFlavor() == StringDecoder.decode("", "")) {
            binding.progressContainer.setVisible()
            binding.progressBar.max = 7
            binding.progressBar.progress = UserSession.getDayProgress()
            binding.progressText.text = UserSession.getDayProgress().toString()

            binding.refreshButton.setOnClickListener {
                // Runs on the process-wide lifecycle scope on the IO dispatcher, so the refresh
                // keeps going even if this dialog is dismissed before it finishes.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    RefreshCoinsAction.invoke()
                }
            }

        } else {
            binding.progressContainer.setGone()
        }

        // 事件订阅：登录或绑定
        EventBus.get(EventChannel::class.java).subscribe(
            this,
            WeChatAuthResult::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: WeChatAuthResult ->
            if (getAppChannel() == StringDecoder.decode("", "")) {
                // The event arrives on the main dispatcher while the fragment is at least CREATED.
                // requireActivity is cast to BaseActivity, so a host of any other type throws
                // ClassCastException. One channel passes an empty success listener; every other
                // channel passes null.
                WeChatLoginManager.handleLoginResponse(
                    activity = requireActivity() as BaseActivity,
                    resp = event,
                    listener = object : WeChatLoginManager.LoginCallback {
                        override fun onLoginSuccess(
                            activity: FragmentActivity
                        ) {
                        }
                    })
            } else {
                WeChatLoginManager.handleLoginResponse(requireActivity() as BaseActivity,
                    event,
                    null)
            }
        }

        // 监听金币变化
        lifecycleScope.launchWhenCreated {
            // Stays in sync with every later coin emission while the lifecycle is at least
            // CREATED, dividing the raw coin count by the configured rate.
            ProgressTracker.coinsFlow.collect { coins ->
                binding.coinsText.text = (coins / AppConfig.rateConfig().rate()).toString()
            }
        }
        // Sets the text at once so a value shows before the collector's first emission; toFloat
        // keeps the fraction, e.g. 2500 coins at rate 1000 shows 2.5.
        binding.coinsText.text =
            (ProgressTracker.coinsFlow.value.toFloat() / AppConfig.rateConfig().rate()).toString()

        // 监听提现条目变化
        lifecycleScope.launchWhenCreated {
            // Each list the repository emits replaces the adapter contents through updateList.
            CoinRepository.instance.source().itemFlow().collect(taskAdapter::updateList)
        }
        binding.taskList.apply {
            adapter = taskAdapter
            // The same spacing dimension is read for both spacing arguments.
            addItemDecoration(SpaceItemDecoration(2,
                this@CoinTaskDialog.resources.getDimension(R.dimen.task_list_spacing).toInt(),
                this@CoinTaskDialog.resources.getDimension(R.dimen.task_list_spacing).toInt(),
                false))
        }

        // 任务按钮点击逻辑
        binding.taskButton.setOnClickListener {
            // Decision tree when no PIN prompt is due. A locked or claimed tier opens the exchange
            // dialog while fewer than 5 tasks are completed. From 5 on, it redeems only if a
            // current request exists, the balance reaches requiredAmount, rewardAmount is above
            // zero and canWithDraw is true. Otherwise it opens ExchangeDialogFragment for the
            // tier. Example: completed 6, balance 120, required 100, reward 3, canWithDraw true
            // leads to showRedeemDialog.
            if (!ProgressTracker.shouldShowPin()) {
                // An out-of-range selection, such as position 0 on an empty list, makes the tap do
                // nothing.
                if (taskAdapter.selectedPosition < taskAdapter.items.size) {
                    val item = taskAdapter.items[taskAdapter.selectedPosition]
                    if (item.locked || item.claimed) {
                        val completed = ProgressTracker.getCompletedCount()
                        if (completed < 5) {
                            showExchangeDialog()
                        } else {
                            val request = ProgressTracker.getCurrentRequest()
                            if (request != null &&
                                ProgressTracker.balanceFlow.value >= request.requiredAmount &&
                                (ProgressTracker.getCurrentRequest()?.rewardAmount ?: 0) > 0 &&
                                ProgressTracker.getCurrentRequest()?.task?.canWithDraw == true
                            ) {
                                showRedeemDialog()
                            } else {
                                ExchangeDialogFragment.builder.show(childFragmentManager, item)
                            }
                        }
                    } else {
                        // An open tier redeems directly once the coins reach requiredCoins and
                        // withdrawInfo is present; e.g. 3500 coins against 3000 required.
                        if (ProgressTracker.coinsFlow.value >= item.requiredCoins &&
                            item.withdrawInfo != null
                        ) {
                            showRedeemDialog()
                        } else {
                            // Tells the host an action is under way before the load. A successful
                            // load only shows a short toast, and a failed load is silent.
                            notifyHostAction()
                            AdSlotManager.getInstanceLazy()
                                .loadAd(
                                    slotId = AdSlot.REWARD,
                                    callback = object : AdLoadCallback {
                                        override fun onAdLoaded(adInstance: AdInstance) {
                                            Toast.makeText(requireActivity(),
                                             "",
                                                Toast.LENGTH_SHORT).show()
                                        }

                                        override fun onAdFailed() {
                                        }
                                    },
                                    scope = this@CoinTaskDialog.lifecycleScope
                                )
                        }
                    }
                }
            } else {
                // 弹出 PIN 对话框
                SoundPlayer.play(R.raw.pin_dialog_sound)
                // Both PIN buttons only dismiss. markPinShown runs right after the show call, so
                // shouldShowPin can change before the next tap.
                val pinDialog = CoinPinDialogFragment()
                pinDialog.setConfirmListener(object : CoinPinDialogFragment.ConfirmListener {
                    override fun onPositive() {
                        pinDialog.dismiss()
                    }
                    override fun onNegative() {
                        pinDialog.dismiss()
                    }
                })
                pinDialog.show(requireActivity().supportFragmentManager,
                    StringDecoder.decode("", ""))
                ProgressTracker.markPinShown()
            }
        }

        // 延迟或条件加载激励广告
        lifecycleScope.launch {
            // Startup ad. When the tracker reports ready, the first channel waits 2 s and plays a
            // video without the loading dialog. The second shows the loading dialog, waits 1 s and
            // plays a reward ad. Any other channel shows the loading dialog, waits 1 s and plays a
            // video. If the dialog is destroyed during a delay, the lifecycle scope cancels the
            // coroutine and no ad is requested.
            if (ProgressTracker.isAdReady()) {
                when {
                    getAppChannel() == StringDecoder.decode("", "") -> {
                        delay(2000)
                        showVideoAd(false)
                    }
                    getAppChannel() == StringDecoder.decode("", "") -> {
                        loadingDialog.show(requireActivity().supportFragmentManager,
                            StringDecoder.decode("", ""))
                        delay(1000)
                        showRewardAd(true)
                    }
                    else -> {
                        loadingDialog.show(requireActivity().supportFragmentManager,
                            StringDecoder.decode("", ""))
                        delay(1000)
                        showVideoAd(true)
                    }
                }
                // Runs as soon as the chosen show call returns, not when the ad is closed.
                ProgressTracker.onAdFinished()
            } else {
                delay(1000)
                // Without a ready flag, a video is still requested after 1 s, but no loading
                // dialog is shown first.
                showVideoAd(true)
            }
        }

        // 订阅任务事件
        EventBus.get(EventChannel::class.java).subscribe(
            this,
            TaskSlot::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { task: TaskSlot ->
            lifecycleScope.launch {
                // This subscription is active only while the fragment is at least STARTED. While a
                // PIN prompt is due, a completed task (reward above zero) also clears the due flag
                // through markPinShown before its hint shows.
                if (ProgressTracker.shouldShowPin()) {
                    if (task.isCompleted()) {
                        ProgressTracker.markPinShown()
                        showHint(task.hintMessage)
                    } else {
                        if (task.currentProgress == 1) {
                            showHint(task.hintMessage)
                        }
                    }
                } else {
                    // With no PIN prompt due, every task event's hint is shown.
                    showHint(task.hintMessage)
                }
            }
        }
    }

    // 请求固定桌面 Widget（需 API 26）
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestWidgetPin() {
        // The request carries no configuration extras and no success callback.
        // onWidgetPinRequested records the request whatever the launcher does with it, because the
        // result of requestPinAppWidget is not checked.
        val myProvider = ComponentName(requireActivity(), CoinWidgetProvider::class.java)
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(requireActivity())
                .requestPinAppWidget(myProvider, null, null)
            ProgressTracker.onWidgetPinRequested()
        }
    }

    /**
     * Empty override, so this dialog installs no drag handling of its own.
     */
    override fun setupDragListener() {
    }

    /**
     * These wrappers let the nested and outer callback classes reach private members and the lazy
     * adapter and loading dialog.
     */
    fun playCoinAnimationFor(coinNum: Int) = launchCoinAnimation(coinNum)
    fun showWithdrawDialog() = showExchangeDialog()
    fun getAdapterFor() = taskAdapter
    fun getRewardDialog() = loadingDialog
    /**
     * Despite its name, this changes only host state: true maps to notifyHostAction and false to
     * notifyHostClose; loadingDialog is not touched.
     */
    private fun showLoadingDialog(show: Boolean) = if (show) notifyHostAction() else notifyHostClose()
    private fun showToast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    /**
     * The redeem tag is hidden when the tier is affordable and has withdrawInfo, and shown
     * otherwise. A full notifyDataSetChanged follows so the adapter redraws its selection state.
     */
    override fun onWithdrawItem(withdrawItemData: CoinConfig) {
        if (ProgressTracker.coinsFlow.value >= withdrawItemData.requiredCoins &&
            withdrawItemData.withdrawInfo != null
        ) {
            binding.redeemTag.setGone()
        } else {
            binding.redeemTag.setVisible()
        }
        taskAdapter.notifyDataSetChanged()
    }

    private fun launchCoinAnimation(coinNum: Int) {
        // Waits until the dialog is resumed, so a reward that arrives while an ad covers the
        // screen animates only after the user returns.
        lifecycleScope.launchWhenResumed {
            showCoins(coinNum)
        }
    }

    /**
     * The slot comes from the novice manager's pendingCount, falling back to 1020 when that is
     * null, while the refresh after loading always targets 1020. A failed load dismisses the
     * loading dialog so it is not left on screen.
     */
    private fun showRewardAd(novice: Boolean) {
        AdSlotManager.getInstanceLazy()
            .loadAd(
                slotId = NoviceTaskManager.pendingCount ?: 1020,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(
                        adInstance: AdInstance
                    ) {
                        AdSlotManager.getInstanceLazy().refreshAd(
                            slotId = 1020
                        )
                        adInstance.show(
                            requireActivity(),
                            binding.adContainer,
                            RewardAdCallback(this@CoinTaskDialog,novice)
                        )
                    }

                    override fun onAdFailed() {
                        loadingDialog.dismissAllowingStateLoss()
                    }
                },
                scope = lifecycleScope
            )
    }

    /**
     * Holds a strong reference to the dialog and reads dialog.binding, so its callbacks must
     * arrive while the dialog's view still exists.
     */
    private class RewardAdCallback(
        private val dialog: CoinTaskDialog,
        private val novice: Boolean
    ) : AdCallback {
        override fun onAdShow() {

            // From 5 completed tasks on, an affordable next tier that has withdrawInfo starts a
            // redeem. A logged-in user goes straight to a reward-slot load handled by
            // AdDisplayListener. Anyone else first gets a PIN dialog whose confirm refreshes the
            // user info and calls showRedeemDialog.
            if (ProgressTracker.getCompletedCount()>=5){
                val access = CoinRepository.instance.source().getNextUncompletedItem()
                if (access != null && access.withdrawInfo != null && ProgressTracker.coinsFlow.value>=access.requiredCoins){
                    if (UserSession.isLoggedIn()){
                        dialog.notifyHostAction()
                        AdSlotManager
                            .getInstanceLazy()
                            .refreshAd(slotId = AdSlot.REWARD)
                        AdSlotManager
                            .getInstanceLazy()
                            .loadAd(slotId = AdSlot.REWARD, callback = AdDisplayListener(dialog), scope = dialog.lifecycleScope)
                    }else{
                        val pinDialog = CoinPinDialogFragment()
                        pinDialog.setConfirmListener(object : CoinPinDialogFragment.ConfirmListener {
                            override fun onPositive() {
                                UserSession.refreshUserInfo()
                                pinDialog.dismiss()
                                dialog.showRedeemDialog()
                            }
                            override fun onNegative() {
                                pinDialog.dismiss()
                            }
                        })
                        pinDialog.show(dialog.requireActivity().supportFragmentManager,
                            StringDecoder.decode("", ""))
                    }
                }
            }


            // Runs on every show, whichever branch above was taken.
            dialog.binding.adContainer.setVisible()
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdDismiss() {
            // The container is hidden when coins are under 80 or at least 5 tasks are done;
            // otherwise the exchange dialog opens. Example: 120 coins with 2 completions opens the
            // exchange dialog and leaves the container visible.
            if (ProgressTracker.coinsFlow.value<80 || ProgressTracker.getCompletedCount()>=5){
                dialog.binding.adContainer.setGone()
            }else{
                dialog.showExchangeDialog()
            }


            requestWidgetPinIfNeeded(dialog)
            // The 3 s wait runs on the dialog's lifecycle scope, so onAdFinished is skipped if the
            // dialog is destroyed first.
            dialog.lifecycleScope.launch {
                delay(3000)
                NoviceTaskManager.onAdFinished()
            }
        }

        override fun onAdClick() {}

        override fun onAdReward() {
            // A reward always animates a fixed 5 coins, deferred until the dialog is resumed.
            dialog.launchCoinAnimation(5)
        }

        override fun onAdFail() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        private fun requestWidgetPinIfNeeded(dialog: CoinTaskDialog) {
            // Applies only to non-debug builds with the matching flavor and channel, on API 26 or
            // higher, when no widget has been pinned yet.
            if (!DEBUG &&
                getBuildFlavor() == "" &&
                getAppChannel() == "" &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        !ProgressTracker.widgetHasPinned())
            ) {
                // Below API 28, the pin is requested only when there is no current request and no
                // pending novice count.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P &&
                    ProgressTracker.getCurrentRequest() == null &&
                    NoviceTaskManager.pendingCount == null
                ) {
                    dialog.requestWidgetPin()
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28 the pin is requested unconditionally, and runCatching swallows
                    // any exception it throws.
                    dialog.runCatching {
                        dialog.requestWidgetPin()
                    }
                }
            }
        }
    }

    /**
     * Plain video callback: it shows and hides the container and dismisses the loading dialog on
     * show or failure; it grants no reward and opens no follow-up dialog.
     */
    private class InterstitialAdCallback(
        private val dialog: CoinTaskDialog,
        private val novice: Boolean
    ) : AdCallback {
        override fun onAdShow() {
            dialog.binding.adContainer.setVisible()
            dialog.loadingDialog.dismissAllowingStateLoss()
        }

        override fun onAdDismiss() {
            dialog.binding.adContainer.setGone()
        }

        override fun onAdClick() {}

        override fun onAdReward() {}

        override fun onAdFail() {
            dialog.loadingDialog.dismissAllowingStateLoss()
        }
    }

    private fun showExchangeDialog() {
        // The bonus sound plays only while the tracker flags it, and the flag is cleared right
        // after, so it plays once per flag.
        if (ProgressTracker.shouldPlayBonusSound()) {
            SoundPlayer.play(R.raw.exchange_dialog_sound)
            ProgressTracker.markBonusSoundPlayed()
        }
        val walletDialog = createPromptFragment()
        val walletArgs = Bundle()
        // With no current request, the safe call yields null and toString turns it into the text
        // "null", so the prompt always receives a string.
        walletArgs.putString(
            StringDecoder.decode("", ""),
            ProgressTracker.getCurrentRequest()?.let { it.toJson() }.toString()
        )
        walletDialog.arguments = walletArgs
        walletDialog.setWalletItemCallback(object : WalletItemCallback {
            override fun onWalletItem(walletItemData: AdSlotRequest?) {
                val cReq = ProgressTracker.getCurrentRequest()
                // Repeats the task button's redeem test. If it fails, the exchange sheet opens on
                // the prompt's own child fragment manager for the tier at selectedPosition.
                if (cReq != null &&
                    ProgressTracker.balanceFlow.value >= cReq.requiredAmount &&
                    (ProgressTracker.getCurrentRequest()?.rewardAmount ?: 0) > 0 &&
                    ProgressTracker.getCurrentRequest()?.task?.canWithDraw == true
                ) {
                    showRedeemDialog()
                } else {
                    ExchangeDialogFragment.builder.show(
                        walletDialog.childFragmentManager, taskAdapter.items[taskAdapter.selectedPosition]
                    )
                }
            }
        })
        walletDialog.setActivityListener(object : ActivityListener {
            override fun onActivity(activity: FragmentActivity) {
                // Once the prompt reports its activity, a video ad plays only while fewer than 5
                // tasks are completed.
                if (ProgressTracker.getCompletedCount() < 5){
                    showVideoAd(false)
                }

            }
        })
        walletDialog.show(requireActivity().supportFragmentManager,
            StringDecoder.decode("", ""))
    }

    private fun showVideoAd(
        novice: Boolean
    ) {

        // Always uses slot 1020, refreshed after each load. activity?.let skips showing a loaded
        // ad if the fragment has already detached.
        AdSlotManager.getInstanceLazy()
            .loadAd(slotId =  1020,
                callback =   object : AdLoadCallback {
                    override fun onAdLoaded(
                        adInstance: AdInstance
                    ) {
                        AdSlotManager.getInstanceLazy().refreshAd(
                            slotId = 1020
                        )

                        activity?.let {
                            adInstance.show(
                                it,
                                binding.adContainer,
                                InterstitialAdCallback(this@CoinTaskDialog, novice)
                            )
                        }
                    }

                    override fun onAdFailed() {
                        loadingDialog.dismissAllowingStateLoss()
                    }
                },
                scope = lifecycleScope
            )
    }

    private fun showRedeemDialog() {
        // The start event is reported on both paths, but the end event only fires from the
        // logged-in path's dismiss listener.
        EventReporter.instance.reportStart(
            StringDecoder.decode("", "")
        )
        if (UserSession.isLoggedIn()){
            showHint(StringDecoder.decode("", ""))
            // Logged in: a hint shows, then a loading fragment whose dismissal triggers the
            // reward-slot load. The refresh below runs right after the fragment is shown, before
            // that load.
            val loadingFragment  = LoadingDialogFragment()
            loadingFragment.dismissListener = object : ActivityListener{
                override fun onActivity(activity: FragmentActivity) {
                    EventReporter.instance.reportEnd(
                        StringDecoder.decode("", "")
                    )
                    AdSlotManager
                        .getInstanceLazy()
                        .loadAd(slotId = AdSlot.REWARD, callback = AdDisplayListener(this@CoinTaskDialog), scope = this@CoinTaskDialog.lifecycleScope)
                }
            }
            loadingFragment.show(childFragmentManager,StringDecoder.decode("", "") )
            AdSlotManager
                .getInstanceLazy()
                .refreshAd(slotId = AdSlot.REWARD)
        }else{
            // Not logged in: confirming the PIN closes it, marks the host busy and loads the
            // reward slot. Cancelling only closes the PIN dialog, so no ad loads.
            val pinDialog = CoinPinDialogFragment()
            pinDialog.setConfirmListener(object : CoinPinDialogFragment.ConfirmListener {
                override fun onPositive() {
                    pinDialog.dismiss()
                    notifyHostAction()
                    AdSlotManager
                        .getInstanceLazy()
                        .loadAd(slotId = AdSlot.REWARD,
                            callback = AdDisplayListener(this@CoinTaskDialog), scope = this@CoinTaskDialog.lifecycleScope)
                }

                override fun onNegative() {

                    pinDialog.dismiss()
                }
            })
            pinDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }

    }

    /**
     * Load handler shared by the redeem paths: it refreshes the reward slot and shows the ad with
     * AdDisplayChecker. A failed load is ignored.
     */
    private class AdDisplayListener(
        private val dialog: CoinTaskDialog
    ) : AdLoadCallback {

        override fun onAdLoaded(adInstance: AdInstance) {
            AdSlotManager.getInstanceLazy().refreshAd(
                slotId = AdSlot.REWARD
            )
            adInstance.show(
                dialog.requireActivity(),
                dialog.binding.adContainer,
                AdDisplayChecker(dialog)
            )
        }

        override fun onAdFailed() {
        }

        private class AdDisplayChecker(
            private val dialog: CoinTaskDialog
        ) : AdCallback {
            @RequiresApi(Build.VERSION_CODES.Q)
            override fun onAdShow() {

                // Waits 500 ms after the ad appears and then reads the widget service from the
                // activity. The coroutine is cancelled if the dialog's lifecycle ends during the
                // wait.
                dialog.lifecycleScope.launch {
                    delay(500)
                    val widgetManager =
                        dialog.requireActivity().getSystemService(Context.APPWIDGET_SERVICE)
                                as AppWidgetManager
                    if (widgetManager.isRequestPinAppWidgetSupported
                        && (getBuildFlavor() == ""
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && !ProgressTracker.widgetHasPinned())
                    ) {
                        // Before asking for the widget pin, this stops any sound and clears the
                        // tracker's current request. Until a new request is set, every redeem
                        // check that needs getCurrentRequest() fails.
                        dialog.loadingShown = false
                        SoundPlayer.stop()
                        ProgressTracker.setCurrentRequest(null)
                        dialog.requestWidgetPin()
                    }
                }
            }

            override fun onAdDismiss() {}

            override fun onAdClick() {}

            override fun onAdReward() {}

            override fun onAdFail() {}
        }

    }

    // 关闭时发送 ViewTag 事件，用于通知外部
    override fun onDismiss(dialog: DialogInterface) {
        // super runs first so the base class finishes its own dismissal before the ViewTag event
        // is posted with no delay.
        super.onDismiss(dialog)
        val eventView = ViewTag("")
        EventBus.get(EventChannel::class.java).post(
            type = ViewTag::class.java.name,
            data = eventView,
            delayMillis = 0L
        )
    }

    override fun onPositive() {
        // Both the positive and negative answers release the host; only the negative one also
        // reports through ErrorReporter.
        notifyHostClose()
    }

    override fun onNegative() {
        notifyHostClose()
        ErrorReporter.report("", "", AdEvent)
    }

    override fun onNeutral() {}


    inner class TaskCompletedHandler(private val taskCompletedMessage: TaskSlot) {
        fun run() {
            // Animates the event's reward amount only when the event's position text matches the
            // decoded key.
            if (taskCompletedMessage.position == StringDecoder.decode("", "")) {
                playCoinAnimationFor(taskCompletedMessage.reward)
            }
        }
    }

    /**
     * Serves as the VipRequiredDialog dismiss listener in showExitDialog. A widget pin is
     * requested once the activity is ready, unless the tracker reports completion.
     */
    inner class ActivityReadyCallback : ActivityListener {
        @RequiresApi(Build.VERSION_CODES.O)
        override fun onActivityReady(activity: FragmentActivity) {
            if (!ProgressTracker.isComplete()) {
                requestWidgetPin()
            }
        }
    }

    /**
     * Confirm reports an event, sends a login request from the PIN dialog's activity, which must
     * be a BaseActivity, and closes the dialog. Cancel only closes it.
     */
    class ExitDialogCallback(val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            EventReporter.instance.reportEvent(StringDecoder.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    class ConfirmDialogCallback(val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            EventReporter.instance.reportEvent(StringDecoder.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    inner class WithdrawDialogAdCallback : ads.loader.AdLoadCallback {
        /**
         * The exchange dialog opens as soon as the ad loads, again when a bid is reported, and
         * also when loading fails, so each outcome ends with it shown.
         */
        override fun onAdLoaded(adFlyweight: AdInstance) {
            showWithdrawDialog()
            val activity = requireActivity()
            val container = binding.adContainer
            adFlyweight.show(activity, container, object : AdEventListener {
                override fun onAdShown() {}
                override fun onAdShowError(adError: ApiError) {
                    ErrorReporter.report("", "", AdEvent.ERROR)
                }
                override fun onAdClicked() {}
                override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String,
                                             price: Long, adActivityTime: Long, requestId: String) {
                    // After validation, the bid is saved in AppConfig as an AdRecord, and an
                    // EmptyWalletHolder event is registered on the channel with zero delay.
                    AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                    showWithdrawDialog()
                    showHint(StringDecoder.decode("", ""))
                    AppConfig.save(StringDecoder.decode("", ""),
                        AdRecord(uuid, slotId, platformId, adId, price, adActivityTime))
                    val holder = EmptyWalletHolder()
                    val bus = EventBus.instance.get(EventChannel::class.java)
                    EventPosts.register("", "", EmptyWalletHolder::class.java.name,
                        bus, EmptyWalletHolder::class.java.name, holder, 0L)
                }
            })
        }
        override fun onAdLoadFailed() {
            ErrorReporter.report("", "", AdEvent.ERROR)
            showWithdrawDialog()
        }
    }

    inner class LoadingStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onLoadingChanged(value)
        }

        suspend fun onLoadingChanged(loading: Boolean) {
            // Only true has an effect: it sets the hosting activity's result to OK. false leaves
            // the result unchanged.
            if (loading) {
                // 设置结果为OK
                SystemBars.setActivityResult(requireActivity(), RESULT_OK)
            }
        }
    }

    inner class ItemListCollector : FlowCollector<List<CoinConfig>> {
        override suspend fun emit(value: List<CoinConfig>) {
            onItemsUpdated(value)
        }

        suspend fun onItemsUpdated(list: List<CoinConfig>) {
            // Sorts ascending by order, so orders 3, 1, 2 become 1, 2, 3. The first entry then
            // drives onWithdrawItem and the redeem tag.
            val sortedList = list.sortedWith(ItemOrderComparator())
            val adapter = getAdapterFor()
            adapter.submitList(sortedList, true)

            // An empty list skips onWithdrawItem, so the redeem tag keeps its previous state.
            if (sortedList.isNotEmpty()) {  // 确保列表不为空
                val firstItem = sortedList.first()  // 获取排序后的列表第一项
                onWithdrawItem(firstItem)
            }
        }

        inner class ItemOrderComparator : Comparator<CoinConfig> {
            override fun compare(o1: CoinConfig, o2: CoinConfig): Int {
                return compareValues(o1.order, o2.order)
            }
        }
    }


    // Picks the dialog by user level and verification state.
    private fun showExitDialog() {
        // Level 7 or higher and unverified gets the PIN dialog with ExitDialogCallback. Level 7 or
        // higher and verified falls through to WithdrawDialog. Any lower level gets
        // VipRequiredDialog, whatever its verification state.
        if ((UserSession.instance.getLevel() >= 7)) {
            if ((!UserSession.instance.isVerified())) {
                val dialog = CoinPinDialogFragment()
                val callback = ExitDialogCallback(dialog)
                dialog.setConfirmListener(callback)
                val fm = requireActivity().supportFragmentManager
                dialog.show(fm, StringDecoder.decode("", ""))
                return
            }
        } else {
            val dialog = VipRequiredDialog()
            val callback = ActivityReadyCallback()
            dialog.dismissListener = callback
            val fm = requireActivity().supportFragmentManager
            dialog.show(fm, StringDecoder.decode("", ""))
            return
        }
        val dialog = WithdrawDialog()
        val fm = requireActivity().supportFragmentManager
        dialog.show(fm, StringDecoder.decode("", ""))
    }

    /**
     * Positive and negative both start the same launch intent and report the same event; cancel
     * and retry do nothing.
     */
    class ActionListener(private val dialog: CoinTaskDialog) : DialogActions {
        override fun onCancelled() {}

        override fun onNegative() {
            ReferrerHelper.instance.startLaunchIntent(dialog.requireActivity(), StringDecoder.decode("", ""))
            ErrorReporter.report("", "", AdEvent.event)
        }

        override fun onPositive() {
            ReferrerHelper.instance.startLaunchIntent(dialog.requireActivity(), StringDecoder.decode("", ""))
            ErrorReporter.report("", "", AdEvent.event)
        }

        override fun onRetry() {}
    }

    class CoinCountCollector(private val dialog: CoinTaskDialog) : FlowCollector<Int> {
        override suspend fun emit(value: Int): Unit {
            animateCount(value)
        }

        // Sets the count directly the first time, animates from the shown value afterwards.
        private suspend fun animateCount(count: Int) {
            // An empty text view marks the first emission, which writes count divided by the rate
            // without animating.
            if (dialog.getBinding().coinCount.getText().length == 0) {
                val coins = (count / AppConfig.instance.getCoinsCalculator().getRate())
                dialog.getBinding().coinCount.text = ("" + coins)
                return
            }
            val view = dialog.getBinding().coinCount
            val current = view.getText().toString()
            // The marker substring is removed before parsing; any other non-numeric text left over
            // makes toFloat throw NumberFormatException.
            val fromValue = if (current.contains(StringDecoder.decode("", "")))
                current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            else
                current
            // Animates over 400 ms with an accelerating curve from the shown value to the
            // calculated total. CoinsUpdateListener writes each frame to the view with the built
            // suffix.
            val animator = ValueAnimator.ofFloat(fromValue.toFloat(), CoinsCalculator.calculate(AppConfig.instance, count))
                .setDuration(400L)
            val sb = StringBuilder().append(StringDecoder.decode("", ""))
                .append(StringDecoder.decode("", ""))
            val suffix = sb.append("").toString()
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(CoinsUpdateListener(view, suffix))
            animator.start()
        }
    }

    /**
     * Each invoke builds a new LoadingDialog, separate from the lazy loadingDialog field.
     */
    object LoadingDialogFactory : Function0<LoadingDialog> {
        override fun invoke(): LoadingDialog {
            return LoadingDialog()
        }
    }

    private suspend fun showCoins(coinNum: Int): Unit {
        val fragment = createCoinTaskDialog(coinNum)
        val activity = getActivity()
        // Returns without showing anything if the fragment has lost its activity.
        if (activity == null) {
            return
        }
        val fm = activity.getSupportFragmentManager()
        DialogShower.show("", "", fm, "", "", fragment, fm)
    }

    /**
     * Validates the bid fields and, when constructed with the flag set, opens the exchange dialog.
     * A click dismisses the shared loading dialog.
     */
    class RewardAdEventCallback(
        private val dialog: CoinTaskDialog,
        private val showExchangeDialog: Boolean
    ) : AdEventListener {
        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
            if (showExchangeDialog) {
                CoinTaskDialog.showExchangeDialogFor(dialog)
            }
        }

        override fun onAdClicked() {
            dialog.getRewardDialog().dismissAllowingStateLoss()
        }

        override fun onAdShowError(adError: ApiError) {
        }

        override fun onAdShown() {
        }
    }

    /**
     * Same behaviour as RewardAdEventCallback: validation, the optional exchange dialog, and
     * loading-dialog dismissal on click.
     */
    class InterstitialAdEventCallback(
        private val dialog: CoinTaskDialog,
        private val showExchangeDialog: Boolean
    ) : AdEventListener {
        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
            if (showExchangeDialog) {
                CoinTaskDialog.showExchangeDialogFor(dialog)
            }
        }

        override fun onAdClicked() {
            dialog.getRewardDialog().dismissAllowingStateLoss()
        }

        override fun onAdShowError(adError: ApiError) {
        }

        override fun onAdShown() {
        }
    }


    /**
     * Set in bindData from walletVisible and forced to false when no wallet data exists;
     * onWalletChanged shows the balance only while it is true.
     */
    private var coinVisible: Boolean = false

    private val taskRecyclerLayout by lazy { DoNotKillLinearManager(requireContext()) }

    fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): CoinTaskBinding {
        return CoinTaskBinding.inflate(inflater, parent, false)
    }

    fun onViewCreated(
        binding: CoinTaskBinding,
        savedInstanceState: Bundle?
    ) {
        binding.apply {
            tvCoinType.text = getString(R.string.coin)
            recyclerview.layoutManager = taskRecyclerLayout
            recyclerview.adapter = taskAdapter
            // In this path, a reward-ad tier shows an ad first and withdraws only after the bid is
            // reported, unless the config preloads video. Every other tier withdraws at once.
            taskAdapter.onWithdrawItem = { withdrawItemData ->
                if (withdrawItemData.rewardAd && !AppConfig.current().preloadWechatVideoPad) {
                    requestAd()
                } else requestWithdraw(withdrawItemData)
            }
            Analytics.reportDisplay()
            // adDialog runs after the display report and decides on its own whether a popup is
            // needed.
            adDialog()
        }
    }

    private fun onWalletChanged(data : AdSlotRequest?) {
        with(binding.tvCoin) {
            // Shows the formatted wechatCoinBalance only while coinVisible is true and data
            // exists. Otherwise the view turns INVISIBLE, which keeps its layout space.
            if (coinVisible && data != null) {
                visibility = View.VISIBLE
                text = CoinFormatter.format(data.wechatCoinBalance)
                return
            }
            visibility = View.INVISIBLE
        }
    }

    private fun bindData() {
       // Preloading skips the first call, because the tag starts out false and is only set to true
       // afterwards. Every later call preloads the fullscreen reward ad.
       if (AppConfig.current().preloadWechatVideoPad) {
            if (Preferences.Load.tag) Ads.preloadFullscreenAd(AdSlot.REWARD, null)
            Preferences.Load.tag = true
        }
        with(binding) {
            coinVisible = AppConfig.current().walletVisible
            // The withdrawal rules text is filled only when the wallet section is visible.
            tvWithdrawHint.visibility = if (AppConfig.current().walletVisible) {
                tvWithdrawDesc.text = AppConfig.current().cashWithdrawalRules
                View.VISIBLE
            } else View.GONE
            if (WalletManager.walletData != null) {
                // Wallet data flagged with recordFlag and no pending wallet triggers a refresh
                // with null before the current data is shown.
                if (WalletManager.walletData!!.recordFlag && WalletManager.pendingWallet == null) {
                    WalletManager.refreshWalletData(null)
                }
                onWalletChanged(WalletManager.walletData)
            } else {
                coinVisible = false
                tvCoin.visibility = View.INVISIBLE
            }
            // A not-recommended config status replaces the list with the off notice.
            if (FlagManager.currentStatus.isConfigNotRecommended()) {
                tvConfigOff.visibility = View.VISIBLE
                recyclerview.visibility = View.GONE
            } else {
                tvConfigOff.visibility = View.GONE
                recyclerview.visibility = View.VISIBLE
                // The pending wallet is cleared only when it equals the current wallet data.
                if (WalletManager.pendingWallet == WalletManager.walletData) {
                    WalletManager.pendingWallet = null
                }
                if (WalletManager.walletData != null)
                    taskAdapter.setWalletAmount(WalletManager.walletData!!.wechatCoinBalance)
                val list = mutableListOf<CoinConfig>()
                list += AppConfig.current().coinConfigs
                // When the config supplies no tiers, three built-in CoinConfig entries fill the
                // list.
                if (list.isEmpty()) {
                    list += CoinConfig(40000, true, 40000)
                    list += CoinConfig(20000, true, 20000)
                    list += CoinConfig(10000, true, 10000)
                }
                taskAdapter.updateList(list)
            }
        }
    }

    private fun requestAd() {
        Analytics.reportRequest()
        // The ad renders into adContainer, and WithdrawAdDisplayListener issues the withdrawal
        // once the bid is reported.
        Ads.load(
            requireActivity(),
            AdSlot.REWARD,
            binding.adContainer,
            WithdrawAdDisplayListener(this)
        )
    }

    private fun requestWithdraw(withdrawItemData: CoinConfig) {
        // The host is marked busy before the request; the result callback releases it through
        // showLoadingDialog(false).
        showLoadingDialog(true)
        Analytics.reportRequest()
        ProgressTracker.requestWithdraw(withdrawItemData, object : WithdrawResultCallback {
            override fun onWithdrawResult(
                withdrawErrorCode: WithdrawErrorCode,
                withdrawItemData: CoinConfig
            ) {
                Analytics.reportReceived()
                showLoadingDialog(false)
                if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                    notifyHostClose()
                    activity?.apply {
                        // The amount shown is coins divided by coinRate before formatting; e.g.
                        // 20000 coins at rate 10000 passes 2.
                        createCashOutDialog(CoinFormatter.format(withdrawItemData.coins / AppConfig.current().coinRate).toString())
                            .show(
                                supportFragmentManager,
                                "withdrawSuccess"
                            )
                    }
                    // For reward-ad tiers, a successful withdrawal restarts the tracker and
                    // schedules a TaskSlot and a follow-up task, each with no delay.
                    if (withdrawItemData.rewardAd) {
                        ProgressTracker.start()
                        val slotTask = TaskSlot("", 0)
                        EventBus.get(EventChannel::class.java)
                            .schedule(TaskSlot::class.java.name, slotTask, 0L)
                        val followUpTask = WithdrawFollowUpTask()
                        EventBus.get(EventChannel::class.java)
                            .schedule(WithdrawFollowUpTask::class.java.name, followUpTask, 0L)
                    }
                } else {
                    Analytics.reportDisplay()
                    Analytics.reportDismiss()
                    // Not enough records closes quietly. A debt error first sets isDebtNeedClear,
                    // and every other code shows its message as a toast.
                    if (withdrawErrorCode == WithdrawErrorCode.RECORD_NOT_ENOUGH
                    )
                        notifyHostClose()
                    else {
                        if (withdrawErrorCode == WithdrawErrorCode.DEBT_NEED_CLEAR) {
                            WalletManager.isDebtNeedClear = true
                        }
                        showToast(withdrawErrorCode.msg)
                    }
                }
            }
        })
    }

    private fun adDialog() {
        // Flag 1 builds the popup from config and falls back to a fixed title when the configured
        // one is empty. Flag 2 uses the default texts with no cancel button. Any other value shows
        // nothing.
        val data: DialogData? =
            when (AppConfig.secondaryWithdrawalFlag()) {
                1 -> {
                    val title = AppConfig.current().secondWithdrawalPopup.popupTitle
                    val content = AppConfig.current().secondWithdrawalPopup.popupContent
                    DialogData(
                        title = title.ifEmpty { "小程序更安全" },
                        content = Analytics.txtParse(content),
                        buttonConfirm = AppConfig.current().secondWithdrawalPopup.btnText,
                        buttonCancel = "取消"
                    )
                }
                2 -> DialogData(
                    title = defaultNewPopTitle,
                    content = defaultNewPopMsg,
                    cancelVisible = false,
                    buttonConfirm = "我没有微信号",
                    buttonCancel = null,
                )
                else -> null
            }

        // The tag is cleared before the popup is shown, so it appears at most once until the
        // preference is set again.
        if (Preferences.AdEvent.tag && data != null) {
            Preferences.AdEvent.tag = false
            Analytics.reportDisplay()
            CoinPinDialogFragment.create(data).show(parentFragmentManager, "td")
        }
    }

    /**
     * Same confirm and cancel pattern as ExitDialogCallback, but it reports through
     * Analytics.reportConfirm.
     */
    private class WithdrawConfirmListener(val dialog: CoinPinDialogFragment) : CoinPinDialogFragment.ConfirmDialogListener {
        override fun onConfirm() {
            Analytics.reportConfirm(StringLookup.decode("", ""))
            WeChatLoginManager.sendWxLogin(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    private class WithdrawAdDisplayListener(val dialog: CoinTaskDialog) :
        AdLoadCallback {

        class RewardAdListener(val dialog: CoinTaskDialog) :
            AdEventListener {
            override fun onAdShown() {}

            /**
             * A show error releases the host and reports the failure; no withdrawal is attempted.
             */
            override fun onAdShowError(adError: ApiError) {
                dialog.notifyHostClose()
                ErrorReporter.report("", "", Preferences)
            }

            override fun onAdClicked() {}

            override fun onAdBidReported(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                Analytics.reportBid(StringLookup.decode("", ""))
                //广告激励回调后请求提现
                if (dialog.taskAdapter.position < dialog.taskAdapter.items.size) {
                    ProgressTracker.requestWithdraw(dialog.taskAdapter.items[dialog.taskAdapter.position], object :
                        WithdrawResultCallback {
                        override fun onWithdrawResult(
                            withdrawErrorCode: WithdrawErrorCode,
                            withdrawItemData: CoinConfig
                        ) {
                            Analytics.reportWithdraw(StringLookup.decode("", ""))
                            // Success mirrors requestWithdraw's success path: it releases the
                            // host, shows the cash-out dialog and, for reward-ad tiers, schedules
                            // the follow-up tasks.
                            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                dialog.notifyHostClose()
                                dialog.activity?.apply {
                                    createCashOutDialog(
                                        CoinFormatter.format(
                                            withdrawItemData.coins / AppConfig.current().coinRate
                                        ).toString()
                                    )
                                        .show(
                                            supportFragmentManager,
                                            StringLookup.decode("", "")
                                        )
                                }
                                if (dialog.taskAdapter.items[dialog.taskAdapter.position].rewardAd) {
                                    ProgressTracker.start()
                                    // Queue the follow-up tasks with no delay
                                    val slotTask = TaskSlot("", 0)
                                    EventBus.get(EventChannel::class.java)
                                        .schedule(TaskSlot::class.java.name, slotTask, 0L)
                                    val followUpTask = WithdrawFollowUpTask()
                                    EventBus.get(EventChannel::class.java)
                                        .schedule(WithdrawFollowUpTask::class.java.name, followUpTask, 0L)
                                }
                            } else {
                                // Any other result code releases the host and reports an error; no
                                // toast is shown here.
                                Analytics.reportWithdraw(StringLookup.decode("", ""))
                                dialog.notifyHostClose()
                                ErrorReporter.report("", "", Preferences)
                            }
                        }
                    })
                } else {
                    Analytics.reportWithdraw(StringLookup.decode("", ""))
                    dialog.notifyHostClose()
                    ErrorReporter.report("", "", Preferences)
                }
            }
        }

        override fun onAdLoaded(adFlyweight: AdInstance) {
            Analytics.reportAdEvent(StringLookup.decode("", ""))
            adFlyweight.show(
                dialog.requireActivity(),
                dialog.binding.adContainer,
                RewardAdListener(dialog)
            )
        }

        /**
         * A failed load releases the host so it is not left in the busy state, then reports the
         * error.
         */
        override fun onAdLoadFailed() {
            Analytics.reportAdEvent(StringLookup.decode("", ""))
            dialog.notifyHostClose()
            ErrorReporter.report("", "", Preferences)
        }
    }
}

// The task event as the coin-task dialog reads it: done once it carries a reward; its hint is its position text.
private fun TaskSlot.isCompleted() = reward > 0
private val TaskSlot.hintMessage get() = position
private val TaskSlot.currentProgress get() = reward
