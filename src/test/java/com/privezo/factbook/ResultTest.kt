/*
 * Exercises the result screen under Robolectric, seeding the shared round globals before each
 * activity is built so that it opens as at the end of a round. The tests check four things: back
 * is held until both ad networks have reported no fill, a stored DONATE preference lets the screen
 * leave at once, a negative score is shown and saved as 0 and can then be listed and erased from
 * HISTORY, and play again resets the round globals. The helpers from Screens.kt step from one
 * started activity to the next and drain the main looper.
 */
package com.privezo.factbook

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResultTest {

    /** The result screen as the last question of a 20-question round opens it. */
    private fun finishRound(score: Int): ResultActivity {
        // The globals must be set before the activity is built because it is created with them:
        // current question 21 is one past the maximum of 20.
        gameid = 1; gamemaxq = 20; gamecurrentq = 21; gamescore = score
        // The counts 12 + 5 + 3 make the 20 answers of the round, and the history row reads them
        // back later.
        answercorrect = 12; answerwrong = 5; answerskip = 3
        return Robolectric.buildActivity(ResultActivity::class.java).create().start().resume().get()
    }

    @Test
    fun backWaitsUntilTheAdChainHasFailedThroughEveryNetwork() {
        val result = finishRound(4321)
        val again = result.findViewById<Button>(R.id.button)
        result.onBackPressed()
        // While ads are still loading, back starts nothing and play again stays disabled.
        assertNull(shadowOf(result).nextStartedActivity)
        assertFalse(again.isEnabled)

        idle()  // MoPub, then Appodeal, report no fill
        assertTrue(again.isEnabled)
        result.onBackPressed()
        assertTrue(result.isFinishing)
        // next fails unless the screen that was started is LoadingActivity.
        next(result, LoadingActivity::class.java)
    }

    @Test
    fun donorLeavesAtOnce() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("DONATE", "1").commit()
        val result = finishRound(10)
        assertTrue(result.findViewById<Button>(R.id.button).isEnabled)
        result.onBackPressed()
        assertTrue(result.isFinishing)
    }

    @Test
    fun savedGameShowsInHistoryWhichCanBeCleared() {
        val result = finishRound(-70)
        // A score of -70 is shown as 0, and the history row below shows it as 0 too.
        assertEquals("0", result.findViewById<TextView>(R.id.textViewScore).text.toString())
        assertEquals("Wrong: 5", result.findViewById<TextView>(R.id.textViewWrong).text.toString())
        // Runs the posted no-fill reports before the test moves on to other screens.
        idle()

        val loading = launch()
        loading.findViewById<Button>(R.id.button4).performClick()
        val rules = next(loading, RulesActivity::class.java)
        menu(rules, R.id.action_history)
        val history = next(rules, ResultActivity::class.java)
        // Opened as history, the screen hides the score block and shows only the list.
        assertEquals(View.GONE, history.findViewById<View>(R.id.linearLayout).visibility)
        val listView = history.findViewById<ListView>(R.id.listView)
        assertEquals(1, listView.adapter.count)
        // getView needs a parent to inflate against, so a FrameLayout stands in for one.
        val row = listView.adapter.getView(0, null, FrameLayout(history))
        assertEquals("0", row.findViewById<TextView>(R.id.score).text.toString())
        // The label joins gamemaxq (Q20) with the correct, wrong and skip counts set in
        // finishRound.
        assertEquals("Q20 Game • Correct: 12 • Wrong: 5 • Skip: 3", row.findViewById<TextView>(R.id.desc).text.toString())

        listView.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(history.isFinishing)
        // Clearing stores an empty string rather than removing the key, because removal would read
        // back as the null default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(history).getString("HISTORY", null))
    }

    @Test
    fun playAgainStartsANewRound() {
        val result = finishRound(500)
        idle()
        result.findViewById<Button>(R.id.button).performClick()
        val screen = shadowOf(result).nextStartedActivity.component!!.className
        // Either question screen may start, so the test accepts both.
        assertTrue(screen == QuestionsActivity1::class.java.name || screen == QuestionsActivity2::class.java.name)
        assertEquals(0, gamescore)
        assertEquals(1, gamecurrentq)
        assertTrue(result.isFinishing)
    }
}
