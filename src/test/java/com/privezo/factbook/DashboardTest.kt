/*
 * Tests the dashboard and the contents screen it opens. Ocean dashboards come from the start
 * screen's third button. A section is shown either offline, as bundled HTML, or online, as a page
 * address. The contents menu changes the section, font size and alignment, and prints. A link in a
 * section's text opens a ranked table, and the back path runs through tableshortcut and the
 * dashboard. Counters such as translate, setsize and setalign are globals, so tests set or assert
 * them directly.
 */
package com.privezo.factbook

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /** The dashboard of an ocean, picked in the launcher's ocean dialog. */
    private fun ocean(item: Int): DashboardActivity {
        val loading = launch()
        // In these tests, item 0 is the Arctic Ocean and item 3 is the Pacific Ocean.
        loading.findViewById<Button>(R.id.button3).performClick()
        choose(item)
        return next(loading, DashboardActivity::class.java)
    }

    /** Opens a section of the dashboard with the switch set as given. */
    private fun section(dashboard: DashboardActivity, position: Int, online: Boolean): ContentsActivity {
        // The switch writes translate at once, so setting it before the click decides whether the
        // section opens online or offline.
        dashboard.findViewById<Switch>(R.id.switchTranslate).isChecked = online
        dashboard.findViewById<ListView>(R.id.listView).performItemClick(null, position, 0)
        return next(dashboard, ContentsActivity::class.java)
    }

    @Test
    fun oceanOpensItsDashboardAndOfflineSectionShowsTheBundledText() {
        val dashboard = ocean(3)
        assertEquals("Pacific Ocean", dashboard.supportActionBar!!.title)
        // Oceans have no capital, so the subtitle is N/A.
        assertEquals("N/A", dashboard.supportActionBar!!.subtitle)

        // Position 12 is All Contents; its empty section id gives the full bundled text.
        val contents = section(dashboard, 12, online = false)
        assertEquals(0, translate)
        assertEquals("All Contents", contents.supportActionBar!!.title)
        val html = shadowOf(contents.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("Pacific Ocean lies in the World Ocean."))
        assertTrue(html.contains("155.557 million sq km"))
    }

    @Test
    fun onlineSectionLoadsThePageOfThatEntityAndSection() {
        val dashboard = ocean(0)
        val contents = section(dashboard, 1, online = true)
        assertEquals(1, translate)
        assertEquals("Geography", contents.supportActionBar!!.title)
        assertEquals("Arctic Ocean", contents.supportActionBar!!.subtitle)
        // Position 1 is Geography. The loaded address must match exactly, so any change in how its
        // query is built fails here.
        assertEquals("https://app.example/factbook.php?&value=XQ2",
            shadowOf(contents.findViewById<WebView>(R.id.webView)).getLastLoadedUrl())
    }

    @Test
    fun contentsMenuChangesSectionTextAndPrints() {
        val contents = section(ocean(1), 0, online = false)
        // Resets both globals so that one press of each menu item gives a known result: left
        // alignment and large text.
        setsize = 0
        setalign = 0
        menu(contents, R.id.action_filter)
        // Filter choice 1 switches to Geography without leaving the screen.
        choose(1)
        assertEquals("Geography", contents.supportActionBar!!.title)
        menu(contents, R.id.action_fontsize)
        menu(contents, R.id.action_textalign)
        val html = shadowOf(contents.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("text-align:left;font-size:large"))
        assertTrue(html.contains("76.762 million sq km"))

        // Only checks that the print item is reported as handled.
        assertTrue(menu(contents, R.id.action_print))
    }

    @Test
    fun tableLinkOpensTheTableAndBackReturnsToContentsAndDashboard() {
        val loading = launch()
        loading.findViewById<Button>(R.id.button1).performClick()
        val entities = next(loading, MainActivity::class.java)
        val list = entities.findViewById<ListView>(R.id.listView)
        // Finds Brazil by name so the test does not depend on list order.
        list.performItemClick(null, rows(list).indexOfFirst { it.startsWith("Brazil•") }, 0)
        val contents = section(next(entities, DashboardActivity::class.java), 2, online = false)
        val webView = contents.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("220,051,512"))

        // Calls the web client directly with a table link from the section text. This sets
        // tableshortcut to 1 and opens the Population table.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://population")
        assertEquals(1, tableshortcut)
        val table = next(contents, TableActivity::class.java)
        assertEquals("Population", table.supportActionBar!!.title)
        // Back from the table clears the flag and brings the contents screen to the front. Back
        // from contents then starts the dashboard.
        table.onBackPressed()
        assertEquals(0, tableshortcut)
        val back = shadowOf(table).nextStartedActivity
        assertEquals(ContentsActivity::class.java.name, back.component!!.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)

        contents.onBackPressed()
        assertEquals(DashboardActivity::class.java.name, shadowOf(contents).nextStartedActivity.component!!.className)
    }
}
