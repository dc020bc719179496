/*
 * Opens the About screen from the start screen's fifth button. It checks that the logo drawable
 * loaded and that the rate, privacy and source buttons each start an activity with the expected
 * data address.
 */
package com.privezo.factbook

import android.widget.Button
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun aboutShowsLogoAndOpensRatePrivacyAndSource() {
        val loading = launch()
        loading.findViewById<Button>(R.id.button5).performClick()
        val about = next(loading, AboutActivity::class.java)
        settle()
        assertNotNull(about.findViewById<ImageView>(R.id.imageViewLogo).drawable)
        val links = listOf(R.id.buttonRate, R.id.buttonPrivacy, R.id.buttonSource).map {
            about.findViewById<Button>(it).performClick()
            // Reading nextStartedActivity takes that intent off the queue, so each entry is the
            // intent from its own click, in click order.
            shadowOf(about).nextStartedActivity.dataString
        }
        assertEquals(listOf("https://play.google.com/store/apps/details?id=com.privezo.factbook",
            "https://app-developer.example/privacy.php", "https://www.cia.gov/the-world-factbook/"), links)
    }
}
