/*
 * Collects the parts of one POST call and turns them into an OkHttp Request in toRequest. The two
 * body setters replace each other, so the last one called wins.
 */
package http

import com.google.protobuf.Message
import com.google.protobuf.MessageLite
import com.google.protobuf.MessageOrBuilder
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** One backend call: URL, query, interceptors and body (a protobuf message or form parameters); [toRequest] makes the HTTP request. */
class ApiRequest(val url: String) {
    val interceptors = mutableListOf<Interceptor>()
    private val query = mutableListOf<Pair<String, String>>()
    private var body: RequestBody? = null
    private var messageName: String? = null

    fun build() = this
    fun prepare() = this

    fun addInterceptor(interceptor: Interceptor) = apply { interceptors += interceptor }

    fun addQuery(name: String, value: String) = apply { query += name to value }

    /** A protobuf body; the header names its message type, which is how the server tells calls apart. */
    fun withBody(message: MessageOrBuilder) = apply {
        // A builder is built first. Anything that is neither a MessageLite nor a Message.Builder
        // fails here with ClassCastException.
        val built = message as? MessageLite ?: (message as Message.Builder).build()
        messageName = message.descriptorForType.fullName
        body = built.toByteArray().toRequestBody(PROTOBUF)
    }

    /**
     * Each value is sent as its toString(). This replaces the body but keeps any message header
     * set by an earlier withBody.
     */
    fun withParams(params: Map<String, Any>) = apply {
        body = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v.toString()) } }.build()
    }

    fun toRequest(): Request {
        val httpUrl = url.toHttpUrl().newBuilder().apply { query.forEach { addQueryParameter(it.first, it.second) } }.build()
        // The call is always POST; with no body set, an empty body with no media type is sent.
        // Query pairs are added in insertion order and are encoded by addQueryParameter.
        return Request.Builder().url(httpUrl).post(body ?: ByteArray(0).toRequestBody(null))
            .apply { messageName?.let { header(MESSAGE_HEADER, it) } }.build()
    }

    companion object {
        const val MESSAGE_HEADER = "X-Protobuf-Message"
        val PROTOBUF = "application/x-protobuf".toMediaType()
    }
}
