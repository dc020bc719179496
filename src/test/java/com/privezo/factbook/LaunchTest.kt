package com.privezo.factbook

import android.widget.Button
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launchFillsPreferencesAndShowsSixButtons() {
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertTrue(prefs.getString("DATABASE", "")!!.startsWith("Kenya•kenya•KE•Nairobi•Africa↓"))
        assertTrue(prefs.getString("COMPARISONS", "")!!.contains("Geography•Area•"))
        val labels = listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6)
            .map { activity.findViewById<Button>(it).text.toString() }
        assertEquals(listOf("Entities", "Comparisons", "Oceans", "Quiz", "About", "Donate"), labels)
    }
}
