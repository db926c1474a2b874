/*
 * findActivity walks ContextWrapper base contexts until it reaches an Activity. openExternalUrl
 * uses it to decide how to start a view intent for a URL.
 */
package co.brivedex.imis.core.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

/** The activity this context belongs to, unwrapping context wrappers; null outside an activity. */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Opens [url] in another app (the browser); does nothing when no app can open it. */
fun Context.openExternalUrl(url: String) {
    // Uri.parse does not check the string, so a malformed url reaches startActivity as it is.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK, so
    // the flag is added only in that case.
    if (findActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Only ActivityNotFoundException is caught. Any other exception from startActivity still
    // propagates.
    try {
        startActivity(intent)
    } catch (_: ActivityNotFoundException) {
    }
}
