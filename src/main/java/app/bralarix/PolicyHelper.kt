/*
 * Opens or builds an intent for the policy URL taken from resources in BrowserActivity. When the
 * URL contains a decoded marker, a UTF-8 payload built from session and membership data goes along
 * as the POST body. openPolicy and buildPolicyIntent use the same check and differ only in
 * starting the activity or returning the intent.
 */
package app.bralarix

import android.content.Context
import android.content.Intent
import app.text.StringDecoder
import app.webview.BrowserActivity
import com.telrevo.mobile.ui.core.R
import membership.MembershipState
import app.match.StringMatchers
import kotlin.text.Charsets
import session.AppSession

object PolicyHelper {

    @JvmField
    val lookupKey = StringDecoder.decode("", "")

    fun openPolicy(context: Context) {
        val url = context.resources.getString(R.string.policy_url)

        val needsAuth = StringMatchers.contains(url, StringDecoder.decode("", ""))

        // Matching URLs are opened with a POST body, the rest without one
        if (needsAuth) {
            BrowserActivity.start(context, url, byteArray = buildPayload())
        } else {
            BrowserActivity.start(context, url)
        }
    }

    fun buildPolicyIntent(context: Context): Intent {
        val url = context.resources.getString(R.string.policy_url)

        // This is the same marker test as in openPolicy, so both entry points choose the body in
        // the same way.
        val needsAuth = StringMatchers.contains(url, StringDecoder.decode("", ""))

        return if (needsAuth) {
            BrowserActivity.createIntent(context, url, byteArray = buildPayload())
        } else {
            BrowserActivity.createIntent(context, url)
        }
    }

    fun buildPayload(): ByteArray {
        // The session is loaded before the membership state is read, so the payload uses the state
        // as it is after loading.
        AppSession.getInstance().load()
        val membershipState = MembershipState.getInstance().toString()
        val firstParam = StringDecoder.decode("", "")
        val secondParam = StringDecoder.decode("", "")

        // The payload alternates three decoded fragments with the two decoded parameters and ends
        // with the membership state's toString.
        val payload = buildString {
            append(StringDecoder.decode("", ""))
            append(firstParam)
            append(StringDecoder.decode("", ""))
            append(secondParam)
            append(StringDecoder.decode("", ""))
            append(membershipState)
        }

        return payload.toByteArray(Charsets.UTF_8)
    }
}
