/*
 * A backend call runs only when its flow is collected. createFlow builds an OkHttp client with the
 * request's interceptors, makes the blocking call on the IO dispatcher and emits one reply. A
 * non-2xx status throws IOException, which reaches the collector's catch. The other three
 * functions call createFlow with the same arguments.
 */
package app.adapter

import http.ApiRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import java.io.IOException

/** Runs a backend call as a Flow of its reply: a protobuf message (parsed) or the body text. */
object ApiFlowFactory {
    private val client = OkHttpClient()

    /**
     * The reply type picks the decoding. String emits the body text. Any other class must have a
     * static parseFrom(byte[]), as generated protobuf messages do, and that method is called by
     * reflection on the body bytes.
     */
    fun <T> createFlow(text: String, key: String, type: ClassToken<T>, request: ApiRequest, resultType: ClassToken<T>): Flow<T> = flow {
        // newBuilder shares the one client's pool and settings, so each call gets its own
        // interceptors without building a whole new client.
        val call = client.newBuilder().apply { request.interceptors.forEach { addInterceptor(it) } }.build()
            .newCall(request.toRequest())
        call.execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body!!
            @Suppress("UNCHECKED_CAST")
            emit(
                if (resultType.type == String::class.java) body.string() as T
                else resultType.type.getMethod("parseFrom", ByteArray::class.java).invoke(null, body.bytes()) as T
            )
        }
    }.flowOn(Dispatchers.IO)

    fun <T> create(text: String, key: String, type: ClassToken<T>, request: ApiRequest, resultType: ClassToken<T>) = createFlow(text, key, type, request, resultType)
    fun <T> decodeFlow(text: String, key: String, type: ClassToken<T>, request: ApiRequest, resultType: ClassToken<T>) = createFlow(text, key, type, request, resultType)
    fun <T> callApi(text: String, key: String, type: ClassToken<T>, request: ApiRequest, resultType: ClassToken<T>) = createFlow(text, key, type, request, resultType)
}
