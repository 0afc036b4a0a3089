/*
 * Base of the app's screens. onCreate applies full screen, shows the binding's root, sets the
 * toolbar title and then runs every set-up hook; onResume reports the screen name. One loading
 * dialog per activity is shown and hidden through many alias methods, which the activity's dialogs
 * and fragments call through DialogActions or directly. Hint dialogs are made fresh for each call.
 */
package app.adapter

import analytics.EventReporter
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.cancel.DialogActions
import app.loading.dialog.LoadingDialog
import app.loading.dialog.TextDialog

/**
 * Base screen: shows [getBinding]'s root, runs the set-up hook (each subclass names it its own way),
 * reports the screen, and serves the loading/hint calls of its dialogs and fragments (it is their [DialogActions] host).
 */
abstract class BaseActivity : AppCompatActivity(), DialogActions {

    /**
     * Created on first use and then reused, so every show and hide acts on the same dialog
     * instance.
     */
    private val loadingDialog by lazy { LoadingDialog() }

    abstract fun getBinding(): ViewBinding

    open fun getViewModel(): AdViewModel? = null

    open val logTag: String
        get() = javaClass.simpleName

    /**
     * The event and screen names fall back down this chain to logTag, the class's simple name.
     * Overriding one link changes every name that calls it.
     */
    open fun eventPrefix(): String = logTag

    open fun getEventName(): String = eventPrefix()

    open fun getScreenName(): String = getEventName()

    /**
     * When this is false, handleBack leaves the loading dialog up.
     */
    open val shouldHandleBack: Boolean = true

    open fun isFullScreen(): Boolean = false

    open fun isCloseButtonShown(): Boolean = true

    open fun getToolbarTitle(): String? = null

    open fun initView() {}
    open fun initViews() {}
    open fun initContent() {}
    open fun initScreen() {}
    open fun setupView() {}
    open fun setupViews() {}
    open fun setUpContent() {}
    open fun observeData() {}

    /**
     * The full-screen flag is set before setContentView. The root is set before the title and the
     * hooks so that they can find views. The hooks always run in this order, and each is empty
     * unless overridden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(getBinding().root)
        getToolbarTitle()?.let(::setTitleText)
        initView(); initViews(); initContent(); initScreen(); setupView(); setupViews(); setUpContent(); observeData()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a screen is reported again each time it comes back to the
        // front.
        EventReporter.reportScreen(getScreenName())
    }

    fun setTitleText(text: String) = setTitle(text)
    fun setPageTitle(text: String) = setTitleText(text)

    fun showLoading() {
        // The show is skipped while the dialog is already added, because showing an added fragment
        // again throws.
        if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, logTag)
    }

    /**
     * This allows dismissal after the state has been saved, where a plain dismiss would throw.
     */
    fun hideLoading() = loadingDialog.dismissAllowingStateLoss()
    fun finishLoading() = hideLoading()
    fun hideProgress() = hideLoading()
    fun dismissProgress() = hideLoading()
    fun showContent() = hideLoading()

    fun showMessage(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    fun showToast(text: String) = showMessage(text)

    fun recordAction(action: String) = EventReporter.reportEvent(action)

    // Calls from BaseBindingDialogFragment: an ad or task starts (loading shown) and ends.
    fun onAction() = showLoading()
    fun onAffirm() = hideLoading()
    fun onCancel() = hideLoading()
    override fun onClose() = hideLoading()
    override fun onPositive() {}
    override fun onNegative() {}

    /**
     * Each call makes a new TextDialog and shows it on the given manager with logTag as its tag.
     */
    fun showHint(hint: String, manager: FragmentManager) = TextDialog().apply { setHint(hint) }.show(manager, logTag)
    fun showHintResource(hintRes: Int, manager: FragmentManager) = showHint(getString(hintRes), manager)

    // The same calls from BaseFragment.
    fun handleForward() = onAction()
    fun handleBack() { if (shouldHandleBack) onClose() }
    fun handleReload() = onCancel()
    fun displayHint(hint: String, manager: FragmentManager) = showHint(hint, manager)
    fun displayHintRes(hintRes: Int, manager: FragmentManager) = showHintResource(hintRes, manager)
}
