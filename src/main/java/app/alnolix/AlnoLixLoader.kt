/*
 * Fetches a strategy from a server and hands it to StrategyStore. fetchStrategy builds a request
 * from common device parameters, then launches a coroutine in a scope obtained from the
 * process-wide lifecycle owner. That coroutine sends a signed call and collects the response flow.
 * A parsed and decrypted strategy is saved before onSuccess runs, while flow errors, parse or
 * decrypt errors and non-200 codes each lead to onFailed.
 */
package app.alnolix

import app.proto.AdSetting
import app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.adapter.ApiFlowFactory
import app.adapter.LifecycleScopes
import app.adapter.ClassTokens as ResponseTypes
import app.context.MessageBuilder
import app.context.StrategyStore
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import app.log.Logger
import app.text.StringDecoder
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

object AlnoLixLoader {
    // Requests the ad strategy and stores it when the server answers with code 200.
    fun fetchStrategy(onSuccess: () -> Unit, onFailed: () -> Unit) {
        Logger.log(StringDecoder.decode("", ""))
        val request = CommonParamsFactory.buildParams()
            .let { AdSetting.GetAlnoLixRequest.newBuilder().setCommon(it).build() }
        val owner = ProcessLifecycleOwner.get()
        val scope = LifecycleScopes.scopeFor("", "", owner, owner)
        // fetchStrategy returns at once, and both callbacks run later from inside this coroutine.
        scope.launch {
            val signed = RequestSigner.createSignedCall(StringDecoder.decode("", ""), request)
            val responseType = ResponseTypes.forClass(Response.CommonResponse::class.java)
            ApiFlowFactory.createFlow("", "", responseType, signed, responseType)
                .catch {
                    Logger.log(StringDecoder.decode("", "") + it.message)
                    onFailed()
                }
                .collect {
                    if (it.code == 200) {
                        // Parse and decrypt errors are caught locally because the catch operator
                        // above does not cover this block.
                        val strategy = try {
                            val data = AdSetting.GetAlnoLixResponse.parseFrom(it.data.value).strategy
                            RequestSigner.decryptConfig(data)
                        } catch (e: Exception) {
                            Logger.log(StringDecoder.decode("", "") + e.message)
                            onFailed()
                            // Returning here skips saving and onSuccess, so a failed decode never
                            // also reports success.
                            return@collect
                        }
                        Logger.log(MessageBuilder.buildMessage("", "", StringBuilder(), strategy))
                        // The strategy is stored before onSuccess so the callback can already read
                        // it.
                        StrategyStore.saveStrategy(strategy)
                        onSuccess()
                    } else {
                        // A reply with code 500, for example, logs that code and reports failure
                        // without touching the store.
                        Logger.log(StringDecoder.decode("", "") + it.code)
                        onFailed()
                    }
                }
        }
    }
}
