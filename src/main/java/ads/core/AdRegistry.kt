/*
 * Process-wide registry that maps integer platform ids to ad loaders and content workshops in
 * concurrent maps. The first object registered for an id stays, and later registrations for that
 * id are ignored.
 */
package ads.core

import content.ContentWorkshop
import java.util.concurrent.ConcurrentHashMap

object AdRegistry {
    val adWorkshops = ConcurrentHashMap<Int, BaseAdLoader>()
    val contentWorkshops = ConcurrentHashMap<Int, ContentWorkshop>()

    fun registerContentWorkshop(platformId: Int, contentWorkshop: ContentWorkshop) {
        if (!contentWorkshops.containsKey(platformId)) {
            contentWorkshops[platformId] = contentWorkshop
        }
    }

    fun registerAdWorkshop(platformId: Int, adWorkshop: BaseAdLoader) {
        if (!adWorkshops.containsKey(platformId)) {
            adWorkshops[platformId] = adWorkshop
        }
    }

    /**
     * Resets only the loaders under ids 1002, 1001 and 1003, in that order.
     */
    fun destroyAll() {
        adWorkshops[1002]?.onReset()
        adWorkshops[1001]?.onReset()
        adWorkshops[1003]?.onReset()
    }

    fun getContentWorkshop(platformId: Int?): ContentWorkshop? = platformId?.let { contentWorkshops[it] }
    fun getAdWorkshop(platformId: Int?): BaseAdLoader? = platformId?.let { adWorkshops[it] }
}
