@file:JvmName("Days")

package com.k3.gasoline.models

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole days (24-hour periods) from this date until now; a date in the future gives 0 or less.
 */
@JvmName("daysSince")
fun Date.daysAgo(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time)
