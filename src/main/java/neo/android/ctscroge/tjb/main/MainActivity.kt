/*
 * Sets up the home screen. onCreate inflates ActivityMainBinding, attaches a FunctionPagerAdapter
 * to the pager, starts collecting FunctionViewModel.functions and then asks the model to load.
 * Each list that arrives goes to showFunctions, which refreshes the pages and rebuilds one tab per
 * item.
 */
package neo.android.ctscroge.tjb.main

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coinreward.FunctionItem
import app.coinreward.FunctionPagerAdapter
import app.coinreward.FunctionViewModel
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.databinding.ActivityMainBinding

/** The launcher: the home function pages, with a tab for each. */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var adapter: FunctionPagerAdapter
    private val viewModel: FunctionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = FunctionPagerAdapter(this)
        binding.pager.adapter = adapter
        // Collection starts before loadFunctions runs, and because it is tied to lifecycleScope it
        // stops when the activity is destroyed.
        lifecycleScope.launch { viewModel.functions.collect(::showFunctions) }
        viewModel.loadFunctions()
    }

    private fun showFunctions(items: List<FunctionItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        // All tabs are rebuilt from scratch on each call, so repeated emissions leave no stale
        // tabs.
        binding.tabs.removeAllViews()
        items.forEachIndexed { index, item ->
            val tab = TextView(this).apply {
                setText(item.titleResId)
                setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0)
                setBackgroundResource(item.backgroundId)
                gravity = Gravity.CENTER
                setOnClickListener { binding.pager.currentItem = index }
            }
            // Width 0 with weight 1 splits the row equally. With three items each tab takes a
            // third, and tapping the second one sets the pager to page 1.
            binding.tabs.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
