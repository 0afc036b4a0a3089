/*
 * Shows a full-screen, undimmed dialog that plays one animation and dismisses itself when it ends.
 * setupViews moves the animation view below the status bar, then loads the animation and its image
 * folder. It rewinds to the first frame, registers an end listener and starts playback. onResume
 * puts the status bar into light mode each time the dialog resumes.
 */
package ads.banner

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.adapter.BaseBindingDialogFragment
import app.databinding.FunctionSheetBinding
import app.text.StringDecoder
import app.ui.SystemBars
import com.telrevo.mobile.ui.core.R

class FunctionSheetFragment : BaseBindingDialogFragment<FunctionSheetBinding>() {

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * A dim amount of 0 leaves the content behind the dialog undarkened.
     */
    override fun getDimAmount() = 0f

    override fun getWindowHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun setupViews() {
        // Push the animation below the status bar
        val p = binding.animView.layoutParams as FrameLayout.LayoutParams
        val statusBarHeight = SystemBars.getStatusBarHeight(requireContext())
        // Example: a 24px status bar plus a 16px dimension gives a 40px top margin; toInt drops
        // any fractional part of the float sum.
        p.setMargins(0, (statusBarHeight + resources.getDimension(R.dimen.function_sheet_top_margin)).toInt(), 0, 0)

        binding.animView.setAnimation(StringDecoder.decode("", ""))
        binding.animView.imageAssetsFolder = StringDecoder.decode("", "")
        // Rewinds to the first frame so playback starts from the beginning.
        binding.animView.setProgress(0f)
        binding.animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The state-loss variant lets the dismissal go ahead even if the animation ends
                // after the host's state was saved.
                dismissAllowingStateLoss()
            }
        })
        binding.animView.playAnimation()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FunctionSheetBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so light status bar mode is set again whenever the dialog returns
        // to the foreground.
        SystemBars.setStatusBarLight(requireActivity(), true)
    }
}
