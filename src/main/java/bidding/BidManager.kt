/*
 * Sends a signed ad reward request, built from the ad's details and the user's openid, in the
 * caller's coroutine scope. A reply with code 200 is parsed for its coin count, which is added to
 * the shared balance before the callback hears it; other codes and thrown errors go to the error
 * callback. RewardCallback chains its method names so that an implementer overriding any one link
 * of a chain receives the calls.
 */
package bidding

import app.proto.AdReward
import app.proto.Response
import app.adapter.ApiFlowFactory
import app.adapter.ClassTokens
import app.cancel.UserSession
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import app.wallet.ProgressTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** Told the coins the server granted for a watched ad (or why not); implementers use either pair of names. */
interface RewardCallback {
    /**
     * A granted reward falls through onRewardSuccess to onRewardCoins until it reaches an
     * overridden method; errors fall through the same way to onAdError.
     */
    fun onRewardGranted(rewardCoinNumber: Long) = onRewardSuccess(rewardCoinNumber)
    fun onRewardSuccess(rewardCoinNumber: Long) = onRewardCoins(rewardCoinNumber)
    fun onRewardCoins(rewardCoinNumber: Long) {}
    fun onRewardError(code: Int, message: String) = onRewardFailed(code, message)
    fun onRewardFailed(code: Int, message: String) = onAdError(code, message)
    fun onAdError(code: Int, message: String) {}
}

/** Reports a watched ad (its bid) to the backend, which credits the user; the granted coins join the balance. */
object BidManager {
    val instance: BidManager get() = this

    fun bid(
        uuid: String, tag: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long,
        callback: RewardCallback, scope: CoroutineScope,
    ) {
        // The openid is sent empty when no user info is loaded.
        val req = AdReward.AdRewardReq.newBuilder().setCommon(CommonParamsFactory.buildParams())
            .setOpenid(UserSession.userInfo.value?.openid ?: "").setUuid(uuid).setTag(tag).setSlotId(slotId)
            .setPlatformId(platformId).setAdId(adId).setPrice(price).setAdActivityTime(adActivityTime).build()
        // Launched in the caller's scope, so the request lives only as long as that scope does.
        scope.launch {
            val type = ClassTokens.of(Response.CommonResponse::class.java)
            ApiFlowFactory.create("", "", type, RequestSigner.createSignedCall("", req), type)
                .catch { callback.onRewardError(-1, it.message ?: "") }
                .collect {
                    // Any code other than 200 is reported with an empty message, and the return
                    // skips the parse and the balance update.
                    if (it.code != 200) return@collect callback.onRewardError(it.code, "")
                    // data holds the serialized reward response bytes.
                    val coins = AdReward.AdRewardResp.parseFrom(it.data.value).coins
                    // Added before the callback, so a listener that reads the balance already sees
                    // the new coins: 120 plus 30 shows 150.
                    ProgressTracker.progress.value += coins
                    callback.onRewardGranted(coins.toLong())
                }
        }
    }

    /**
     * The same request under another name.
     */
    fun report(
        uuid: String, tag: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long,
        callback: RewardCallback, scope: CoroutineScope,
    ) = bid(uuid, tag, slotId, platformId, adId, price, adActivityTime, callback, scope)
}
