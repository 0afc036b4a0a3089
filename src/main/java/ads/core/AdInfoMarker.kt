package ads.core

/**
 * 标记接口
 */
interface AdInfoMarker
