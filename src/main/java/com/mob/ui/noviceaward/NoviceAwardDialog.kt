/*
 * Shows a full-screen dialog that cannot be cancelled, slides its content up, shows the user's
 * nickname and lists award choices for days 3, 7 and 14. setupViews configures the window and the
 * animation and attaches AwardAdapter. Tapping a row's button reports an event, records the chosen
 * day with Tracker, opens NoviceAwardActivity and removes this dialog. AwardAdapter is an inner
 * class so its click handler can reach the fragment's activity and remove the dialog.
 */
package com.mob.ui.noviceaward

import analytics.EventReporter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import award.Tracker
import app.adapter.BaseAdapter
import app.adapter.BaseBindingDialogFragment
import app.text.StringDecoder
import databinding.NoviceAwardItemBinding
import com.mob.ui.noviceaward.NoviceAwardBindings
import app.sound.SoundPlayer
import app.cancel.UserSession
import app.ui.SystemBars

class NoviceAwardDialog : BaseBindingDialogFragment<NoviceAwardBindings>() {
    override fun setupViews() {
        SystemBars.setStatusBarLightMode(requireActivity(), false)
        cancelableOnTouchOutside = false
        // Outside touches and back presses are both blocked, so the action button handler below
        // removes the dialog itself.
        isCancelable = false
        // Slides the content up from its offset into place
        ValueAnimator.ofFloat(
            resources.getDimension(com.telrevo.mobile.ui.core.R.dimen.dialog_slide_offset),
            0f
        ).apply {
            addUpdateListener {
                // The cast holds because ofFloat produces Float values, which step from the slide
                // offset down to 0.
                val value = it.animatedValue as Float
                binding.contentLayout.translationY = value
            }
            duration = 700
            start()
        }
        // If no user info is loaded yet, the nickname is null and the text shows nothing.
        binding.nicknameText.text = UserSession.userInfo.value?.nickname
        binding.awardList.adapter = AwardAdapter(requireContext())
    }

    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?): NoviceAwardBindings =
        NoviceAwardBindings.inflate(inflater, root, false)

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * With match-parent width and height and zero dim, the dialog covers the screen and draws no
     * dimming behind itself.
     */
    override fun getDimAmount(): Float = 0F

    override fun getScreenName(): String = StringDecoder.decode("", "")


    inner class AwardAdapter(context: Context) :
        BaseAdapter<AwardItem, NoviceAwardItemBinding>(context) {
        init {
            setItems(
                listOf(
                    AwardItem(R.string.novice_award_title_day3, R.string.novice_award_hint_day3, 3),
                    AwardItem(R.string.novice_award_title_day7, R.string.novice_award_hint_day7, 7),
                    AwardItem(R.string.novice_award_title_day14, R.string.novice_award_hint_day14, 14)
                )
            )
        }

        override fun bindItem(
            viewBinding: NoviceAwardItemBinding,
            data: AwardItem
        ) {
            val spannableString =
                SpannableString(getString(data.titleRes))
            // Colors the title from its start up to and including the marker text
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                0,
                spannableString.indexOf(StringDecoder.decode("", "")) + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            viewBinding.titleText.text = spannableString
            viewBinding.hintText.setText(data.hintRes)
            viewBinding.actionButton.setOnClickListener {
                EventReporter.instance.onEvent(
                    StringDecoder.decode("", ""),
                    params = mapOf(StringDecoder.decode("", "") to data.day)
                )
                Tracker.selectDay(data.day)
                context.startActivity(
                    Intent(context, NoviceAwardActivity::class.java)
                )
                SoundPlayer.instance.play(com.telrevo.mobile.ui.core.R.raw.sound_click)
                // commitAllowingStateLoss lets the removal go through even if the activity has
                // already saved its state after startActivity, where a plain commit would throw.
                requireActivity().supportFragmentManager.beginTransaction()
                    .remove(this@NoviceAwardDialog).commitAllowingStateLoss()
            }
        }

        override fun createBinding(parent: ViewGroup, viewType: Int): NoviceAwardItemBinding =
            NoviceAwardItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * day is both the event parameter value and the argument passed to Tracker.selectDay.
     */
    data class AwardItem(val titleRes: Int, val hintRes: Int, val day: Int)
}
