package com.k3.gasoline

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds; the app's Rx work ends on the main thread. */
fun waitFor(timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Runs all tasks queued on the main thread before each check.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked before the deadline, so a pass in the last loop still counts.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        // The pause gives background threads time to post their results.
        Thread.sleep(20)
    }
}
