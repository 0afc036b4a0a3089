/*
 * Merges the results of listSize parallel ad loads into one outcome for delegate. The first
 * AdFlyweightBase result is forwarded and later ones are dropped. Any other result is counted, and
 * when the count equals listSize, a FailedAdInstance carrying ApiError8001 is sent instead.
 */
package ads.loader

import ads.core.AdFlyweightBase
import ads.core.AdInstance
import ads.core.AdLoadListener
import ads.core.FailedAdInstance
import ads.error.ApiError8001
import app.log.Logger
import app.text.StringLookup

class ParallelAdCollector(val delegate: AdLoadListener,val listSize :Int): AdLoadListener {

    var count = 0
    /**
     * sent is never reset, so one collector forwards at most one loaded ad.
     */
    var sent = false

    override fun onAdLoaded(adFlyweight: AdInstance?) {

        if(adFlyweight is AdFlyweightBase){

            if(!sent) {

                Logger.tag(StringLookup.lookup("", "")).message("${StringLookup.lookup("", "")}$count.")

                delegate.onAdLoaded(adFlyweight)

                sent = true

            }else{

                Logger.tag(StringLookup.lookup("", ""))
                    .message(StringLookup.lookup("", ""))

            }

        }else{

            count ++

            Logger.apply {

                tag(StringLookup.lookup("", ""))
                    .message("${StringLookup.lookup("", "")}$count,")

                // With listSize 3, the failure goes out only on the third non-ad result, and a
                // null counts as one.
                if(count == listSize) {

                    tag(StringLookup.lookup("", ""))
                        .message(StringLookup.lookup("", ""))

                    //没有任意广告轮询项命中，向上游回调广告失败
                    delegate.onAdLoaded(FailedAdInstance(ApiError8001()))

                }

            }

        }

    }

}
