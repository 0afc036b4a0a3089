package app.music.timer

import B640fBff3ff.A141ppA4ppp_2
import BBd806dddd3.A712d8dddAd_2
import BBppp8p838p.A389oAo1ooo_2
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.text.StringLookup
import com.b.w.mob.ui.musictimer.TimerActivity
import com.telrevo.mobile.ui.core.R
import databinding.TimerItemBinding

class TimerItemAdapter (
    context: Context
) : BaseAdapter<TimerItem?, TimerItemBinding>(context){

    override fun bind(
        viewBinding: TimerItemBinding,
        data: TimerItem?
    ) {

        // Load the first image into the item view with rounded corners
        val view = viewBinding.image
        val url = data?.img1
        val imageLoader = A141ppA4ppp_2.A187wAww0ww(view.context)
        val builder = A712d8dddAd_2.A114tt3ttAt_2(view.context)
        builder.A187wAww0ww_4 = url
        val target = builder.B940Booo1oo(view)
        val radius = context.resources.getDimension(R.dimen.corner_radius)
        target.BB4236sssss(A389oAo1ooo_2(radius, radius, radius, radius))
        imageLoader.A114tt3ttAt(target.A3mm387mAmm())

        viewBinding.title.text = data?.title
        viewBinding.time.text = data?.time

        viewBinding.root.setOnClickListener {
            openTimerActivity(data, it)
        }
    }

    private fun openTimerActivity(item: TimerItem?, view: View) {
        val intent = Intent(context, TimerActivity::class.java)
        intent.putExtra(StringLookup.decode("", ""), item?.toJson().toString())
        context.startActivity(intent)
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): TimerItemBinding =
        TimerItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
}
