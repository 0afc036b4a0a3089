/*
 * Runs a two-button quiz screen that seeds question storage and observes the view model's score
 * and question flows. Each question puts its correct and wrong answers on randomly chosen buttons
 * and marks the correct one by its tag. A click is judged by that tag. A correct click opens a
 * task dialog, and the dialog's first callback advances the count. A wrong click shakes the button
 * and plays a sound.
 */
package com.app.mobile.ui.qa

import analytics.Analytics
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui.shake.ShakeAnimator
import app.adapter.ActivityListener
import app.adapter.BaseBindingFragment
import com.telrevo.mobile.ui.core.createTaskDialogForPosition
import databinding.FragmentQuizBinding
import dialogs.DialogShower as DialogLauncher
import media.AdManager
import app.sound.SoundPlayer
import app.qa.QaConfig
import app.qa.QaViewModel
import reward.dialog.RewardCallback
import qa.storage.QaDatabaseSeeder
import qa.storage.QuestionAnswer
import app.text.StringLookup

class QuizFragment : BaseBindingFragment<FragmentQuizBinding>(), View.OnClickListener {

    /**
     * The view model owns the count and the current question. This fragment only collects its
     * flows and calls setConfig, loadFirstEntry and increment.
     */
    private val viewModel by viewModels<QaViewModel>()
    private val adManager: AdManager by lazy {
        AdManager()
    }
    override fun getScreenName(): String =
        StringLookup.decode("", "")

    override fun setupViews() {
        // Seeding runs first in setupViews, before the configuration and load calls below.
        QaDatabaseSeeder.initialize(requireContext())

        // Collection is bound to lifecycleScope, so it ends when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.countState.collect(::updateScore)
        }

        binding.btnFirstAnswer.setOnClickListener(this)
        binding.btnSecondAnswer.setOnClickListener(this)

        lifecycleScope.launchWhenCreated {
            viewModel.firstEntryState.collect(::updateQuestion)
        }

        // The configuration is passed before loadFirstEntry is called.
        viewModel.setConfig(qaConfig = QaConfig(passTimes = 5))
        viewModel.loadFirstEntry()
    }

    private suspend fun updateScore(count: Int) {
        binding.tvCount.text = getString(R.string.quiz_count, count)
    }

    private suspend fun updateQuestion(entity: QuestionAnswer?) {
        // A null entry leaves the previous question text and buttons as they were.
        entity ?: return
        binding.tvQuestion.text = entity.question
        // The correct answer lands on a randomly chosen button.
        val correctOnFirst = (1..2).random() == 1
        // Both branches rewrite the background, text and tag of both buttons. This resets the
        // correct-answer background left by an earlier correct click.
        if (correctOnFirst) {
            setCorrectButton(binding.btnFirstAnswer, entity.answerCorrect)
            setWrongButton(binding.btnSecondAnswer, entity.answerIncorrect)
        } else {
            setCorrectButton(binding.btnSecondAnswer, entity.answerCorrect)
            setWrongButton(binding.btnFirstAnswer, entity.answerIncorrect)
        }
    }

    private fun setCorrectButton(button: Button, text: String) {
        button.setBackgroundResource(R.drawable.bg_answer)
        button.text = text
        // onClick compares against this tag value to tell the correct button from the wrong one.
        button.tag = StringLookup.decode("", "")
    }

    private fun setWrongButton(button: Button, text: String) {
        button.setBackgroundResource(R.drawable.bg_answer)
        button.text = text
        button.tag = ""
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentQuizBinding {
        return FragmentQuizBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View) {
        // The decoded value here is compared with the one stored in setCorrectButton, so both must
        // decode alike.
        if (v.tag == StringLookup.decode("", "")) {
            Analytics.reportClick(
                StringLookup.decode("", ""),
                params = mapOf(StringLookup.decode("", "") to viewModel.count),
            )

            v.setBackgroundResource(R.drawable.bg_answer_correct)

            // Whichever callback fires first advances the quiz; the other is ignored.
            var hasActivated = false
            // A new flag is created on each correct click. If both the reward and attach callbacks
            // fire, that click still raises the count only once.
            val dialog = createTaskDialogForPosition(StringLookup.decode("", ""))
            dialog.setOnRewardListener(object : RewardCallback {
                override fun onReward() {
                    if (!hasActivated) {
                        hasActivated = true
                        viewModel.increment()
                    }
                }
            })
            dialog.setActivityListener(object : ActivityListener {
                override fun onAttached(activity: FragmentActivity) {
                    if (!hasActivated) {
                        hasActivated = true
                        viewModel.increment()
                    }
                }
            })

            // The dialog is shown through this fragment's child manager, so it lives within the
            // fragment.
            val manager = childFragmentManager
            DialogLauncher.show("", "", manager, "", "", dialog, manager)
        } else {
            Analytics.reportClick(StringLookup.decode("", ""))
            // A wrong answer leaves the question and tags unchanged, so the user can try the other
            // button.
            ShakeAnimator.createHorizontalShakeAnimator(v).start()
            SoundPlayer.play(com.telrevo.mobile.ui.core.R.raw.sound_wrong_answer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad manager is released on destroy and paused on each pause. Being lazy, it is built
        // on its first access.
        adManager.destroy()
    }

    override fun onPause() {
        super.onPause()
        adManager.pause()
    }
}
