/*
 * Full-screen dialog whose only setup is starting an endless animation on its image view. The base
 * dialog class drives the flow: it inflates the view through inflateBinding, then calls
 * setupViews, which starts the animator. Width and height both match the parent window. show first
 * removes this same instance from the manager before showing it again.
 */
package app.loading.dialog

import databinding.LoadingBinding
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager

class LoadingDialog : BaseBindingDialogFragment<LoadingBinding>() {

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getWindowWidth(): Int {
       return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
       return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setupViews() {
        startRotation(binding.imageView)
    }

    fun startRotation(image: ImageView) {
        // Animates a float property of the image, named by the decoded string, from 0 to 360; no
        // reference to the animator is kept.
        val animator = ObjectAnimator.ofFloat(image, StringDecoder.decode("", ""), 0f, 360f)
        animator.duration = 800
        // Linear timing gives a constant speed: 360 / 800 ms = 0.45 units per millisecond, with no
        // easing at the ends.
        animator.interpolator = LinearInterpolator()
        // Animation.INFINITE has the same value as ValueAnimator.INFINITE, so the animator repeats
        // without end.
        animator.repeatCount = Animation.INFINITE
        animator.start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingBinding {
        // The inflater parameter is ignored; the inflater comes from a context system service, and
        // the root is not attached to container.
        return LoadingBinding.inflate(requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater, container, false)
    }

    // Drops any earlier instance before showing; errors while showing are ignored.
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception){
        }
    }

}
