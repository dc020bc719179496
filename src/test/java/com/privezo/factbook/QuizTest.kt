/*
 * Plays the quiz from the rules screen. A round of 20 questions mixes two screen kinds:
 * QuestionsActivity1 with six answer buttons and QuestionsActivity2 with six answer images. The
 * tests check scoring, skips, time-outs, the theme toggle, stopping and the result screen. Each
 * question screen is built here from the intent that the previous screen started, and its
 * controller is kept in screens. Pausing a screen stops its timer, so screens that are never
 * paused keep their timers running into later tests. Score and counters are globals that each new
 * game starts from zero, which is why per-screen loops can assert the same totals twice.
 */
package com.privezo.factbook

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    /**
     * Controllers of the question screens built here; each is removed once its screen is paused.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private val answers1 = listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6)
    private val answers2 = listOf(R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6)

    /** As Android does once a screen is left: pausing a question screen stops its timer. */
    private fun leave(quiz: Activity) = screens.removeAll { it.get() === quiz && it.pause() != null }

    /**
     * Iterates over a copy, because leave removes entries from screens.
     */
    @After
    fun leaveScreens() = screens.toList().forEach { leave(it.get()) }

    /** The question screen that the app started last. */
    private fun question(from: Activity): Activity {
        // Reading nextStartedActivity takes the intent off the queue, so each call gets the screen
        // started since the last read.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        // Fails instead of treating another started screen, such as the result screen, as a
        // question.
        assertTrue(screen == QuestionsActivity1::class.java || screen == QuestionsActivity2::class.java)
        return Robolectric.buildActivity(screen, intent).setup().also { screens += it }.get()
    }

    /** Rules → Play → 20 questions, until the given question screen opens. */
    private fun <T : Activity> play(screen: Class<T>): T {
        // The kind of the first question is not fixed, so up to 40 new games are started until the
        // wanted kind opens.
        repeat(40) {
            val loading = launch()
            loading.findViewById<Button>(R.id.button4).performClick()
            val rules = next(loading, RulesActivity::class.java)
            menu(rules, R.id.action_play)
            choose(0)
            val quiz = question(rules)
            if (screen.isInstance(quiz)) return screen.cast(quiz)!!
            idle(1000)  // its timer starts, so that leaving stops it
            leave(quiz)
        }
        throw AssertionError("${screen.simpleName} never opened")
    }

    private fun answerId(quiz: Activity) = if (quiz is QuestionsActivity1) quiz.answerID else (quiz as QuestionsActivity2).answerID

    private fun answers(quiz: Activity) = (if (quiz is QuestionsActivity1) answers1 else answers2).map { quiz.findViewById<View>(it) }

    /** Answers with the time left as given, then lets the 3 s pass that lead to the next screen. */
    private fun answer(quiz: Activity, right: Boolean, timeLeft: Int = 1000) {
        // Setting the bar fixes the time left that the score is computed from.
        quiz.findViewById<ProgressBar>(R.id.progressBar).progress = timeLeft
        // A wrong answer is the next slot, wrapping around: 3 % 6 + 1 = 4 and 6 % 6 + 1 = 1, so it
        // never equals the right one.
        val answer = if (right) answerId(quiz) else answerId(quiz) % 6 + 1
        answers(quiz)[answer - 1].performClick()
        idle(3000)
        assertTrue(quiz.isFinishing)
        leave(quiz)
    }

    @Test
    fun playShowsSixDistinctAnswersFromTheData() {
        // Collects the name and capital (fields 0 and 3) of every record; all answers must come
        // from this pool.
        val database = launch().let { androidx.preference.PreferenceManager.getDefaultSharedPreferences(it).getString("DATABASE", "")!! }
        val known = database.replace("\n", "").split("↓").flatMap { it.split("•").let { f -> listOf(f[0], f[3]) } }
        val quiz = play(QuestionsActivity1::class.java)
        // Play choice 0 sets a round of 20 questions.
        assertEquals(20, gamemaxq)
        assertEquals("Quiz: 1/20 → Score: 0", quiz.supportActionBar!!.title)
        val texts = answers1.map { quiz.findViewById<Button>(it).text.toString() }
        // All six buttons must show different texts.
        assertEquals(6, texts.distinct().size)
        assertTrue(known.containsAll(texts))
        assertTrue(quiz.findViewById<TextView>(R.id.textViewQuest).text.isNotEmpty())

        val pictures = play(QuestionsActivity2::class.java)
        // The pictures arrive after setup, so waits before checking the drawables.
        settle()
        answers2.forEach { assertNotNull(pictures.findViewById<ImageView>(it).drawable) }
    }

    @Test
    fun rightAnswerAddsTimeLeftAndWrongTakesHalfOrAtLeast100() {
        var quiz: Activity = play(QuestionsActivity1::class.java)
        // A right answer adds the time left, so 640 left gives a score of 640.
        answer(quiz, right = true, timeLeft = 640)
        assertEquals(640, gamescore)
        assertEquals(1, answercorrect)
        assertEquals(2, gamecurrentq)

        quiz = question(quiz)
        // A wrong answer costs half the time left, but at least 100: 900 left costs 450, and 150
        // left would cost 75, so it costs 100.
        answer(quiz, right = false, timeLeft = 900)
        assertEquals(640 - 450, gamescore)
        quiz = question(quiz)
        answer(quiz, right = false, timeLeft = 150)
        assertEquals(640 - 450 - 100, gamescore)
        assertEquals(2, answerwrong)
    }

    @Test
    fun timeRunningOutCountsASkipOnBothScreens() {
        for (screen in listOf(QuestionsActivity1::class.java, QuestionsActivity2::class.java)) {
            val quiz = play(screen)
            // With 5 ticks of 10 ms left, the bar empties about 50 ms after the timer starts; the
            // real sleep gives the timer thread time to run.
            quiz.findViewById<ProgressBar>(R.id.progressBar).progress = 5
            idle(1000)  // the question's timer starts after 1 s
            Thread.sleep(300)
            settle()
            assertEquals(0, quiz.findViewById<ProgressBar>(R.id.progressBar).progress)
            assertEquals(1, answerskip)
            // Running out counts one skip, costs 50, disables every answer and, on the picture
            // screen, shows the map.
            assertEquals(-50, gamescore)
            answers(quiz).forEach { assertFalse(it.isEnabled) }
            if (quiz is QuestionsActivity2) assertNotNull(quiz.findViewById<ImageView>(R.id.imageView).drawable)
            // Three seconds later the screen finishes, and the next question is built so that
            // @After can pause it.
            idle(3000)
            assertTrue(quiz.isFinishing)
            leave(quiz)
            question(quiz)
        }
    }

    @Test
    fun skipCountsOnceOnBothScreens() {
        for (screen in listOf(QuestionsActivity1::class.java, QuestionsActivity2::class.java)) {
            val quiz = play(screen)
            // The second skip must change nothing: the skip count stays at 1 and the score at -50.
            menu(quiz, R.id.action_skip)
            menu(quiz, R.id.action_skip)
            assertEquals(1, answerskip)
            assertEquals(-50, gamescore)
            answers(quiz).forEach { assertFalse(it.isEnabled) }
            idle(3000)
            leave(quiz)
            question(quiz)
        }
    }

    @Test
    fun themeSwitchesAndStopEndsTheRound() {
        val quiz = play(QuestionsActivity2::class.java)
        // The theme is a toggle, so one press from 0 gives 1.
        gametheme = 0
        menu(quiz, R.id.action_theme)
        assertEquals(1, gametheme)

        quiz.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you want to stop the game?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the stop finishes the screen and sets gamemaxq to 999, after which nextQuest
        // starts no screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(quiz.isFinishing)
        assertEquals(999, gamemaxq)
        quiz.nextQuest()
        assertNull(shadowOf(quiz).nextStartedActivity)
    }

    @Test
    fun roundOfTwentyEndsOnTheResultScreen() {
        var quiz: Activity = play(QuestionsActivity1::class.java)
        val seen = mutableSetOf<Class<*>>()
        // 19 answers in the loop plus the last make 20, each with the full 1000 left, so the score
        // is 20000; a seen set of 2 shows that both screen kinds came up.
        repeat(19) {
            seen += quiz.javaClass
            answer(quiz, right = true)
            quiz = question(quiz)
        }
        answer(quiz, right = true)
        assertEquals(2, seen.size)
        val result = next(quiz, ResultActivity::class.java)
        assertEquals("20000", result.findViewById<TextView>(R.id.textViewScore).text.toString())
        assertEquals("Q20 Game", result.findViewById<TextView>(R.id.textViewID).text.toString())
        assertEquals("Correct: 20", result.findViewById<TextView>(R.id.textViewCorrect).text.toString())
    }
}
