/*
 * Builds ApiRequest objects by appending the given path to a base URL read through LookupName. No
 * separator is added between the two.
 */
package http

import app.device.params.PureApiClient
import app.device.params.RequestSigner
import config.LookupName

/** Makes requests to the app's backend; the base URLs are the settings RequestSigner and PureApiClient name. */
object ApiRegistry {
    fun newRequest(api: String) = ApiRequest(LookupName.valueIn(RequestSigner) + api)

    fun forPath(path: String) = ApiRequest(LookupName.valueIn(PureApiClient) + path)
}
