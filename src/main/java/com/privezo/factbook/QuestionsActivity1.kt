/*
 * Runs one multiple-choice quiz question. It draws a random record from a delimited string kept in
 * default shared preferences, shows a flag, emblem or map picture, and puts the right answer and
 * five distractors on six buttons. onCreate builds the question through getQuestions, and one
 * second later hands the progress bar and buttons to a timer task; startQuestionTimer restarts a
 * java.util.Timer that fires every 10 ms until answerNext is set. A button press or the skip item
 * stops the timer, updates the shared counters, and after 3 s closes the screen and calls
 * nextQuest, which opens the next question screen or the result screen.
 */
package com.privezo.factbook

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import com.squareup.picasso.Picasso
import java.util.Locale
import java.util.Timer

/**
 * Holds the state of a single question. Game-wide values such as gamescore, gamecurrentq,
 * gamemaxq, gametheme, answercorrect, answerwrong and answerskip are not fields here. They
 * therefore outlive finish() and are read again by the next screen's onCreate, which is how score
 * and progress carry from question to question.
 */
class QuestionsActivity1 : AppCompatActivity() {
    /**
     * Visibility flag for the answer area, toggled by tapping the picture: 0 means the scroll view
     * is shown, 1 means it is gone. It starts at 0, so the first tap hides the answers.
     */
    var switch = 0
    /**
     * Slot of the right answer, 1 to 6, set by getQuestions; it stays 0 only until then. Each
     * button handler compares its own slot number with it, and getAnswers uses it to pick the
     * button to highlight.
     */
    var answerID = 0
    /**
     * Option texts in button order, with index 0 for button 1. getQuestions inserts at slot minus
     * one, which stays in range only because slots are visited in ascending order and the list
     * starts empty on each new screen.
     */
    var answerList: MutableList<String>? = mutableListOf()
    /**
     * Text of the right answer. Depending on the question type, it is either the name field or the
     * capital field of the chosen record.
     */
    var answerText: String = ""
    /**
     * Slot of the button last pressed; each handler sets it just before comparing it with
     * answerID.
     */
    var answerSelect = 0
    /**
     * Becomes true once the question is answered or skipped. While it is set, startQuestionTimer
     * will not schedule a new countdown and the skip item does nothing, so a question is settled
     * at most once.
     */
    var answerNext = false
    /**
     * Countdown timer. startQuestionTimer replaces it with a new instance because a cancelled
     * java.util.Timer rejects new tasks. Every path that ends the question cancels it: an answer,
     * a skip, the stop dialog and onPause.
     */
    var timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questions1)

        // Set theme
        val layout = findViewById<View>(R.id.mainLayout)
        // A gametheme of 1 gives the light background with dark question text; any other value
        // gives the reverse. loadTheme flips between the same two colour pairs, so both places
        // must be changed together.
        if (gametheme == 1) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }
        else{
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        }

        // Set toolbar
        setSupportActionBar(findViewById(R.id.toolbarQuestions1))
        // The toolbar title always uses the launcher background colour, whichever theme is active.
        findViewById<Toolbar>(R.id.toolbarQuestions1).setTitleTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        supportActionBar?.let {
            // The title shows progress and score. For example, question 3 of 10 with 450 points
            // reads "Quiz: 3/10 → Score: 450". Each answer handler rewrites it after changing
            // gamescore.
            it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            // The up button is drawn as a logout icon. Pressing it goes through
            // onSupportNavigateUp to the stop-game dialog instead of leaving straight away.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_baseline_logout_24)
        }

        // Set progress
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        // Set pointers
        val imageViewQuest = findViewById<ImageView>(R.id.imageView)
        val btn1 = findViewById<Button>(R.id.button1)
        val btn2 = findViewById<Button>(R.id.button2)
        val btn3 = findViewById<Button>(R.id.button3)
        val btn4 = findViewById<Button>(R.id.button4)
        val btn5 = findViewById<Button>(R.id.button5)
        val btn6 = findViewById<Button>(R.id.button6)

        // Sets answerID, answerText, answerList, the six button labels, the picture and the
        // prompt. The click handlers below rely on the answerID this call leaves behind.
        getQuestions()
        // The QuestionTimerTask1 object is posted as a Runnable to the main looper with a 1000 ms
        // delay. It receives the same progress bar and six buttons that startQuestionTimer takes.
        Handler(Looper.getMainLooper()).postDelayed(
            QuestionTimerTask1(this, progressBar, btn1, btn2, btn3, btn4, btn5, btn6), 1000)

        // Handle Click Flags Logos
        imageViewQuest.setOnClickListener {
            val constraintLayout = findViewById<ScrollView>(R.id.scrollView)

            // Each tap flips switch and the scroll view between gone and visible, starting from
            // visible. The answer buttons keep their state while hidden.
            if (switch == 0) {
                switch = 1
                constraintLayout.visibility = View.GONE

            } else {
                switch = 0
                constraintLayout.visibility = View.VISIBLE
            }
        }

        // Handle 6 Answer buttons
        btn1.setOnClickListener {
            // The progress value at the moment of the press is both the reward for a right answer
            // and the base of the penalty for a wrong one.
            val score = progressBar.progress

            // Set first, so any later startQuestionTimer call returns instead of scheduling a
            // fresh countdown after this answer. The skip item also checks it.
            answerNext = true
            timer.cancel()

            // Disables all six buttons, so only one press counts, and colours the right button. It
            // runs before the comparison, so on a wrong answer the accent colour set below lands
            // on the pressed button after the highlight.
            getAnswers()

            answerSelect = 1
            // In the correct case, the whole progress value is added to gamescore and appended to
            // the label. For example, progress 640 turns "Norway" into "Norway +640".
            if (answerSelect == answerID) {
                answercorrect += 1
                gamescore += score

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                // Each sound gets its own MediaPlayer, released in its completion listener, so one
                // player is created and freed per answer.
                val point = MediaPlayer.create(this, R.raw.m_correct)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn1.text = "${btn1.text} +$score"

            } else {
                // A wrong answer adds one to answerwrong and subtracts the penalty from gamescore,
                // which can then drop below zero.
                answerwrong += 1
                // The penalty is half the progress but never less than 100. Progress 500 costs
                // 250; progress 150 gives 75, so it costs 100 instead.
                val minusScore = if (score / 2 > 100) score / 2 else 100
                gamescore -= minusScore

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_wrong)
                point.start()
                point.setOnCompletionListener { it.release() }
                // The pressed wrong button turns the accent colour while the right one keeps the
                // colour getAnswers gave it, so both stay visible during the 3 s pause.
                btn1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                btn1.text = "${btn1.text} -$minusScore"
            }

            // After 3 s the screen closes and the next one opens. finish() only requests closing,
            // so the lifecycle is still RESUMED when nextQuest checks it. If the user left during
            // the wait, onPause has already run and nextQuest does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000)
        }

        // Same flow as button 1, with this button as slot 2: stop the countdown, lock and
        // highlight, score against answerID, then move on after 3 s.
        btn2.setOnClickListener {
            val score = progressBar.progress

            answerNext = true
            timer.cancel()

            getAnswers()

            answerSelect = 2
            if (answerSelect == answerID) {
                answercorrect += 1
                gamescore += score

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_correct)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn2.text = "${btn2.text} +$score"

            } else {
                answerwrong += 1
                val minusScore = if (score / 2 > 100) score / 2 else 100
                gamescore -= minusScore

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_wrong)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                btn2.text = "${btn2.text} -$minusScore"
            }

            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000)
        }

        // Same flow as button 1, with this button as slot 3; the score label is appended to this
        // button's own text.
        btn3.setOnClickListener {
            val score = progressBar.progress

            answerNext = true
            timer.cancel()
            getAnswers()

            answerSelect = 3
            if (answerSelect == answerID) {
                answercorrect += 1
                gamescore += score

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_correct)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn3.text = "${btn3.text} +$score"

            } else {
                answerwrong += 1
                val minusScore = if (score / 2 > 100) score / 2 else 100
                gamescore -= minusScore

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_wrong)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                btn3.text = "${btn3.text} -$minusScore"
            }

            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000)
        }

        // Same flow as button 1, with this button as slot 4.
        btn4.setOnClickListener {
            val score = progressBar.progress

            answerNext = true
            timer.cancel()

            getAnswers()

            answerSelect = 4
            if (answerSelect == answerID) {
                answercorrect += 1
                gamescore += score

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_correct)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn4.text = "${btn4.text} +$score"

            } else {
                answerwrong += 1
                val minusScore = if (score / 2 > 100) score / 2 else 100
                gamescore -= minusScore

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_wrong)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                btn4.text = "${btn4.text} -$minusScore"
            }

            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000)
        }

        // Same flow as button 1, with this button as slot 5.
        btn5.setOnClickListener {
            val score = progressBar.progress

            answerNext = true
            timer.cancel()

            getAnswers()

            answerSelect = 5
            if (answerSelect == answerID) {
                answercorrect += 1
                gamescore += score

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_correct)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn5.text = "${btn5.text} +$score"

            } else {
                answerwrong += 1
                val minusScore = if (score / 2 > 100) score / 2 else 100
                gamescore -= minusScore

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_wrong)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn5.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                btn5.text = "${btn5.text} -$minusScore"
            }

            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000)
        }

        // Same flow as button 1, with this button as slot 6, the highest value answerID can take.
        btn6.setOnClickListener {
            val score = progressBar.progress

            answerNext = true
            timer.cancel()

            getAnswers()

            answerSelect = 6
            if (answerSelect == answerID) {
                answercorrect += 1
                gamescore += score

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_correct)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn6.text = "${btn6.text} +$score"

            } else {
                answerwrong += 1
                val minusScore = if (score / 2 > 100) score / 2 else 100
                gamescore -= minusScore

                supportActionBar?.let {
                    it.title = "Quiz: " + gamecurrentq + "/" + gamemaxq + " → Score: " + gamescore
                }
                val point = MediaPlayer.create(this, R.raw.m_wrong)
                point.start()
                point.setOnCompletionListener { it.release() }
                btn6.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                btn6.text = "${btn6.text} -$minusScore"
            }

            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000)
        }
    }

    companion object {
        /**
         * Restarts the countdown for a given question screen. The old timer is cancelled first in
         * every case, so at most one timer of that activity is running. Nothing new starts once
         * the question is answered or skipped, or while the activity is finishing. Otherwise a
         * QuestionTimerTask with the progress bar, the activity and the six buttons starts at once
         * and repeats every 10 ms.
         */
        @JvmStatic
        @SuppressLint("ResourceAsColor")
        fun startQuestionTimer(
            activity: QuestionsActivity1,
            progressBar: ProgressBar,
            btn1: Button,
            btn2: Button,
            btn3: Button,
            btn4: Button,
            btn5: Button,
            btn6: Button
        ) {
            activity.timer.cancel()
            // Returning here after the cancel leaves the activity with no running countdown at
            // all.
            if (activity.answerNext || activity.isFinishing) return
            // A fresh Timer is needed because the current one was cancelled two lines above and
            // would throw on schedule.
            activity.timer = Timer()
            activity.timer.schedule(QuestionTimerTask(progressBar, activity, btn1, btn2, btn3, btn4, btn5, btn6), 0, 10)
        }
    }

    /**
     * Builds one question of seven types, chosen uniformly: name or capital from a flag, name or
     * capital from an emblem, name from a map, and name or capital from a locator map. Each branch
     * filters two pools of records, picks the question record, drops conflicting records from the
     * distractor pool, deals six answers onto the buttons, and loads the picture through a Utils
     * lookup on the lowercased third field.
     */
    private fun getQuestions() {
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        val btn1 = findViewById<Button>(R.id.button1)
        val btn2 = findViewById<Button>(R.id.button2)
        val btn3 = findViewById<Button>(R.id.button3)
        val btn4 = findViewById<Button>(R.id.button4)
        val btn5 = findViewById<Button>(R.id.button5)
        val btn6 = findViewById<Button>(R.id.button6)

        // The stored "DATABASE" string is stripped of carriage returns and line feeds and split on
        // "↓" into records. Each record is in turn split on "•": field 0 is used as the name,
        // field 2 as the picture key and field 3 as the capital.
        var dataList = defaultPreferences.getString("DATABASE", "").toString().replace("\r", "").replace("\n", "").split("↓") as MutableList<String>
        // A second, independent copy of the same records. questionFilter is the pool the question
        // comes from, dataList the pool for distractors, so each can be filtered differently
        // without affecting the other.
        var questionFilter: MutableList<String> = defaultPreferences.getString("DATABASE", "").toString().replace("\r", "").replace("\n", "").split("↓") as MutableList<String>

        // Get each Question
        when ((1..7).random()) {

// 1 GetCountry by Flag =================================================
            1 -> {
                // Filter Set
                val questionFilter4 = listOf("Ashmore and Cartier Islands", "Australia", "Coral Sea Islands", "Heard Island and McDonald Islands")
                // These lists are read only by the group checks below. A list has an effect only
                // when the question record's field 0 equals one of its entries.
                val questionFilter5 = listOf("Bouvet Island", "Jan Mayen", "Norway")
                val questionFilter6 = listOf("United States", "United States Pacific Island Wildlife Refuges")
                val questionFilter7 = listOf("France", "New Caledonia", "Saint Martin", "Saint Pierre and Miquelon")

                // Drops from the question pool any record whose whole text equals one of these six
                // strings; dataList gets the same filter two lines later.
                questionFilter.removeAll { it in listOf("African Union","Antarctica", "ASEAN", "Gaza Strip", "Kosovo", "West Bank") }

                // Index of the question record, uniform over the filtered pool; the pool must not
                // be empty.
                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it in listOf("African Union","Antarctica", "ASEAN", "Gaza Strip", "Kosovo", "West Bank") }
                // Removing the exact question record from dataList keeps the right answer from
                // being dealt again as a distractor.
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                // Group check: the inner loop runs only when the question's name matches a member.
                // It then removes from dataList every record equal to any member of the group.
                for (item in questionFilter4) {
                    if (item == dataListQuestion[0]) {
                        for (item4 in questionFilter4) {
                            dataList.removeAll { it == item4 }
                        }
                    }
                }

                // Same group check for the second list.
                for (item in questionFilter5) {
                    if (item == dataListQuestion[0]) {
                        for (item5 in questionFilter5) {
                            dataList.removeAll { it == item5 }
                        }
                    }
                }

                // Same group check for the third list.
                for (item in questionFilter6) {
                    if (item == dataListQuestion[0]) {
                        for (item6 in questionFilter6) {
                            dataList.removeAll { it == item6 }
                        }
                    }
                }

                // Same group check for the fourth list.
                for (item in questionFilter7) {
                    if (item == dataListQuestion[0]) {
                        for (item7 in questionFilter7) {
                            dataList.removeAll { it == item7 }
                        }
                    }
                }

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // For this type, the right answer is the name field of the question record.
                answerText = dataListQuestion[0]

                var loop = 1
                // loop++ compares first and increments after, so the body sees loop values 2 to 7
                // and loop-1 is the slot, 1 to 6. With answerID 4, slots 1, 2, 3, 5 and 6 get
                // distractors and slot 4 gets answerText.
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        // Inserting at answerID-1 amounts to appending, because each earlier slot
                        // has already added exactly one entry.
                        answerList?.add(answerID-1, answerText)
                    } else {
                        // A random distractor record is taken and removed at once, so the same
                        // record is never dealt twice in one question. This needs at least five
                        // records left in dataList after filtering.
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[0]}
                            2 -> {btn2.text = dataListAnswer[0]}
                            3 -> {btn3.text = dataListAnswer[0]}
                            4 -> {btn4.text = dataListAnswer[0]}
                            5 -> {btn5.text = dataListAnswer[0]}
                            6 -> {btn6.text = dataListAnswer[0]}
                        }
                        // loop-2 is the slot minus one, which keeps answerList in button order.
                        answerList?.add(loop-2, dataListAnswer[0])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Picasso loads the picture returned by Utils.getFlags for the lowercased field 2
                // of the question record into the question image.
                Picasso.get().load(Utils.getFlags(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                // The prompt is set last, after the buttons and the picture request.
                findViewById<TextView>(R.id.textViewQuest).text = "This is the flag of which entity?"
            }

// 2 GetCapital by Flag =================================================
            2 -> {
                // Filter Set
                val questionFilter6 = listOf("Ashmore and Cartier Islands", "Australia", "Coral Sea Islands", "Heard Island and McDonald Islands")
                // Same flag-based grouping as type 1; only the answer field changes.
                val questionFilter7 = listOf("Bouvet Island", "Jan Mayen", "Norway")
                val questionFilter8 = listOf("United States", "United States Pacific Island Wildlife Refuges")
                val questionFilter9 = listOf("France", "New Caledonia", "Saint Martin", "Saint Pierre and Miquelon")

                questionFilter.removeAll { it in listOf("African Union","Antarctica", "ASEAN", "Gaza Strip", "Kosovo", "West Bank") }
                // Capital questions also drop records exactly equal to "N/A", "none" or "None"
                // from both pools, in addition to the six names above.
                questionFilter.removeAll { it in listOf("N/A", "none", "None") }

                // Both capital filters have already run when the index is drawn, so it covers only
                // the reduced pool.
                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it in listOf("N/A", "none", "None") }
                dataList.removeAll { it in listOf("African Union","Antarctica", "ASEAN", "Gaza Strip", "Kosovo", "West Bank") }
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                for (item in questionFilter6) {
                    if (item == dataListQuestion[0]) {
                        for (item6 in questionFilter6) {
                            dataList.removeAll { it == item6 }
                        }
                    }
                }

                for (item in questionFilter7) {
                    if (item == dataListQuestion[0]) {
                        for (item7 in questionFilter7) {
                            dataList.removeAll { it == item7 }
                        }
                    }
                }

                for (item in questionFilter8) {
                    if (item == dataListQuestion[0]) {
                        for (item8 in questionFilter8) {
                            dataList.removeAll { it == item8 }
                        }
                    }
                }

                for (item in questionFilter9) {
                    if (item == dataListQuestion[0]) {
                        for (item9 in questionFilter9) {
                            dataList.removeAll { it == item9 }
                        }
                    }
                }

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // Capital questions use field 3 for the right answer and for every distractor.
                answerText = dataListQuestion[3]

                var loop = 1
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        answerList?.add(answerID-1, answerText)
                    } else {
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[3]}
                            2 -> {btn2.text = dataListAnswer[3]}
                            3 -> {btn3.text = dataListAnswer[3]}
                            4 -> {btn4.text = dataListAnswer[3]}
                            5 -> {btn5.text = dataListAnswer[3]}
                            6 -> {btn6.text = dataListAnswer[3]}
                        }
                        answerList?.add(loop-2, dataListAnswer[3])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Same flag picture as type 1; only the expected answer and the prompt differ.
                Picasso.get().load(Utils.getFlags(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                findViewById<TextView>(R.id.textViewQuest).text = "This is the flag of the entity whose capital?"
            }

// 3 GetCountry by Emblem =================================================
            3 -> {
                // Filter Set
                val questionFilter5 = listOf("Ashmore and Cartier Islands", "Australia", "Christmas Island", "Cocos (Keeling) Islands", "Coral Sea Islands", "Heard Island and McDonald Islands")
                // The emblem lists differ from the flag ones. The Australia list also holds
                // Christmas Island and Cocos (Keeling) Islands, the United States list holds more
                // territories, and a separate list joins Dhekelia and Saint Helena with the United
                // Kingdom.
                val questionFilter6 = listOf("Bouvet Island", "Jan Mayen", "Norway")
                val questionFilter7 = listOf("Navassa Island", "United States", "United States Pacific Island Wildlife Refuges", "Virgin Islands", "Wake Island")
                val questionFilter8 = listOf("Clipperton Island", "France", "Saint Martin")
                val questionFilter9 = listOf("Dhekelia", "Saint Helena, Ascension, and Tristan da Cunha", "United Kingdom")

                // Three filters remove records exactly equal to these strings from the question
                // pool. dataList receives the same three before the question record itself is
                // removed.
                questionFilter.removeAll { it == "Country Name:British Indian Ocean Territory" }
                questionFilter.removeAll { it in listOf("Antarctica", "Western Sahara") }
                questionFilter.removeAll { it in listOf("Kosovo", "Gaza Strip", "West Bank") }

                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it == "Country Name:British Indian Ocean Territory" }
                dataList.removeAll { it in listOf("Antarctica", "Western Sahara") }
                dataList.removeAll { it in listOf("Kosovo", "Gaza Strip", "West Bank") }
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                for (item in questionFilter5) {
                    if (item == dataListQuestion[0]) {
                        for (item5 in questionFilter5) {
                            dataList.removeAll { it == item5 }
                        }
                    }
                }

                for (item in questionFilter6) {
                    if (item == dataListQuestion[0]) {
                        for (item6 in questionFilter6) {
                            dataList.removeAll { it == item6 }
                        }
                    }
                }

                for (item in questionFilter7) {
                    if (item == dataListQuestion[0]) {
                        for (item7 in questionFilter7) {
                            dataList.removeAll { it == item7 }
                        }
                    }
                }

                for (item in questionFilter8) {
                    if (item == dataListQuestion[0]) {
                        for (item8 in questionFilter8) {
                            dataList.removeAll { it == item8 }
                        }
                    }
                }

                for (item in questionFilter9) {
                    if (item == dataListQuestion[0]) {
                        for (item9 in questionFilter9) {
                            dataList.removeAll { it == item9 }
                        }
                    }
                }

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // Name question, so field 0 is the answer, as in type 1.
                answerText = dataListQuestion[0]

                var loop = 1
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        answerList?.add(answerID-1, answerText)
                    } else {
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[0]}
                            2 -> {btn2.text = dataListAnswer[0]}
                            3 -> {btn3.text = dataListAnswer[0]}
                            4 -> {btn4.text = dataListAnswer[0]}
                            5 -> {btn5.text = dataListAnswer[0]}
                            6 -> {btn6.text = dataListAnswer[0]}
                        }
                        answerList?.add(loop-2, dataListAnswer[0])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Utils.getEmblems supplies the picture for the same field 2 key.
                Picasso.get().load(Utils.getEmblems(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                findViewById<TextView>(R.id.textViewQuest).text = "This is the emblem of which entity?"
            }

            // 4 GetCapital by Emblem =================================================
            4 -> {
                // Filter Set
                val questionFilter5 = listOf("Ashmore and Cartier Islands", "Australia", "Christmas Island", "Cocos (Keeling) Islands", "Coral Sea Islands", "Heard Island and McDonald Islands")
                val questionFilter6 = listOf("Bouvet Island", "Jan Mayen", "Norway")
                val questionFilter7 = listOf("Navassa Island", "United States", "United States Pacific Island Wildlife Refuges", "Virgin Islands", "Wake Island")
                val questionFilter8 = listOf("Clipperton Island", "France", "Saint Martin")
                val questionFilter9 = listOf("Dhekelia", "Saint Helena, Ascension, and Tristan da Cunha", "United Kingdom")

                questionFilter.removeAll { it == "Country Name:British Indian Ocean Territory" }
                // Unlike type 3, the Kosovo, Gaza Strip and West Bank filter is not applied to
                // either pool here.
                questionFilter.removeAll { it in listOf("Antarctica", "Western Sahara") }

                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it == "Country Name:British Indian Ocean Territory" }
                dataList.removeAll { it in listOf("Antarctica", "Western Sahara") }
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                for (item in questionFilter5) {
                    if (item == dataListQuestion[0]) {
                        for (item5 in questionFilter5) {
                            dataList.removeAll { it == item5 }
                        }
                    }
                }

                for (item in questionFilter6) {
                    if (item == dataListQuestion[0]) {
                        for (item6 in questionFilter6) {
                            dataList.removeAll { it == item6 }
                        }
                    }
                }

                for (item in questionFilter7) {
                    if (item == dataListQuestion[0]) {
                        for (item7 in questionFilter7) {
                            dataList.removeAll { it == item7 }
                        }
                    }
                }

                for (item in questionFilter8) {
                    if (item == dataListQuestion[0]) {
                        for (item8 in questionFilter8) {
                            dataList.removeAll { it == item8 }
                        }
                    }
                }

                for (item in questionFilter9) {
                    if (item == dataListQuestion[0]) {
                        for (item9 in questionFilter9) {
                            dataList.removeAll { it == item9 }
                        }
                    }
                }

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // Capital question, so field 3 is both the answer and the distractor text.
                answerText = dataListQuestion[3]

                var loop = 1
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        answerList?.add(answerID-1, answerText)
                    } else {
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[3]}
                            2 -> {btn2.text = dataListAnswer[3]}
                            3 -> {btn3.text = dataListAnswer[3]}
                            4 -> {btn4.text = dataListAnswer[3]}
                            5 -> {btn5.text = dataListAnswer[3]}
                            6 -> {btn6.text = dataListAnswer[3]}
                        }
                        answerList?.add(loop-2, dataListAnswer[3])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Same emblem lookup as type 3; only the expected answer differs.
                Picasso.get().load(Utils.getEmblems(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                findViewById<TextView>(R.id.textViewQuest).text = "This is the emblem of the entity whose capital?"
            }

// 5 GetCountry by Map =================================================
            5 -> {
                // Filter Set
                questionFilter.removeAll { it == "none" }

                // Only records exactly equal to "none" are removed. No group lists apply to map
                // questions, so distractors come from the whole remaining pool.
                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it == "none" }
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // Name question on a map picture; field 0 is the answer.
                answerText = dataListQuestion[0]

                var loop = 1
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        answerList?.add(answerID-1, answerText)
                    } else {
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[0]}
                            2 -> {btn2.text = dataListAnswer[0]}
                            3 -> {btn3.text = dataListAnswer[0]}
                            4 -> {btn4.text = dataListAnswer[0]}
                            5 -> {btn5.text = dataListAnswer[0]}
                            6 -> {btn6.text = dataListAnswer[0]}
                        }
                        answerList?.add(loop-2, dataListAnswer[0])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Utils.getCountryMaps supplies the country map for field 2.
                Picasso.get().load(Utils.getCountryMaps(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                findViewById<TextView>(R.id.textViewQuest).text = "This is the map of which entity?"
            }

// 6 GetCountry by Map-Locator ================================================
            6 -> {
                // Filter Set
                questionFilter.removeAll { it == "none" }

                // Same pool handling as type 5; only the picture source differs.
                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it == "none" }
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // Name question, so field 0 is the answer.
                answerText = dataListQuestion[0]

                var loop = 1
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        answerList?.add(answerID-1, answerText)
                    } else {
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[0]}
                            2 -> {btn2.text = dataListAnswer[0]}
                            3 -> {btn3.text = dataListAnswer[0]}
                            4 -> {btn4.text = dataListAnswer[0]}
                            5 -> {btn5.text = dataListAnswer[0]}
                            6 -> {btn6.text = dataListAnswer[0]}
                        }
                        answerList?.add(loop-2, dataListAnswer[0])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Utils.getLocatorMaps supplies the locator map for field 2. The prompt below is
                // the same text as type 5.
                Picasso.get().load(Utils.getLocatorMaps(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                findViewById<TextView>(R.id.textViewQuest).text = "This is the map of which entity?"
            }

// 7 GetCapital by Map-Locator ================================================
            7 -> {
                // Filter Set
                questionFilter.removeAll { it == "none" }
                questionFilter.removeAll { it == "none" }

                // The index is drawn after the "none" filter, as in types 5 and 6.
                val randomQuestion = (0..questionFilter.size-1).random()
                dataList.removeAll { it == "none" }
                dataList.removeAll { it == "none" }
                dataList.removeAll { it == questionFilter[randomQuestion] }

                var dataListQuestion = questionFilter[randomQuestion].split("•")

                // 6 Random Answers epmpty slots
                answerID = (1..6).random()
                // Capital question on the locator map; field 3 is the answer and the distractor
                // text.
                answerText = dataListQuestion[3]

                var loop = 1
                while (loop++ <= 6) {
                    if (loop-1 == answerID) {
                        if (answerID == 1) {
                            btn1.text = answerText
                        } else if (answerID == 2) {
                            btn2.text = answerText
                        } else if (answerID == 3) {
                            btn3.text = answerText
                        } else if (answerID == 4) {
                            btn4.text = answerText
                        } else if (answerID == 5) {
                            btn5.text = answerText
                        } else if (answerID == 6) {
                            btn6.text = answerText
                        }
                        answerList?.add(answerID-1, answerText)
                    } else {
                        val randomAnswer = (0..dataList.size-1).random()
                        val dataListAnswer = dataList[randomAnswer].split("•")

                        dataList.removeAt(randomAnswer)

                        when (loop-1) {
                            1 -> {btn1.text = dataListAnswer[3]}
                            2 -> {btn2.text = dataListAnswer[3]}
                            3 -> {btn3.text = dataListAnswer[3]}
                            4 -> {btn4.text = dataListAnswer[3]}
                            5 -> {btn5.text = dataListAnswer[3]}
                            6 -> {btn6.text = dataListAnswer[3]}
                        }
                        answerList?.add(loop-2, dataListAnswer[3])
                    }
                }
                val imageViewQuest = findViewById<ImageView>(R.id.imageView)
                // Same locator map lookup as type 6.
                Picasso.get().load(Utils.getLocatorMaps(this, dataListQuestion[2].lowercase(Locale.ROOT))).into(imageViewQuest)

                findViewById<TextView>(R.id.textViewQuest).text = "This is the map of the entity whose capital?"
            }
        }
    }

    /**
     * Locks all six answer buttons and shows the right one in colorPrimary. It does not touch the
     * pressed button; on a wrong answer, the caller colours that one afterwards. If answerID is
     * outside 1 to 6, nothing is coloured.
     */
    @SuppressLint("ResourceAsColor")
    private fun getAnswers(){
        val btn1 = findViewById<Button>(R.id.button1)
        val btn2 = findViewById<Button>(R.id.button2)
        val btn3 = findViewById<Button>(R.id.button3)
        val btn4 = findViewById<Button>(R.id.button4)
        val btn5 = findViewById<Button>(R.id.button5)
        val btn6 = findViewById<Button>(R.id.button6)
        btn1.isEnabled = false
        btn2.isEnabled = false
        btn3.isEnabled = false
        btn4.isEnabled = false
        btn5.isEnabled = false
        btn6.isEnabled = false

        if (answerID == 1){
            btn1.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        } else if (answerID == 2){
            btn2.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        } else if (answerID == 3){
            btn3.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        } else if (answerID == 4){
            btn4.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        } else if (answerID == 5){
            btn5.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        } else if (answerID == 6){
            btn6.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary))
        }
    }

    /**
     * Moves the game on after a question. It does nothing once the stop dialog has set gamemaxq to
     * 999, or when the screen is no longer resumed, so a delayed call from a screen the user left
     * cannot open a new one. Otherwise gamecurrentq grows by one.
     */
    @SuppressLint("ResourceAsColor")
    internal fun nextQuest(){
        if (gamemaxq == 999 || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        gamecurrentq += 1

        // For example, with gamemaxq 10 and gamecurrentq 10, the increment gives 11 and
        // ResultActivity opens. With gamecurrentq 4, a coin flip picks this class or
        // QuestionsActivity2 for the next question.
        if (gamecurrentq > gamemaxq) {
            val intent = Intent(this, ResultActivity::class.java)
            startActivity(intent)
        } else if ((1..2).random() == 1){
            val intent = Intent(this, QuestionsActivity1::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, QuestionsActivity2::class.java)
            startActivity(intent)
        }
    }

    /**
     * Flips gametheme between 0 and 1 and repaints this screen at once. Screens built later pick
     * up the new value in onCreate, so the choice lasts for the rest of the game.
     */
    private fun loadTheme() {
        // Set theme
        val layout = findViewById<View>(R.id.mainLayout)

        if (gametheme == 0) {
            gametheme = 1
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        } else {
            gametheme = 0
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        }
    }

    /**
     * The questions menu supplies the skip and theme items handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.questions, menu)
        return true
    }

    /**
     * Skip costs a flat 50 points and adds one to answerskip. It works only while answerNext is
     * false, so it cannot follow an answer or a second skip. It locks the buttons without
     * highlighting the right one and moves on after the same 3 s delay as an answer.
     */
    @SuppressLint("ResourceAsColor")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_skip -> {
                if (answerNext == false) {
                    answerNext = true
                    answerskip += 1

                    gamescore -= 50

                    val point = MediaPlayer.create(this, R.raw.m_skip)
                    point.start()
                    point.setOnCompletionListener { it.release() }

                    val btn1 = findViewById<Button>(R.id.button1)
                    val btn2 = findViewById<Button>(R.id.button2)
                    val btn3 = findViewById<Button>(R.id.button3)
                    val btn4 = findViewById<Button>(R.id.button4)
                    val btn5 = findViewById<Button>(R.id.button5)
                    val btn6 = findViewById<Button>(R.id.button6)
                    btn1.isEnabled = false
                    btn2.isEnabled = false
                    btn3.isEnabled = false
                    btn4.isEnabled = false
                    btn5.isEnabled = false
                    btn6.isEnabled = false

                    // Stopping the countdown here matches the answer handlers; answerNext, already
                    // set, keeps it from being restarted.
                    timer.cancel()
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                        nextQuest()
                    }, 3000)
                }
            }
            // Theme changes are allowed at any point in the question and do not touch the score.
            R.id.action_theme -> {
                loadTheme()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items report true. Other ids, including home, go to the superclass.
        return true
    }

    /**
     * The toolbar's up button shows the same stop-game dialog as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Back never leaves directly; a dialog that cannot be dismissed by tapping outside asks first.
     * Agree sets gamemaxq to 999, so any delayed nextQuest call returns, then cancels the timer
     * and closes the screen. Cancel only dismisses the dialog, and the countdown keeps running
     * while it is open.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Do you want to stop the game?")
            .setCancelable(false)
            .setPositiveButton("→ Agree") { dialog, id ->
                gamemaxq = 999
                timer.cancel()
                finish()
            }
            .setNegativeButton("Cancel") { dialog, id ->
                dialog.cancel()
            }
        val alert = builder.create()

        // Button and window styling follows show(), because an AlertDialog's buttons exist only
        // once it has been shown.
        alert.setTitle("Confirm")
        alert.show()

        alert.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)

        // Set the text color of the positive button
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

        // Set the text color of the negative button
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))

        // Set the text color of the neutral button (if used)
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))

        // Alert Text Justify
        val textView = alert.findViewById<TextView>(android.R.id.message)
        // The message view is looked up after show() and may be null. Inter-word justification
        // exists only from API 26 (Android O), hence the version check.
        if (textView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }
    }

    /**
     * Leaving the screen for any reason ends this question: the countdown stops and the activity
     * finishes. Because nextQuest then sees a state other than RESUMED, a pending 3 s callback
     * does not open another screen, and an unanswered question changes no counter.
     */
    override fun onPause() {
        super.onPause()
        timer.cancel()
        finish()
    }

    /**
     * Applies the platform fade-in and fade-out animations to the pending activity transition each
     * time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
