/*
 * Inflates a new ActivityWidgetPinBinding from the activity's layout inflater on every invocation
 * and returns it as a plain ViewBinding.
 */
package app.wallet

import app.databinding.ActivityWidgetPinBinding as WidgetPinBinding
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

class ViewBindingFactory(private val activity: AppCompatActivity) : () -> ViewBinding{
    override fun invoke(): ViewBinding = WidgetPinBinding.inflate(activity.layoutInflater)
}
