/*
 * Checks which dialog class each factory returns for the channel held in MembershipState. The
 * @After resets the state to ("", 0) so each test starts from the first channel. created() calls
 * the three factories in a fixed order and compares their classes.
 */
package com.telrevo.mobile.ui.core

import app.loading.dialog.ProgressDialogFragment
import app.loading.dialog.ProgressDialogWithSoundFragment
import app.wallet.CashPopupDialog
import app.wallet.CashSuccessDialog
import membership.MembershipState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reward.dialog.CoinRewardDialog2
import reward.dialog.CounterOverlay

@RunWith(RobolectricTestRunner::class)
class RewardDialogFactoriesTest {
    @After
    fun reset() = MembershipState.update("", 0)

    private fun created() = listOf(createCashOutDialog("1.0"), createCoinTaskDialog(300, "p"), createTaskDialog()).map { it::class.java }

    /** The factories pick the dialog of the channel; the channel names are hidden (""), so "" is the first one. */
    @Test
    fun channelPicksDialog() {
        assertEquals(listOf(CashSuccessDialog::class.java, CoinRewardDialog2::class.java, ProgressDialogFragment::class.java), created())
        // Any other name selects the second set of dialogs.
        MembershipState.update("other", 0)
        assertEquals(listOf(CashPopupDialog::class.java, CounterOverlay::class.java, ProgressDialogWithSoundFragment::class.java), created())
    }
}
