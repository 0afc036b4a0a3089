/*
 * Chooses and shows channel-specific dialogs, screens and overlays for tasks, coin rewards,
 * cash-out, progress and ads. Each factory reads one of the getters near the end and matches it in
 * a when against decoded strings. The first matching branch decides which fragment class is built,
 * and the else branch covers every unmatched value. showTaskDialog and showRewardDialog go further
 * and display the result, and showRewardDialog builds its dialog through createAdDialog. The two
 * overlay helpers run on the main thread in GlobalScope, add a view to the window's decor view,
 * and in most paths hide it again later.
 */
package com.telrevo.mobile.ui.core

import session.AppSession
import membership.MembershipState
import binding.DelayedOverlayBinding
import binding.HintViewBinding
import ads.bid.AdCountdownFragment
import ads.bid.RewardAdDialogFragment
import ads.bid.AdInterstitialDialog
import ads.bid.PopupAdFragment
import ads.bid.AdWaitDialog
import ads.bid.IntroDialogFragment
import ads.bid.InterstitialActivity
import reward.dialog.RewardCountdownDialog
import ads.bid.RewardDialogFragment
import ads.bid.SplashAdDialog
import ads.loader.AdSlotManager
import app.adapter.BaseBindingDialogFragment
import app.adapter.CloseListener
import app.adapter.WalletDialogFragment
import app.loading.dialog.AutoProgressDialogAlt
import app.loading.dialog.AutoProgressDialogNoDim
import app.loading.dialog.ProgressDialog
import app.loading.dialog.ProgressDialogFragment
import app.loading.dialog.ProgressDialogWithAltSoundFragment
import app.loading.dialog.ProgressDialogWithSoundFragment
import settings.SettingsDialog
import app.text.StringDecoder
import app.util.Preferences
import app.util.setGone
import app.wallet.CashPopupDialog
import app.wallet.CashSuccessDialog
import app.wallet.CoinTaskDialog
import wallet.PromptWalletFragment
import reward.dialog.CoinRewardDialog
import reward.dialog.CoinRewardDialog2
import reward.dialog.CounterOverlay
import reward.dialog.RewardBaseDialog
import reward.dialog.NoviceTaskDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the task entry point for the current app channel, either as a dialog fragment on the given
 * activity's supportFragmentManager or by starting InterstitialActivity. The activity parameter
 * defaults to the receiver, so a caller can pass a different host activity. Unmatched channels get
 * AdCountdownFragment, the same class as one named branch.
 */
fun FragmentActivity.showTaskDialog(activity: FragmentActivity = this) {
    when (getAppChannel()) {
        StringDecoder.decode("", "") -> {
            val adDialog = RewardCountdownDialog.newInstance(true)
            adDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "") -> {
            // Starts a separate activity instead of showing a dialog. This branch and the next one
            // do the same thing for two different channel values.
            val target = Intent(activity, InterstitialActivity::class.java)
            activity.startActivity(target)
        }
        StringDecoder.decode("", "") -> {
            val target = Intent(activity, InterstitialActivity::class.java)
            activity.startActivity(target)
        }
        StringDecoder.decode("", "") -> {
            val adCountdownFragment = AdCountdownFragment()
            adCountdownFragment.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "") -> {
            val introDialog = IntroDialogFragment()
            introDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "") -> {
            val rewardAdDialog = RewardAdDialogFragment()
            rewardAdDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
        else -> {
            val adCountdownFragment = AdCountdownFragment()
            adCountdownFragment.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
}
/**
 * Selects by getAppChannelId rather than getAppChannel. Only one decoded ID gets NoviceTaskDialog
 * and every other ID gets CoinRewardDialog, both built from the same taskPosition and novice
 * arguments.
 */
fun createTaskDialogForPosition(taskPosition: String, novice: Boolean = false): RewardBaseDialog<*>{
    return when(getAppChannelId()){
        StringDecoder.decode("", "") ->{
            NoviceTaskDialog.newInstance(taskPosition,novice)
        }else -> {
            CoinRewardDialog.newInstance(taskPosition,novice)
        }
    }
}
/**
 * Also selects by getAppChannelId. coinNum and a possibly null taskPosition are forwarded
 * unchanged to whichever dialog is built.
 */
fun createCoinTaskDialog(coinNum: Int, taskPosition: String? = null): RewardBaseDialog<*>{
    return when(getAppChannelId()){
        StringDecoder.decode("", "") ->{
            CoinRewardDialog2.newInstance(coinNum,taskPosition)
        }else -> {
            CounterOverlay.newInstance(coinNum,taskPosition)
        }
    }
}
/**
 * Every branch, including else, returns a new PromptWalletFragment, so the result type is the same
 * for any channel. createDefaultPrompt below returns the same class without reading the channel,
 * and so without calling AppSession.ensureStarted.
 */
fun createPromptFragment(): WalletDialogFragment<*> {
    return when (getAppChannel()) {
        StringDecoder.decode("", "") -> {
            PromptWalletFragment()
        }
        StringDecoder.decode("", "") -> {
            PromptWalletFragment()
        }
        StringDecoder.decode("", "") -> {
            PromptWalletFragment()
        }
        StringDecoder.decode("", "") -> {
            PromptWalletFragment()
        }
        else -> {
            PromptWalletFragment()
        }
    }
}
fun createDefaultPrompt(): WalletDialogFragment<*> = PromptWalletFragment()
/**
 * cashNum is passed through as given, null included. Three channel values get CashSuccessDialog,
 * and the fourth value plus all unmatched ones get CashPopupDialog.
 */
fun createCashOutDialog(cashNum: String?): BaseBindingDialogFragment<*> {
    return when(getAppChannel()) {
        StringDecoder.decode("", "") -> {
            CashSuccessDialog.newInstance(cashNum)
        }
        StringDecoder.decode("", "") -> {
            CashSuccessDialog.newInstance(cashNum)
        }
        StringDecoder.decode("", "") -> {
            CashSuccessDialog.newInstance(cashNum)
        }
        StringDecoder.decode("", "") -> {
            CashPopupDialog.newInstance(cashNum)
        }
        else -> {
            CashPopupDialog.newInstance(cashNum)
        }
    }
}
/**
 * Picks one of six progress dialog variants per channel. Unmatched channels fall back to
 * ProgressDialogWithSoundFragment, the same class as the second branch.
 */
fun createTaskDialog(): BaseBindingDialogFragment<*> {
    return when (getAppChannel()) {
        StringDecoder.decode("", "") -> {
            ProgressDialogFragment()
        }
        StringDecoder.decode("", "") -> {
            ProgressDialogWithSoundFragment()
        }
        StringDecoder.decode("", "") -> {
            ProgressDialogWithAltSoundFragment()
        }
        StringDecoder.decode("", "") -> {
            ProgressDialog()
        }
        StringDecoder.decode("", "") -> {
            AutoProgressDialogAlt()
        }
        StringDecoder.decode("", "") -> {
            AutoProgressDialogNoDim()
        }
        else -> {
            ProgressDialogWithSoundFragment()
        }
    }
}
/**
 * This is the only factory keyed on getSessionChannel. The first three matched values pass
 * isNovice to CoinTaskDialog.newInstance, while the remaining branches and else use the
 * no-argument constructor, so isNovice has no effect there.
 */
fun createDialogFragment(isNovice: Boolean = false): BaseBindingDialogFragment<*> {
    return when (getSessionChannel()) {
        StringDecoder.decode("", "") -> {
            CoinTaskDialog.newInstance(isNovice)
        }
        StringDecoder.decode("", "") -> {
            CoinTaskDialog.newInstance(isNovice)
        }
        StringDecoder.decode("", "") -> {
            CoinTaskDialog.newInstance(isNovice)
        }
        StringDecoder.decode("", "") -> {
            CoinTaskDialog()
        }
        StringDecoder.decode("", "") -> {
            CoinTaskDialog()
        }
        else -> {
            CoinTaskDialog()
        }
    }
}
/**
 * Builds the ad dialog that showRewardDialog displays. Six channel values each map to their own
 * class.
 */
fun createAdDialog(): BaseBindingDialogFragment<*> {
    return when (getAppChannel()) {
        StringDecoder.decode("", "") -> {
            PopupAdFragment()
        }
        StringDecoder.decode("", "") -> {
            AdInterstitialDialog()
        }
        StringDecoder.decode("", "") -> {
            AdWaitDialog()
        }
        StringDecoder.decode("", "") -> {
            RewardDialogFragment()
        }
        StringDecoder.decode("", "") -> {
            RewardCountdownDialog.newInstance(false)
        }
        StringDecoder.decode("", "") -> {
            SplashAdDialog()
        }
        else -> {
            // The fallback branches on the package name of the stored app context.
            // Preferences.AppContextHolder.context must be set before this runs, or the !! throws
            // NullPointerException.
            if (Preferences.AppContextHolder.context!!.packageName == StringDecoder.decode("", "")) {
                RewardAdDialogFragment()
            } else {
                RewardDialogFragment()
            }
        }
    }
}
fun createSettingsDialog(): BaseBindingDialogFragment<*> = SettingsDialog()

/**
 * Converts dp to pixels by multiplying by the display density, adding 0.5 and truncating, which
 * rounds to the nearest pixel for positive input. For example, 246 dp at density 2.75 gives 676.5
 * + 0.5 = 677.
 */
fun dpToPx(context: Context, scale: Float): Int = (scale * context.resources.displayMetrics.density + 0.5f).toInt()

// Each getter makes sure the session is started before reading the current state.
fun getBuildFlavor() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getSessionChannel() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getAppVersion() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getAppChannel() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getAppChannelId() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getDeviceId() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getUserToken() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getUserId() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getUserRegion() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }
fun getSdkVersion() = AppSession.getInstance().ensureStarted().let { MembershipState.getState() }

// Shows the overlay on top of the window for three seconds, then hides it.
fun showDelayedOverlay(activity: Activity) {
    // Launched in GlobalScope, so the coroutine is not cancelled when the activity is destroyed.
    // Dispatchers.Main is used because the block creates, adds and changes views.
    GlobalScope.launch(Dispatchers.Main) {
        // Waits one second first, so the overlay appears about a second after the call and stays
        // for the three seconds that follow.
        delay(1000)
        // Proceeds only when the decor view is a FrameLayout, because the FrameLayout.LayoutParams
        // and addView below depend on it. Otherwise nothing is shown.
        if (activity.window.decorView is FrameLayout) {
            val frameLayout = activity.window.decorView as FrameLayout
            val binding = try{
                DelayedOverlayBinding.inflate(LayoutInflater.from(activity)).apply {
                    root.layoutParams = FrameLayout.LayoutParams(
                        activity.resources.getDimension(R.dimen.overlay_width).toInt(),
                        activity.resources.getDimension(R.dimen.overlay_height).toInt()
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = activity.resources.getDimension(R.dimen.overlay_top_margin).toInt()
                    }
                    frameLayout.addView(root)
                    // The three-second wait sits inside the try block. Any exception during
                    // inflation, addView or the wait ends the coroutine before the hide step runs.
                    delay(3000L)
                }

            }catch (e: Throwable){ return@launch }
            try{
                // Hides the view rather than removing it, so it stays attached to the decor view.
                // Errors during hiding are swallowed.
                binding.root.setGone()
            }catch (e: Throwable){}
        }
    }
}
/**
 * Follows the same one-second delay and FrameLayout check as showDelayedOverlay. One channel ID
 * gets a TextView built in code that is added and never hidden. Every other channel inflates
 * HintViewBinding and hides it after three seconds.
 */
fun showHintView(activity: Activity) {
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)
        if (activity.window.decorView is FrameLayout) {
            val frameLayout = activity.window.decorView as FrameLayout
            if (getAppChannelId() == StringDecoder.decode("", "")) {
                frameLayout.addView(TextView(activity).apply {
                    // Sizes come from dpToPx (246 by 67 dp, with a 100 dp top margin) instead of
                    // the dimension resources the other branch uses.
                    layoutParams = FrameLayout.LayoutParams(
                        dpToPx(activity, 246f),
                        dpToPx(activity, 67f)
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = dpToPx(activity, 100f)
                    }
                    // The same 10 dp value serves as padding on all four sides and as the gap
                    // between the start icon and the text.
                    val padding = dpToPx(activity, 10f)
                    setPadding(padding, padding, padding, padding)
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                    text = StringDecoder.decode("", "")
                    textSize = 16f
                    compoundDrawablePadding = padding
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hint, 0, 0, 0)
                    setBackgroundResource(R.drawable.bg_hint)
                    visibility = View.VISIBLE
                })
            } else {
                val binding = try{
                    HintViewBinding.inflate(LayoutInflater.from(activity)).apply {
                        root.layoutParams = FrameLayout.LayoutParams(
                            activity.resources.getDimension(R.dimen.overlay_width).toInt(),
                            activity.resources.getDimension(R.dimen.overlay_height).toInt()
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = activity.resources.getDimension(R.dimen.overlay_top_margin).toInt()
                        }
                        frameLayout.addView(root)
                        // As in showDelayedOverlay, the wait is inside the try block, so a failure
                        // before or during it skips the hide step.
                        delay(3000L)
                    }
                }catch (e: Throwable){ return@launch }
                try{
                    binding.root.setGone()
                }catch (e: Throwable){}
            }
        }
    }
}

/**
 * Requests fresh ads from AdSlotManager for channel-specific slots, then shows the dialog built by
 * createAdDialog. Both read getAppChannel, so the branch taken here and the dialog class chosen
 * there follow the same channel value.
 */
fun showRewardDialog(fragmentManager: FragmentManager, activity: FragmentActivity, adView: ViewGroup, onDialogCloseDismissListener: CloseListener? = null) {

    when(getAppChannel()){
        StringDecoder.decode("", "") -> {
            // Two AdSlotManager.refreshAd calls on slots 2001 and 1022 are made before the dialog
            // is built. The third named branch, the sixth named branch and the else branch use the
            // same pattern with their own slot numbers.
            AdSlotManager.getInstance().refreshAd(2001)
            AdSlotManager.getInstance().refreshAd(1022)
            // In most branches the dialog is created and shown inside activity.lifecycleScope, so
            // that work is tied to the activity's lifecycle. No close listener is attached in
            // these branches.
            activity.lifecycleScope.launch {
                val dialog = createAdDialog()
                dialog.show(fragmentManager, StringDecoder.decode("", ""))
            }

        }
        StringDecoder.decode("", "") -> {
            AdSlotManager.getInstance().refreshAd(2001)
            AdSlotManager.getInstance().refreshAd(1022)
            activity.lifecycleScope.launch {
                val dialog = createAdDialog()
                dialog.show(fragmentManager, StringDecoder.decode("", ""))
            }

        }
        StringDecoder.decode("", "") -> {
            AdSlotManager.getInstance().refreshAd(2002)
            activity.lifecycleScope.launch {
                val dialog = createAdDialog()
                dialog.show(fragmentManager, StringDecoder.decode("", ""))
            }
        }
        // Only this branch and else attach onDialogCloseDismissListener, which may be null, and
        // call show directly without a coroutine. The listener is set in apply, so it is in place
        // before show.
        StringDecoder.decode("", "") -> {
            AdSlotManager.getInstance().refreshAd(2006)
            val dialog = createAdDialog().apply {
                setCloseListener(onDialogCloseDismissListener)
            }
            dialog.show(fragmentManager, StringDecoder.decode("", ""))
        }

        StringDecoder.decode("", "") -> {
            AdSlotManager.getInstance().refreshAd(2001)
            AdSlotManager.getInstance().refreshAd(1022)
            activity.lifecycleScope.launch {
                val dialog = createAdDialog()
                dialog.show(fragmentManager, StringDecoder.decode("", ""))
            }

        }
        StringDecoder.decode("", "") -> {
            AdSlotManager.getInstance().refreshAd(2002)
            activity.lifecycleScope.launch {
                val dialog = createAdDialog()
                dialog.show(fragmentManager, StringDecoder.decode("", ""))
            }
        }
        else -> {
            // Used for any unmatched channel. It refreshes the same two slots as the first branch
            // but shows the dialog synchronously, with the close listener attached.
            AdSlotManager.getInstance().refreshAd(2001)
            AdSlotManager.getInstance().refreshAd(1022)
            val dialog = createAdDialog().apply {
                setCloseListener(onDialogCloseDismissListener)
            }
            dialog.show(fragmentManager, StringDecoder.decode("", ""))

        }
    }

}
