/*
 * Drives the comparisons list, reached by the start screen's second button, and the ranked tables
 * its rows open. It checks titles, highlight colours, search, the table's filter, sort and
 * description menus, and the jump from a table row to a dashboard and back. Rows are read as
 * "•"-joined strings: the list has the field name at index 1, and table rows run rank, name,
 * value, date, then a code. Expected counts such as "4 Comparisons" and "10 records" tie these
 * tests to the bundled data.
 */
package com.privezo.factbook

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComparisonsTest {

    /**
     * Each test starts from a newly launched start screen.
     */
    private fun comparisons(): ComparisonsActivity {
        val loading = launch()
        loading.findViewById<Button>(R.id.button2).performClick()
        return next(loading, ComparisonsActivity::class.java)
    }

    /** The table of a comparable field, opened from its row in the comparisons list. */
    private fun table(field: String): TableActivity {
        val activity = comparisons()
        val listView = activity.findViewById<ListView>(R.id.listView)
        // Matches the field name exactly; indexOfFirst returns -1 when no row has that name.
        listView.performItemClick(null, rows(listView).indexOfFirst { it.split("•")[1] == field }, 0)
        return next(activity, TableActivity::class.java)
    }

    @Test
    fun comparisonsListHighlightsKeyFieldsAndSearchFindsAField() {
        val activity = comparisons()
        assertEquals("4 Comparisons", activity.supportActionBar!!.title)
        val listView = activity.findViewById<ListView>(R.id.listView)
        // Builds a name-to-colour map by inflating each row with a spare parent; toMap keeps the
        // last colour if a name repeats.
        val colours = (0 until listView.adapter.count).map {
            val row = listView.adapter.getView(it, null, FrameLayout(activity))
            row.findViewById<TextView>(R.id.fields).text.toString() to row.findViewById<TextView>(R.id.fields).currentTextColor
        }.toMap()
        // Only two fields are checked, each in its own highlight colour.
        assertEquals(Color.parseColor("#1DB0BF"), colours["Area"])
        assertEquals(Color.parseColor("#F59D52"), colours["Real GDP per capita"])

        val searchView = activity.findViewById<Toolbar>(R.id.toolbarComparisons).menu
            .findItem(R.id.action_search).actionView as SearchView
        // The lowercase "gdp" still finds "Real GDP per capita", so search ignores case.
        searchView.setQuery("gdp", false)
        settle()
        assertEquals(listOf("Real GDP per capita"), rows(listView).map { it.split("•")[1] })
    }

    @Test
    fun searchOnAnEmptySavedListShowsNoRows() {
        val loading = launch()
        // Saves an empty list before the screen opens; commit writes synchronously, so the new
        // screen reads it.
        PreferenceManager.getDefaultSharedPreferences(loading).edit().putString("COMPARISONS", "").commit()
        loading.findViewById<Button>(R.id.button2).performClick()
        val activity = next(loading, ComparisonsActivity::class.java)
        val searchView = activity.findViewById<Toolbar>(R.id.toolbarComparisons).menu
            .findItem(R.id.action_search).actionView as SearchView
        searchView.setQuery("area", false)
        settle()
        // Searching an empty saved list must leave the adapter with no rows and not fail.
        assertEquals(0, activity.findViewById<ListView>(R.id.listView).adapter.count)
    }

    @Test
    fun tableRowsShowRankNameValueWithUnitAndDate() {
        // Population rows fill rank, name, value with its unit, and the estimate date in separate
        // views, and the date view is shown. Area rows have an empty date field, as the next
        // test's strings show.
        val table = table("Population")
        assertEquals("Population", table.supportActionBar!!.title)
        assertEquals("10 records", table.supportActionBar!!.subtitle)
        val row = table.findViewById<ListView>(R.id.listView).adapter.getView(0, null, FrameLayout(table))
        assertEquals("1", row.findViewById<TextView>(R.id.rank).text.toString())
        assertEquals("India", row.findViewById<TextView>(R.id.country).text.toString())
        assertEquals("1,409,128,296 people", row.findViewById<TextView>(R.id.value).text.toString())
        assertEquals("2024 est.", row.findViewById<TextView>(R.id.date).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<TextView>(R.id.date).visibility)
    }

    @Test
    fun tableFilterSortSearchAndDescription() {
        val table = table("Area")
        val listView = table.findViewById<ListView>(R.id.listView)
        menu(table, R.id.action_filter)
        // Region choice 7 is Middle East: it leaves only Saudi Arabia, and the title changes from
        // the field name to the region.
        choose(7)
        assertEquals("Middle East", table.supportActionBar!!.title)
        assertEquals(listOf("6•Saudi Arabia•2,149,690 sq km••SA"), rows(listView))

        menu(table, R.id.action_filter)
        // Choice 0 clears the region filter. Sort choice 1 then puts Japan, ranked 9, first, so
        // the list is no longer in rank order.
        choose(0)
        menu(table, R.id.action_sort)
        choose(1)
        assertEquals("9•Japan•377,915 sq km••JA", rows(listView).first())

        val searchView = table.findViewById<Toolbar>(R.id.toolbarTable).menu.findItem(R.id.action_search).actionView as SearchView
        // With the filter cleared, search covers the whole table again.
        searchView.setQuery("kazakh", false)
        settle()
        assertEquals(listOf("5•Kazakhstan•2,724,900 sq km••KZ"), rows(listView))

        // Only the opening words of the field's description are checked.
        menu(table, R.id.action_descriptions)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Total area:"))
    }

    @Test
    fun tableRowOpensDashboardAndBackReturnsToTheTable() {
        val table = table("Area")
        val listView = table.findViewById<ListView>(R.id.listView)
        // Clicking a table row sets dashboardshortcut to 1 and fills the globals from that row:
        // the title, the capital and the code "costa-rica".
        listView.performItemClick(null, rows(listView).indexOfFirst { it.contains("•Costa Rica•") }, 0)
        assertEquals(1, dashboardshortcut)
        val dashboard = next(table, DashboardActivity::class.java)
        assertEquals("Costa Rica", dashboard.supportActionBar!!.title)
        assertEquals("San Jose", dashboard.supportActionBar!!.subtitle)
        assertEquals("costa-rica", code)

        // Back on a dashboard reached from a table clears the flag and brings the table to the
        // front instead of finishing.
        dashboard.onBackPressed()
        assertEquals(0, dashboardshortcut)
        val back = shadowOf(dashboard).nextStartedActivity
        assertEquals(TableActivity::class.java.name, back.component!!.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
    }
}
