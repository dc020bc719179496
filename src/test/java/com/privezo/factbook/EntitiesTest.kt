/*
 * Tests the entity list opened by the start screen's first button. It covers the count title, the
 * country, capital and region shown in each row, the region filter, sort choices, part-name
 * search, opening a dashboard from a row, and the share, rate, other-apps and about menu items.
 * Each row's string holds name first and region last, with "•" between fields, as the France row
 * shows.
 */
package com.privezo.factbook

import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EntitiesTest {

    private fun entities(): MainActivity {
        val loading = launch()
        loading.findViewById<Button>(R.id.button1).performClick()
        return next(loading, MainActivity::class.java)
    }

    /**
     * Overload for this screen that reads the row strings of its list.
     */
    private fun rows(activity: MainActivity) = rows(activity.findViewById<ListView>(R.id.listView))

    @Test
    fun listShowsEveryEntityWithCapitalAndRegion() {
        val activity = entities()
        assertEquals("10 Entities", activity.supportActionBar!!.title)
        val listView = activity.findViewById<ListView>(R.id.listView)
        // Finds Kenya by name because its place depends on the current order.
        val kenya = rows(activity).indexOfFirst { it.startsWith("Kenya•") }
        val row = listView.adapter.getView(kenya, null, FrameLayout(activity))
        assertEquals("Kenya", row.findViewById<TextView>(R.id.country).text.toString())
        assertEquals("Capital: Nairobi", row.findViewById<TextView>(R.id.capital).text.toString())
        assertEquals("Africa", row.findViewById<TextView>(R.id.region).text.toString())
    }

    @Test
    fun regionFilterKeepsThatRegionAndSortOrdersByName() {
        val activity = entities()
        menu(activity, R.id.action_filter)
        // Region choice 6 is Europe, which keeps only France; the region appears as the subtitle.
        choose(6)
        assertEquals("Europe", activity.supportActionBar!!.subtitle)
        assertEquals(listOf("France•france•FR•Paris•Europe"), rows(activity))

        menu(activity, R.id.action_filter)
        // Choice 0 removes the filter. Sort choice 1 then puts Australia first and choice 5 puts
        // Saudi Arabia first, and the count of 10 shows that sorting drops no rows.
        choose(0)
        menu(activity, R.id.action_sort)
        choose(1)
        assertEquals("Australia", rows(activity).first().substringBefore("•"))
        menu(activity, R.id.action_sort)
        choose(5)
        assertEquals("Saudi Arabia", rows(activity).first().substringBefore("•"))
        assertEquals(10, rows(activity).size)
    }

    @Test
    fun searchFindsByPartOfAName() {
        val activity = entities()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbarMain)
        val searchView = toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        // The middle fragment "zakh" still finds Kazakhstan, so search matches anywhere in the
        // name.
        searchView.setQuery("zakh", false)
        settle()
        assertEquals(listOf("Kazakhstan"), rows(activity).map { it.substringBefore("•") })
    }

    @Test
    fun rowOpensTheEntityDashboard() {
        val activity = entities()
        val listView = activity.findViewById<ListView>(R.id.listView)
        val japan = rows(activity).indexOfFirst { it.startsWith("Japan•") }
        listView.performItemClick(null, japan, 0)
        val dashboard = next(activity, DashboardActivity::class.java)
        assertEquals("Japan", dashboard.supportActionBar!!.title)
        assertEquals("Tokyo", dashboard.supportActionBar!!.subtitle)
        // Opening a row also sets the global iso from that row, here JA.
        assertEquals("JA", iso)
    }

    @Test
    fun menuSharesRatesListsOtherAppsAndOpensAbout() {
        val activity = entities()
        menu(activity, R.id.action_share)
        // Share goes through a chooser, rate opens the app's store page, and other apps opens a
        // view intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        menu(activity, R.id.action_rate)
        assertEquals("https://play.google.com/store/apps/details?id=com.privezo.factbook",
            shadowOf(activity).nextStartedActivity.dataString)
        menu(activity, R.id.action_other)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        menu(activity, R.id.action_about)
        next(activity, AboutActivity::class.java)
        // Back from the list starts the start screen again.
        activity.onBackPressed()
        next(activity, LoadingActivity::class.java)
    }
}
