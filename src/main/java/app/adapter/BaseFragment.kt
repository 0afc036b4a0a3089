/*
 * Base fragment that inflates a typed view binding, reports page create, start and end events, and
 * applies or clears FLAG_SECURE on every resume. The lifecycle drives it in order: onCreateView
 * stores the binding from createBinding, then onViewCreated reports creation and runs the
 * initView, setupViews, initWebView chain. onResume stamps resumedAt, and onPause reports the time
 * since that stamp. The hint and navigation helpers reach the host only when it is a BaseActivity.
 */
package app.adapter

import analytics.EventReporter
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.text.StringLookup as StringCipher
import app.util.ModeFlag

/**
 * Generic base [Fragment] that holds the typed [ViewBinding], reports screen events, forwards
 * hint/navigation calls to the host activity and applies FLAG_SECURE on resume.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws; hideKeyboard checks isInitialized
     * for that reason.
     */
    lateinit var binding: VB

    /**
     * Elapsed-realtime stamp of the last onResume; resumed at 10000 ms and paused at 13500 ms
     * reports 3500.
     */
    @JvmField
    var resumedAt: Long = 0L

    /** Screen name used for analytics tracking. */
    abstract fun getScreenName(): String

    /** Hook triggered after the view hierarchy has been created and the binding is available. */
    open fun initView() = setupViews()

    /**
     * Default chain is initView to setupViews to initWebView, so a subclass can hook in at any
     * level.
     */
    open fun setupViews() = initWebView()

    open fun initWebView() {}

    /**
     * Uses requireActivity, so this throws when detached, whereas back and reload silently do
     * nothing.
     */
    fun notifyHostForward() {
        (requireActivity() as? BaseActivity)?.handleForward()
    }

    fun notifyHostBack() {
        (activity as? BaseActivity)?.handleBack()
    }

    fun notifyHostReload() {
        (activity as? BaseActivity)?.handleReload()
    }

    /**
     * Passes the host's supportFragmentManager along with the text.
     */
    fun showHint(hintText: String = "") {
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.displayHint(hintText, requireActivity().supportFragmentManager)
        }
    }

    fun showHintRes(hintTextRes: Int) {
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.displayHintRes(hintTextRes, requireActivity().supportFragmentManager)
        }
    }

    /**
     * Does nothing before the binding exists or once detached; uses the root view's window token.
     */
    fun hideKeyboard() {
        if (!::binding.isInitialized) return
        val actionContext = context ?: return
        (actionContext.getSystemService(StringCipher.decode("", "")) as InputMethodManager)
            .hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container)

    /** The other spelling of [createBinding]; a subclass overrides one of the two. */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must be set before onViewCreated, because initView overrides use the binding.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (shouldTrackScreen()) {
            EventReporter.instance.trackPageCreate(getScreenName() + StringCipher.decode("", ""))
        }
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on each resume, so a change to ModeFlag.enabled takes effect when this
        // screen returns; the flag applies to the whole activity window.
        if (ModeFlag.enabled) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        resumedAt = SystemClock.elapsedRealtime()
        if (shouldTrackScreen()) {
            EventReporter.instance.trackPageStart(getScreenName() + StringCipher.decode("", ""))
        }
    }

    override fun onPause() {
        super.onPause()
        if (shouldTrackScreen()) {
            // Duration is the time since the matching onResume stamp.
            EventReporter.instance.trackPageEnd(getScreenName() + StringCipher.decode("", ""), SystemClock.elapsedRealtime() - resumedAt)
        }
    }

    /** Override to opt-out of analytics tracking for specialised fragments. */
    open fun shouldTrackScreen(): Boolean = true
}

typealias BaseBindingFragment<VB> = BaseFragment<VB>
