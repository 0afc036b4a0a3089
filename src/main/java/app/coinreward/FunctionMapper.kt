/*
 * Turns a list of function code strings into FunctionItem records by matching each code in
 * parallel when tables for title, icon, background and fragment, plus a type lookup. toItems is
 * the entry point and calls every lookup once per code; the lookups share no state and can also be
 * called alone. Names no table knows get 0 for resource ids and a DefaultFunctionFragment for the
 * page.
 */
package app.coinreward

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.adapter.BaseBindingFragment
import app.text.StringDecoder
import com.app.mobile.ui.map.MapFragment
import neo.android.ctscroge.tjb.R

object FunctionMapper {
    /**
     * Keeps input order and yields one item per code, so duplicate codes give duplicate items,
     * each with its own fragment instance; an empty list gives an empty result.
     */
    fun toItems(functionCodeList: List<String>): List<FunctionItem> {
        val result = ArrayList<FunctionItem>(functionCodeList.size)

        functionCodeList.forEach { code ->
            val title = titleFor(code)
            val icon = iconFor(code)
            val background = backgroundFor(code)
            val fragment = fragmentFor(code)
            val type = typeOf(code)

            result.add(
                FunctionItem(
                    functionName = code,
                    titleResId = title,
                    iconResId = icon,
                    backgroundId = background,
                    fragment = fragment,
                    type = type
                )
            )
        }

        return result
    }

    /**
     * Ignores its argument and gives NORMAL for every name.
     */
    fun typeOf(functionName: String): FunctionType {
        return FunctionType.NORMAL
    }


    fun fragmentFor(functionName: String): BaseBindingFragment<out ViewBinding> {
        // Branches are tried top to bottom against freshly decoded names and the first equal one
        // wins; a new fragment is built on every call, so no two items share one.
        return when (functionName) {
            StringDecoder.decode("", "") -> DefaultFunctionFragment()

            StringDecoder.decode("", "") -> MapFragment()

            StringDecoder.decode("", "") -> ListFragment()

            StringDecoder.decode("", "") -> ExtraFunctionFragment()

            else -> DefaultFunctionFragment()
        }
    }

    /**
     * 根据 functionName 映射 FunctionItem 的背景(backgroundId)。
     * 说明：这里返回的是 drawable 资源 id（@DrawableRes Int）。
     */
    @DrawableRes
    fun backgroundFor(functionName: String): Int {
        // Unmatched names return 0 here, as in iconFor and titleFor, so callers must check for 0
        // before loading the resource.
        return when (functionName) {
            StringDecoder.decode("", "") -> R.drawable.bg_function_default
            StringDecoder.decode("", "") -> R.drawable.bg_function_map
            StringDecoder.decode("", "") -> R.drawable.bg_function_list
            StringDecoder.decode("", "") -> R.drawable.bg_function_extra
            else -> 0
        }
    }

    /**
     * 根据 functionName 映射 FunctionItem 的图标(iconResId)。
     * 说明：这里返回的是 drawable 资源 id（@DrawableRes Int）。
     */
    @DrawableRes
    fun iconFor(functionName: String): Int {
        return when (functionName) {
            StringDecoder.decode("", "") -> R.drawable.ic_function_default
            StringDecoder.decode("", "") -> R.drawable.ic_function_map
            StringDecoder.decode("", "") -> R.drawable.ic_function_list
            StringDecoder.decode("", "") -> R.drawable.ic_function_extra
            else -> 0
        }
    }

    /**
     * 根据 functionName 映射 FunctionItem 的标题(titleResId)。
     * 说明：这里返回的是 string 资源 id（@StringRes Int）。
     */
    @StringRes
    fun titleFor(functionName: String): Int {
        return when (functionName) {
            StringDecoder.decode("", "") -> R.string.function_default
            StringDecoder.decode("", "") -> R.string.function_map
            StringDecoder.decode("", "") -> R.string.function_list
            StringDecoder.decode("", "") -> R.string.function_extra
            else -> 0
        }
    }
}
