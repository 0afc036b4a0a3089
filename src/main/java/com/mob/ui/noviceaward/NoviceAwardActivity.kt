/*
 * Inflates the binding, sets its root as content and fills the RecyclerView with a vertical list
 * from IconTextAdapter.
 */
package com.mob.ui.noviceaward

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

/** The novice-award screen NoviceAwardDialog opens once a plan is chosen: the icon+label list of the award. */
class NoviceAwardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NoviceAwardActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a layout manager RecyclerView lays out no items.
        binding.iconTextList.layoutManager = LinearLayoutManager(this)
        binding.iconTextList.adapter = IconTextAdapter(this)
    }
}
