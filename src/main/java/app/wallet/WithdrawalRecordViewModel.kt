/*
 * Fetches one page of the signed-in user's withdrawal records and publishes it through a state
 * flow. loadRecords builds a request from common parameters, the session openid and the paging
 * values, then signs it. It calls the API inside the view model scope and decodes each response
 * payload into the record list.
 */
package app.wallet

import android.app.Application
import app.proto.Response
import app.proto.WithdrawalRecordOuterClass
import androidx.lifecycle.viewModelScope
import app.adapter.AdViewModel
import app.adapter.ApiFlowFactory as ApiClient
import app.adapter.ClassTokens
import app.cancel.UserSession
import app.device.params.CommonParamsFactory
import app.device.params.RequestSigner
import app.text.StringLookup
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WithdrawalRecordViewModel(application: Application) : AdViewModel(application) {

    /**
     * Stays null until a response arrives; each response replaces the whole list rather than
     * adding a page to it.
     */
    val records = MutableStateFlow<List<WithdrawalRecordOuterClass.WithdrawalRecord>?>(null)
    val pageSize = 50

    /**
     * pageNumber is passed through unchecked, and every request asks for pageSize (50) records.
     */
    fun loadRecords(pageNumber: Int) {
        // With no user info, an empty openid is sent instead of skipping the request.
        val req =
            WithdrawalRecordOuterClass.WithdrawalRecordReq.newBuilder().setCommon(
                CommonParamsFactory.instance.buildParams()
            ).setOpenid(
                UserSession.userInfo.value?.openid ?: ""
            )
                .setPageNum(pageNumber).setPageSize(pageSize).build()

        viewModelScope.launch {
            val endpoint = StringLookup.decrypt("", "")
            val apiRequest = RequestSigner.instance.createSignedCall(endpoint, req)

            val responseType = ClassTokens.tokenOf(Response.CommonResponse::class.java)
            // Errors from the request flow are swallowed; the records stay unchanged.
            ApiClient.callApi("", "", responseType, apiRequest, responseType).catch { }
                .collect(object : FlowCollector<Response.CommonResponse> {
                    suspend fun handleResponse(response: Response.CommonResponse) {
                        // The generic response carries the record response as bytes in data, which
                        // are parsed here.
                        var recordResp = WithdrawalRecordOuterClass.WithdrawalRecordResp.parseFrom(response.data.value)
                        this@WithdrawalRecordViewModel.records.value = recordResp.listList
                    }

                    // Each emitted response is handed to handleResponse.
                    override suspend fun emit(value: Response.CommonResponse) {
                        handleResponse(value)
                    }
                })
        }
    }
}
