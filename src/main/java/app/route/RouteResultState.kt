package app.route

import app.map.nav.RouteStrategyResult

/**
 * 用于记录规划结果以及当前是否选中
 * @property routeResult 路线结果
 * @property checked 是否选中
 */
data class RouteResultState(
    val routeResult: RouteStrategyResult,
    var checked: Boolean
)
