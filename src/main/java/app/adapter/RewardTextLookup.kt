package app.adapter

import app.util.AppContextHolder as AppHolder

/**
 * 奖励页面文案查询工具类
 * 根据传入的 configId 获取 String 资源文本
 */
object RewardTextLookup {

    const val BASE_VALUE = 10000

    /**
     * 根据 configId 获取对应文本
     * @param configId 字符串资源 id
     * @return 返回资源对应的文本内容
     */
    fun getStringById(configId: Int): String {
        return AppHolder.App.getInstance().getContext().getString(configId)
    }

}
