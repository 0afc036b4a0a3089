package app.wallet

import app.databinding.ActivityWithdrawBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

class ViewBindingInitializer(
        private val activity: AppCompatActivity
) : () -> ViewBinding {
    override fun invoke() = ActivityWithdrawBinding.inflate(activity.layoutInflater)
}
