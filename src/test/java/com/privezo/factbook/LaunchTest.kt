/*
 * Tests the start screen. It checks that launch fills the DATABASE and COMPARISONS preferences
 * with the bundled records, labels six buttons, and asks before exiting on back. It also checks
 * that consent is asked on a first run and later follows the stored answer, and that DONATE stays
 * unset when billing is unavailable.
 */
package com.privezo.factbook

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launchFillsPreferencesShowsSixButtonsAndBackAsksToExit() {
        val activity = launch()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Records are joined by "↓" and fields by "•", and Kenya comes first.
        assertTrue(prefs.getString("DATABASE", "")!!.startsWith("Kenya•kenya•KE•Nairobi•Africa↓"))
        assertTrue(prefs.getString("COMPARISONS", "")!!.contains("Geography•Area•"))
        val labels = listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6)
            .map { activity.findViewById<Button>(it).text.toString() }
        assertEquals(listOf("Entities", "Comparisons", "Oceans", "Quiz", "About", "Donate"), labels)

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you want to exit application?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun firstLaunchAsksConsentOnceAndFollowsTheStoredAnswer() {
        // Built directly, with nothing stored yet, so the consent screen starts and is already
        // finishing when checked.
        val first = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val consentScreen = next(first, ConsentActivity::class.java)
        assertTrue(consentScreen.isFinishing)
        val prefs = PreferenceManager.getDefaultSharedPreferences(first)
        // The stand-in's consent stays unknown, which counts as non-personalized
        assertEquals("false", prefs.getString("CONSENT", null))

        // With an answer already stored, a second launch must not ask again, and it resets the
        // global consent to the stored false even though the test set it to true first.
        consent = true
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        assertNull(shadowOf(first).nextStartedActivity)
        assertFalse(consent)
    }

    @Test
    fun donateActivateLeavesAdsOnWhenBillingIsUnavailable() {
        val activity = launch()
        activity.findViewById<Button>(R.id.button6).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Our application sometimes appears ads"))
        // The positive button starts the donation. With no billing available, nothing is written
        // to DONATE.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("DONATE", null))
    }
}
