/*
 * Sets Accept to the protobuf media type on every request, then applies the given headers.
 * header() replaces any earlier value, so a given Accept overrides the default, and a null map
 * adds nothing.
 */
package interceptors

import http.ApiRequest
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the headers every backend call carries: it accepts protobuf replies, plus the [headers] given. */
class DefaultInterceptor(private val headers: Map<String, String>?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Accept", ApiRequest.PROTOBUF.toString())
        headers?.forEach { (name, value) -> request.header(name, value) }
        return chain.proceed(request.build())
    }
}
