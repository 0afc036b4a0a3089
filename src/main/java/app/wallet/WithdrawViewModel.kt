package app.wallet

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import app.proto.PrePay
import app.proto.Response
import androidx.lifecycle.viewModelScope
import app.adapter.AdViewModel
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.cancel.UserSession
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import app.log.Logger as Logging
import app.context.MessageBuilder as StringBuilders
import app.text.StringLookup
import app.util.AppContextHolder
import app.report.ErrorReporter
import app.util.AdEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Holds the wallet rows and the login-day count for withdrawals. loadWalletConfig must run before
 * checkWithdrawEligibility, because the checks read ProgressTracker, AdCountStore and _loginDays,
 * which only that method fills. A row is submitted through submitWithdraw only after the check
 * reports START_WITHDRAW.
 */
class WithdrawViewModel(
    application: Application
) : AdViewModel(application) {

    /**
     * Stays null until loadWalletConfig runs, and stays null afterwards if the config's items are
     * null.
     */
    private val _walletItems = MutableStateFlow<List<WalletItemData>?>(null)

    val walletItems: MutableStateFlow<List<WalletItemData>?>
        get() = _walletItems

    /**
     * Starts at 0, so before any config is loaded, every row with a positive needLoginDays fails
     * the login-day check.
     */
    private val _loginDays = MutableStateFlow(0)

    val loginDays: MutableStateFlow<Int>
        get() = _loginDays

    /**
     * Builds the request on the caller's thread and sends it inside viewModelScope, so the call is
     * cancelled with the ViewModel. The callback fires for each response the flow emits, or once
     * with FAILED if the flow fails upstream.
     */
    fun submitWithdraw(walletItem: WalletItemData, callback: WithdrawCallback?) {

        with(
            PrePay.PrePayReq.newBuilder()
                .setCommon(CommonParamsFactory.buildParams())
        ) {

            // When no user info is present, an empty openid is sent instead of stopping the
            // request.
            setOpenid(UserSession.userInfo.value?.openid ?: "")
            setWithdrawalType(1)

            setFlag(walletItem.task?.taskFlag)
            setAmount(walletItem.amount)
            setGoldAmount(walletItem.amount)
            setTaskId(StringLookup.decode("", ""))

            // These !! assertions throw before anything is sent if the holder has no context.
            val context: Context = AppContextHolder.context!!
            val packageManager: PackageManager = context.packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(
                    AppContextHolder.context!!.packageName,
                    0
                )

            val res: Resources = AppContextHolder.context!!.resources
            // The description is the app's label resource string followed by a looked-up suffix.
            setDesc(res.getString(packageInfo.applicationInfo!!.labelRes) + StringLookup.decode("", ""))

            setPayMode(1)

            // The message is built before launch, so the coroutine only captures the finished
            // request.
            val request = build()

            viewModelScope.launch {
                val signedCall = RequestSigner.createSignedCall(StringLookup.decode("", ""), request)
                val responseType = ClassTokens.of(Response.CommonResponse::class.java)
                // catch only sees failures from upstream of it; an exception thrown inside the
                // callback in collect is not turned into FAILED.
                ApiFlowFactory.create("", "", responseType, signedCall, responseType)
                    .catch { e -> callback?.onResult(WithdrawErrorCode.FAILED, walletItem) }
                    .collect {
                        when (it.code) {
                            200 -> {
                                callback?.onResult(WithdrawErrorCode.SUCCESS, walletItem)
                            }

                            // Code 600076 is reported as SUCCESS, exactly like 200; every other
                            // code is FAILED.
                            600076 -> {
                                callback?.onResult(WithdrawErrorCode.SUCCESS, walletItem)
                            }

                            else -> {
                                callback?.onResult(WithdrawErrorCode.FAILED, walletItem)
                            }
                        }

                    }
            }

        }

    }

    /**
     * The login days and ad-view count come only from the first item's task, and default to 0 when
     * the list is empty or null.
     */
    fun loadWalletConfig(walletConfig: WalletConfigData) {
        _walletItems.value = walletConfig.items
        // Null items become an empty list here but remain null in _walletItems.
        CoinRepository.items.value = walletConfig.items?.map(::walletItemToConfig) ?: emptyList()

        //钻石数量展示
        ProgressTracker.progress.value = walletConfig.coin ?: 0

        //登陆天数
        _loginDays.value = walletConfig.items?.firstOrNull()?.task?.loginDay ?: 0

        //看视频数
        AdCountStore.adCount = walletConfig.items?.firstOrNull()?.task?.viewCount ?: 0
    }

    /**
     * The checks run in order (coins, ad views, login days) and only the first failure is
     * reported. For example, amount 50 against 30 coins gives COIN_DISCONTENT, even if the view
     * and login checks would also fail. A null requirement counts as 0.
     */
    fun checkWithdrawEligibility(walletItem: WalletItemData, callback: WithdrawCallback?) {
        when {
            walletItem.amount > ProgressTracker.progress.value -> {
                callback?.onResult(WithdrawErrorCode.COIN_DISCONTENT, walletItem)
            }

            (walletItem.task?.needViewCount ?: 0) > AdCountStore.adCount -> {
                callback?.onResult(WithdrawErrorCode.VIEW_COUNT_DISCONTENT, walletItem)
            }

            else -> {

                // This only builds a log line from a looked-up prefix, needLoginDays and the
                // current login days; it does not affect the result.
                val builder = StringBuilder()
                builder.append(StringLookup.decode("", ""))
                StringBuilders.appendValue(builder, walletItem.task?.needLoginDays, "", "")
                Logging.log(builder.append(_loginDays.value).toString())

                // The comparison is strict. With needLoginDays 7, 5 login days gives
                // LOGIN_DAY_DISCONTENT, while exactly 7 gives START_WITHDRAW.
                if ((walletItem.task?.needLoginDays ?: 0) > _loginDays.value) {
                    callback?.onResult(WithdrawErrorCode.LOGIN_DAY_DISCONTENT, walletItem)
                } else {
                    callback?.onResult(WithdrawErrorCode.START_WITHDRAW, walletItem)
                }
            }
        }
    }

    // A banner ad watched for a row (WithdrawActivity): the row is checked and, if it may be withdrawn, submitted.
    fun handleReward(walletItem: WalletItemData, activity: WithdrawActivity) =
        checkWithdrawEligibility(walletItem) { code, item ->
            if (code != WithdrawErrorCode.START_WITHDRAW) ErrorReporter.report("", code.msg, AdEvent.ERROR)
            else submitWithdraw(item) { result, row ->
                if (result == WithdrawErrorCode.SUCCESS) activity.withdrawAdapter.resetItemAndGetNext(row.task?.taskFlag)
                else ErrorReporter.report("", result.msg, AdEvent.ERROR)
            }
        }
}
