/*
 * Zero-pads integers below ten, 7 giving "07", and starts an activity of a reified type.
 */
package com.welronia.base.utils

import android.app.Activity
import android.content.Intent

fun Int.dateString(): String = if (this < 10) "0" + this else this.toString() + ""

private inline fun <reified T : Activity> Activity.newIntent() {
    startActivity(Intent(this, T::class.java))
}
