package ads.core

/**
 * Marker接口
 */
interface AdMarker
