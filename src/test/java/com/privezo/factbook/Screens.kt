package com.privezo.factbook

import android.app.Activity
import android.os.Looper
import android.widget.ListView
import androidx.preference.PreferenceManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

/** The app's launcher, with the ad consent already answered so that no consent screen comes first. */
fun launch(): LoadingActivity {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("CONSENT", "true").commit()
    return Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
}

/** The screen that the app started last, created and shown as Android would. */
fun <T : Activity> next(from: Activity, screen: Class<T>): T {
    // Fails unless the screen started last is of the given type. The intent is handed out only
    // once.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(screen.name, intent.component!!.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** Runs the main thread's work for the given time. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Lets work on other threads (coroutines, Picasso, timers) run and post back to the main thread. */
fun settle() = repeat(10) {
    // Real sleep lets other threads work, and each idle moves the main looper's clock 50 ms: 300
    // ms real and 500 ms looper time in all.
    Thread.sleep(30)
    idle(50)
}

/**
 * Calls the handler directly, with no inflated menu. The item carries only its id.
 */
fun menu(activity: Activity, id: Int) = activity.onOptionsItemSelected(RoboMenuItem(id))

/** Picks an item of the last shown choice dialog. */
fun choose(item: Int) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)

/** The records that a list shows. */
fun rows(listView: ListView) = (0 until listView.adapter.count).map { listView.adapter.getItem(it) as String }
