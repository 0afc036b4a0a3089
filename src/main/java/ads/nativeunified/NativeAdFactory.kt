/*
 * Builds a NativeAdWrapper by reflection from a decoded prefix plus modelId (a null id appends
 * "null"); failure to find, construct or cast the class gives null.
 */
package ads.nativeunified

import app.text.StringLookup
import com.qq.e.ads.nativ.NativeUnifiedADData

object NativeAdFactory {
    fun createAdWrapper(modelId: String?, nativeUnifiedADData: NativeUnifiedADData): NativeAdWrapper? =
        try {
            Class.forName(
                StringLookup.decode("", "") + modelId
            ).getConstructor(NativeUnifiedADData::class.java)
                .newInstance(nativeUnifiedADData) as NativeAdWrapper
        } catch (ignored: Exception) {
            null
        }
}
