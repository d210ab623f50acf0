/*
 * Opens the private preferences file that holds the stored Appodeal key.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences

fun Context.getPref(): SharedPreferences = getSharedPreferences("MLIB_SHARED_PREFERENCES", Context.MODE_PRIVATE)
