/*
 * Runs one timed quiz question in which the player picks, among six flag or emblem images, the
 * entity that matches a map, a capital or a name. getQuestions reads the record list saved under
 * the "DATABASE" preference, picks one of seven question types and one question record, and fills
 * the other five slots with randomly drawn records that avoid the question's related group. A
 * countdown is started through QuestionTimerTask2 and startQuestionTimer, and the progress bar
 * value at the moment of a tap is the points won or the base for the penalty. Every tap, skip or
 * stop sets answerNext and cancels the timer; after a three-second pause the activity finishes and
 * nextQuest opens the next question screen or the results. Score, counters, theme and question
 * numbers live in shared top-level variables that this screen reads and updates.
 */
package com.privezo.factbook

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
 * Screen for one question; a fresh instance is started for each question, so all fields below
 * start from their initial values every time.
 */
class QuestionsActivity2 : AppCompatActivity() {

    /**
     * Images-slot texts in slot order (field 2 of each shown record); filled once by getQuestions
     * into a list that starts empty.
     */
    var answerList: MutableList<String>? = mutableListOf()
    /**
     * Slot number, 1 to 6, that holds the correct image; set by getQuestions and read by the tap
     * handlers and getAnswers.
     */
    var answerID = 0
    /**
     * Slot number of the image the player tapped; each handler sets it just before comparing it
     * with answerID.
     */
    var answerSelect = 0
    /**
     * Question type drawn in getQuestions, 1 to 7, choosing which of the seven blocks builds the
     * question.
     */
    var random = 0

    /**
     * 0 while the scroll view is shown and 1 while it is hidden; flipped by taps on the large
     * image and also picks the text colour after a correct answer.
     */
    var switch = 0
    /**
     * Becomes true once the question is answered or skipped; it blocks a second skip and makes
     * startQuestionTimer return without scheduling.
     */
    var answerNext = false

    /**
     * Field 0 of the question record, shown in the result message after a tap.
     */
    var answerName = ""
    /**
     * Field 2 of the question record, used to load the correct slot's image.
     */
    var answerText = ""
    /**
     * Countdown timer; it is replaced in startQuestionTimer because a cancelled java.util.Timer
     * cannot schedule again.
     */
    var timer = Timer()

    /**
     * Builds the screen in a fixed order: theme colours, toolbar, the question content, the
     * delayed countdown start and then the six tap handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questions2)

        val mainLayout = findViewById<View>(R.id.mainLayout)

        // The shared gametheme value picks which of two colours is background and which is text,
        // so a theme toggled on an earlier screen carries over.
        if (gametheme == 1) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        }

        // The title shows the current question number, the question count and the running score;
        // each answer rewrites it with the same pattern.
        setSupportActionBar(findViewById(R.id.toolbarQuestions2))
        findViewById<Toolbar>(R.id.toolbarQuestions2)
            .setTitleTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        supportActionBar?.apply {
            title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // The up button uses a logout icon; pressing it goes through onSupportNavigateUp to
            // the stop-game dialog.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_baseline_logout_24)
        }

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val imageView0 = findViewById<ImageView>(R.id.imageView)
        val imageView1 = findViewById<ImageView>(R.id.imageView1)
        val imageView2 = findViewById<ImageView>(R.id.imageView2)
        val imageView3 = findViewById<ImageView>(R.id.imageView3)
        val imageView4 = findViewById<ImageView>(R.id.imageView4)
        val imageView5 = findViewById<ImageView>(R.id.imageView5)
        val imageView6 = findViewById<ImageView>(R.id.imageView6)

        // The question and its six images are prepared before the countdown is posted, so answerID
        // and answerName are set before any tap can be handled.
        getQuestions()

        // QuestionTimerTask2 runs on the main thread one second later with the progress bar and
        // the six answer images.
        Handler(Looper.getMainLooper())
            .postDelayed(QuestionTimerTask2(this, progressBar, imageView1, imageView2, imageView3,
                imageView4, imageView5, imageView6), 1000L)

        // Tapping the large question image hides or shows the scroll view, toggling switch to
        // remember which state is current.
        imageView0.setOnClickListener {
            val scrollView = findViewById<ScrollView>(R.id.scrollView)
            if (switch == 0) {
                switch = 1
                scrollView.visibility = View.GONE
            } else {
                switch = 0
                scrollView.visibility = View.VISIBLE
            }
        }

        // Handler for slot 1; the five handlers below follow the same steps with their own slot
        // number. Example: the progress bar reads 340 and slot 1 is correct, so 340 points are
        // added; if wrong, 170 is taken off.
        imageView1.setOnClickListener {
            val music: MediaPlayer
            // The progress value is read first, before the timer is stopped, so the reward
            // reflects the moment of the tap.
            val pointMulti = progressBar.progress
            // Setting this flag before cancelling keeps a later startQuestionTimer call from
            // starting a new countdown and also blocks the skip menu item.
            answerNext = true
            // Stops the progress task so the bar no longer changes during the three-second pause.
            timer.cancel()
            // Disables all six images and leaves only the correct one visible, so the player sees
            // the right answer whichever slot was tapped.
            getAnswers()
            answerSelect = 1
            // Correct only when the tapped slot equals the slot getQuestions chose for the right
            // record.
            if (answerSelect == answerID) {
                // Shared counter of correct answers, updated together with the shared score.
                answercorrect++
                gamescore = gamescore + pointMulti
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                // The sound player releases itself in its completion listener, so each tap creates
                // and frees its own player.
                music = MediaPlayer.create(this, R.raw.m_correct)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score +$pointMulti"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                // When the scroll view is hidden (switch 1) the success text uses colorPrimaryDark
                // instead of colorPrimary.
                if (switch == 1) {
                    findViewById<TextView>(R.id.textViewQuest)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                }
            } else {
                // A wrong answer costs half the progress value but never less than 100, computed
                // on the next line.
                answerwrong++
                val skipTemp = if ((pointMulti / 2) < 100) { 100 } else { pointMulti / 2 }
                // Example: progress 340 gives 340 / 2 = 170, so 170 is taken off; progress 150
                // gives 75, which is below 100, so 100 is taken off. Integer division drops
                // remainders, so 341 also gives 170.
                gamescore = gamescore - skipTemp
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_wrong)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score -$skipTemp"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            // After three seconds the activity finishes and asks nextQuest for the next screen;
            // nextQuest returns early if the game was stopped or this screen is no longer resumed.
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000L)
        }

        // Slot 2 handler; identical to slot 1 apart from the slot number.
        imageView2.setOnClickListener {
            val music: MediaPlayer
            val pointMulti = progressBar.progress
            answerNext = true
            timer.cancel()
            getAnswers()
            answerSelect = 2
            if (answerSelect == answerID) {
                answercorrect++
                gamescore = gamescore + pointMulti
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_correct)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score +$pointMulti"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (switch == 1) {
                    findViewById<TextView>(R.id.textViewQuest)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                }
            } else {
                answerwrong++
                val skipTemp = if ((pointMulti / 2) < 100) { 100 } else { pointMulti / 2 }
                gamescore = gamescore - skipTemp
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_wrong)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score -$skipTemp"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000L)
        }

        // Slot 3 handler; identical to slot 1 apart from the slot number.
        imageView3.setOnClickListener {
            val music: MediaPlayer
            val pointMulti = progressBar.progress
            answerNext = true
            timer.cancel()
            getAnswers()
            answerSelect = 3
            if (answerSelect == answerID) {
                answercorrect++
                gamescore = gamescore + pointMulti
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_correct)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score +$pointMulti"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (switch == 1) {
                    findViewById<TextView>(R.id.textViewQuest)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                }
            } else {
                answerwrong++
                val skipTemp = if ((pointMulti / 2) < 100) { 100 } else { pointMulti / 2 }
                gamescore = gamescore - skipTemp
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_wrong)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score -$skipTemp"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000L)
        }

        // Slot 4 handler; identical to slot 1 apart from the slot number.
        imageView4.setOnClickListener {
            val music: MediaPlayer
            val pointMulti = progressBar.progress
            answerNext = true
            timer.cancel()
            getAnswers()
            answerSelect = 4
            if (answerSelect == answerID) {
                answercorrect++
                gamescore = gamescore + pointMulti
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_correct)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score +$pointMulti"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (switch == 1) {
                    findViewById<TextView>(R.id.textViewQuest)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                }
            } else {
                answerwrong++
                val skipTemp = if ((pointMulti / 2) < 100) { 100 } else { pointMulti / 2 }
                gamescore = gamescore - skipTemp
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_wrong)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score -$skipTemp"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000L)
        }

        // Slot 5 handler; identical to slot 1 apart from the slot number.
        imageView5.setOnClickListener {
            val music: MediaPlayer
            val pointMulti = progressBar.progress
            answerNext = true
            timer.cancel()
            getAnswers()
            answerSelect = 5
            if (answerSelect == answerID) {
                answercorrect++
                gamescore = gamescore + pointMulti
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_correct)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score +$pointMulti"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (switch == 1) {
                    findViewById<TextView>(R.id.textViewQuest)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                }
            } else {
                answerwrong++
                val skipTemp = if ((pointMulti / 2) < 100) { 100 } else { pointMulti / 2 }
                gamescore = gamescore - skipTemp
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_wrong)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score -$skipTemp"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000L)
        }

        // Slot 6 handler; identical to slot 1 apart from the slot number.
        imageView6.setOnClickListener {
            val music: MediaPlayer
            val pointMulti = progressBar.progress
            answerNext = true
            timer.cancel()
            getAnswers()
            answerSelect = 6
            if (answerSelect == answerID) {
                answercorrect++
                gamescore = gamescore + pointMulti
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_correct)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score +$pointMulti"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (switch == 1) {
                    findViewById<TextView>(R.id.textViewQuest)
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                }
            } else {
                answerwrong++
                val skipTemp = if ((pointMulti / 2) < 100) { 100 } else { pointMulti / 2 }
                gamescore = gamescore - skipTemp
                supportActionBar?.apply {
                    title = "Quiz: $gamecurrentq/$gamemaxq → Score: $gamescore"
                }
                music = MediaPlayer.create(this, R.raw.m_wrong)
                music.start()
                music.setOnCompletionListener { it.release() }
                findViewById<TextView>(R.id.textViewQuest).text =
                    "Correct answer is '$answerName'. Your score -$skipTemp"
                findViewById<TextView>(R.id.textViewQuest)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
                nextQuest()
            }, 3000L)
        }
    }

    companion object {
        @JvmStatic
        fun startQuestionTimer(
            activity: QuestionsActivity2, progressBar: ProgressBar,
            imageView1: ImageView, imageView2: ImageView, imageView3: ImageView,
            imageView4: ImageView, imageView5: ImageView, imageView6: ImageView
        ) {
            // Any running countdown is cancelled first, so repeated calls never leave two progress
            // tasks running together.
            activity.timer.cancel()
            // No new countdown once the question has been answered or skipped, or while the
            // activity is finishing.
            if (activity.answerNext || activity.isFinishing) return
            // A new Timer is needed because the old one was just cancelled and would throw
            // IllegalStateException if scheduled again.
            activity.timer = Timer()
            // ProgressTimerTask runs with no initial delay and then every 10 ms on the timer's own
            // background thread.
            activity.timer.schedule(ProgressTimerTask(progressBar,
                activity, imageView1, imageView2, imageView3,
                imageView4, imageView5, imageView6), 0L, 10L)
        }
    }

    /**
     * Builds the question: draws a type, picks a question record from a filtered copy of the
     * database, removes that record's related group from the wrong-answer pool, then fills six
     * slots with the correct record in slot answerID and five distinct random records elsewhere.
     * Each record must split into at least four "•" fields for the capital types and three for the
     * others, or indexing throws.
     */
    private fun getQuestions() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val imageView0 = findViewById<ImageView>(R.id.imageView)
        // The six answer image views in slot order; slot i is imageList[i - 1].
        val imageList = listOf<ImageView>(
            findViewById(R.id.imageView1),
            findViewById(R.id.imageView2),
            findViewById(R.id.imageView3),
            findViewById(R.id.imageView4),
            findViewById(R.id.imageView5),
            findViewById(R.id.imageView6))

        // Groups of related entities: when the asked entity is in a group,
        // the rest of that group is kept out of the wrong answers
        val country1a = listOf("Ashmore and Cartier Islands", "Australia",
            "Coral Sea Islands", "Heard Island and McDonald Islands")
        val country3a = listOf("United States", "United States Pacific Island Wildlife Refuges")
        val country4a = listOf("France", "New Caledonia", "Saint Martin", "Saint Pierre and Miquelon")
        // Wider groups used by question types 4 to 7; types 1 to 3 use country1a, country2,
        // country3a and country4a instead.
        val country1 = listOf("Ashmore and Cartier Islands", "Australia",
            "Christmas Island", "Cocos (Keeling) Islands", "Coral Sea Islands",
            "Heard Island and McDonald Islands")
        val country2 = listOf("Bouvet Island", "Jan Mayen", "Norway")
        val country3 = listOf("Navassa Island", "United States", "United States Pacific "+
                "Island Wildlife Refuges", "Virgin Islands", "Wake Island")
        val country4 = listOf("Clipperton Island", "France", "Saint Martin")
        val country5 = listOf("Dhekelia", "Saint Helena, Ascension, and Tristan da Cunha",
            "United Kingdom")

        // Pool for wrong answers: line breaks are stripped from the stored text, then the text is
        // split on "↓" into one record per entity. A missing preference gives the empty default,
        // which splits into a single empty record.
        val countryList = preferences.getString("DATABASE", "")
            .toString().replace("\r","").replace("\n","")
            .split("↓").toMutableList()
        // Second copy from the same text; the question is picked from this list after filtering,
        // so its indices differ from the pool's once either is filtered.
        val filterList = preferences.getString("DATABASE", "")
            .toString().replace("\r","").replace("\n","")
            .split("↓").toMutableList()

        // Each of the seven question types is equally likely; exactly one block below runs.
        random = (1..7).random()
        ////// Question 01 ////// Map of which entity whose flag? /////////////////////////////
        if (random == 1) {
            // The chosen filter is applied to the question list before the index is drawn, so the
            // question is always taken from the records left after filtering.
            filterList.removeAll(ContainsUnderscoreFilter1)
            // indices.random() throws NoSuchElementException if filtering left the list empty.
            val questIndex = filterList.indices.random()
            // The pool is filtered with its own predicate instances, separate from those used on
            // the question list.
            countryList.removeAll(ContainsUnderscoreFilter2)
            // The predicate receives the question list and the drawn index, because questIndex
            // refers to filterList and not to the pool.
            countryList.removeAll(ContainsItemFilter3(filterList,questIndex))
            // Fields of the question record: index 0 feeds answerName, index 2 loads images and
            // index 3 is the capital in types 3 and 6.
            val questFilter = filterList[questIndex]
                .split("•")

            // If the question's name (field 0) is in a group, every group member is passed to a
            // removal predicate on the pool. Example: a question on "Australia" triggers removal
            // for all four names in country1a.
            for (i in country1a) {
                if (i == questFilter[0]) { for (j in country1a) {
                    countryList.removeAll(ContainsValueFilter4(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter5(j))
                } }
            }

            for (i in country3a) {
                if (i == questFilter[0]) { for (j in country3a) {
                    countryList.removeAll(ContainsValueFilter6(j))
                } }
            }

            for (i in country4a) {
                if (i == questFilter[0]) { for (j in country4a) {
                    countryList.removeAll(ContainsValueFilter7(j))
                } }
            }

            // The correct slot is drawn uniformly from 1 to 6.
            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            // Slots are filled in order 1 to 6, so answerList ends up in slot order.
            for (i in 1..6) {
                if (i != answerID) {
                    // Each wrong slot draws from the remaining pool, which must still hold at
                    // least five records, or indices.random() throws on an empty range.
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    // Removing the drawn record means no record fills two wrong slots.
                    countryList.removeAt(answerFilter)
                    // Field 2, lowercased with Locale.ROOT so the result does not depend on the
                    // device language, selects the image through Utils.getFlags.
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getFlags(this,imageIso)).into(imageList[i-1])
                    // Inserting at i - 1 appends, since slots arrive in order into a list that
                    // starts empty.
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    // The correct slot takes its image from the question record's own field 2
                    // instead of drawing from the pool.
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getFlags(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            // The large image shows the question record's map from Utils.getCountryMaps.
            val mapIso = questFilter[2].lowercase(Locale.ROOT)
            Picasso.get().load(Utils.getCountryMaps(this,mapIso)).into(imageView0)
            // Type 1 asks for the flag belonging to the shown map.
            findViewById<TextView>(R.id.textViewQuest).text = ("This is the map of which entity whose flag?")
        }

        ////// Question 02 ////// Map of which entity whose flag? /////////////////////////////
        if (random == 2) {
            // Type 2 builds the same flag question as type 1, differing only in the map source.
            filterList.removeAll(ContainsUnderscoreFilter8)
            val questIndex = filterList.indices.random()
            countryList.removeAll(ContainsUnderscoreFilter9)
            countryList.removeAll(ContainsItemFilter10(filterList,questIndex))
            val questFilter = filterList[questIndex]
                .split("•")

            for (i in country1a) {
                if (i == questFilter[0]) { for (j in country1a) {
                    countryList.removeAll(ContainsValueFilter11(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter12(j))
                } }
            }

            for (i in country3a) {
                if (i == questFilter[0]) { for (j in country3a) {
                    countryList.removeAll(ContainsValueFilter13(j))
                } }
            }

            for (i in country4a) {
                if (i == questFilter[0]) { for (j in country4a) {
                    countryList.removeAll(ContainsValueFilter14(j))
                } }
            }

            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            for (i in 1..6) {
                if (i != answerID) {
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    countryList.removeAt(answerFilter)
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getFlags(this,imageIso)).into(imageList[i-1])
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getFlags(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            val mapIso = questFilter[2].lowercase(Locale.ROOT)
            // Type 2 loads the large image through Utils.getLocatorMaps instead of
            // Utils.getCountryMaps.
            Picasso.get().load(Utils.getLocatorMaps(this,mapIso)).into(imageView0)
            findViewById<TextView>(R.id.textViewQuest).text = ("This is the map of which entity whose flag?")
        }

        ////// Question 03 ////// The capital of which entity whose flag? //////////////////////
        if (random == 3) {
            // Type 3 applies two more filters to both lists than types 1 and 2, and shows no map;
            // the question is the capital text.
            filterList.removeAll(ContainsUnderscoreFilter15)
            // Same predicate names are applied again to the pool below so both lists are filtered
            // alike.
            filterList.removeAll(ContainsNotApplicableFilter16)
            filterList.removeAll(ContainsAdministeredFilter17)
            val questIndex = filterList.indices.random()
            countryList.removeAll(ContainsUnderscoreFilter18)
            countryList.removeAll(ContainsNotApplicableFilter19)
            countryList.removeAll(ContainsAdministeredFilter20)
            // As in the other types, the pool loses whatever the predicate built from the drawn
            // question index matches.
            countryList.removeAll(ContainsItemFilter21(filterList,questIndex))
            val questFilter = filterList[questIndex]
                .split("•")

            for (i in country1a) {
                if (i == questFilter[0]) { for (j in country1a) {
                    countryList.removeAll(ContainsValueFilter22(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter23(j))
                } }
            }

            for (i in country3a) {
                if (i == questFilter[0]) { for (j in country3a) {
                    countryList.removeAll(ContainsValueFilter24(j))
                } }
            }

            for (i in country4a) {
                if (i == questFilter[0]) { for (j in country4a) {
                    countryList.removeAll(ContainsValueFilter25(j))
                } }
            }

            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            for (i in 1..6) {
                if (i != answerID) {
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    countryList.removeAt(answerFilter)
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getFlags(this,imageIso)).into(imageList[i-1])
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getFlags(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            // The capital comes from field 3, so records reaching this type need at least four
            // fields.
            findViewById<TextView>(R.id.textViewQuest).text =
                "The entity whose capital is '" + questFilter[3] + "'?"
        }

        ////// Question 04 ////// Map of which entity whose emblem? //////////////////////
        if (random == 4) {
            // Types 4 to 7 show emblems; their filters differ from the flag types and they use the
            // wider groups country1 to country5.
            filterList.removeAll(ContainsUnderscoreFilter26)
            filterList.removeAll(ContainsAntarcticaFilter27)
            filterList.removeAll(ContainsEuropeanUnionFilter28)
            val questIndex = filterList.indices.random()
            countryList.removeAll(ContainsUnderscoreFilter29)
            countryList.removeAll(ContainsAntarcticaFilter30)
            countryList.removeAll(ContainsEuropeanUnionFilter31)
            countryList.removeAll(ContainsItemFilter32(filterList,questIndex))
            val questFilter = filterList[questIndex]
                .split("•")

            // Same group check as in type 1, against the longer country1 list.
            for (i in country1) {
                if (i == questFilter[0]) { for (j in country1) {
                    countryList.removeAll(ContainsValueFilter33(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter34(j))
                } }
            }

            for (i in country3) {
                if (i == questFilter[0]) { for (j in country3) {
                    countryList.removeAll(ContainsValueFilter35(j))
                } }
            }

            for (i in country4) {
                if (i == questFilter[0]) { for (j in country4) {
                    countryList.removeAll(ContainsValueFilter36(j))
                } }
            }

            // Only the emblem types check country5.
            for (i in country5) {
                if (i == questFilter[0]) { for (j in country5) {
                    countryList.removeAll(ContainsValueFilter37(j))
                } }
            }

            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            for (i in 1..6) {
                if (i != answerID) {
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    countryList.removeAt(answerFilter)
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    // Answer images in the emblem types come from Utils.getEmblems.
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            val mapIso = questFilter[2].lowercase(Locale.ROOT)
            // Type 4 shows the question record's map from Utils.getCountryMaps.
            Picasso.get().load(Utils.getCountryMaps(this,mapIso)).into(imageView0)
            findViewById<TextView>(R.id.textViewQuest).text = ("This is the map of which entity whose emblem?")
        }

        ////// Question 05 ////// Map of which entity whose emblem? //////////////////////
        if (random == 5) {
            // Type 5 builds the same emblem question as type 4, differing only in the map source.
            filterList.removeAll(ContainsUnderscoreFilter38)
            filterList.removeAll(ContainsAntarcticaFilter39)
            filterList.removeAll(ContainsEuropeanUnionFilter40)
            val questIndex = filterList.indices.random()
            countryList.removeAll(ContainsUnderscoreFilter41)
            countryList.removeAll(ContainsAntarcticaFilter42)
            countryList.removeAll(ContainsEuropeanUnionFilter43)
            countryList.removeAll(ContainsItemFilter44(filterList,questIndex))
            val questFilter = filterList[questIndex]
                .split("•")

            for (i in country1) {
                if (i == questFilter[0]) { for (j in country1) {
                    countryList.removeAll(ContainsValueFilter45(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter46(j))
                } }
            }

            for (i in country3) {
                if (i == questFilter[0]) { for (j in country3) {
                    countryList.removeAll(ContainsValueFilter47(j))
                } }
            }

            for (i in country4) {
                if (i == questFilter[0]) { for (j in country4) {
                    countryList.removeAll(ContainsValueFilter48(j))
                } }
            }

            for (i in country5) {
                if (i == questFilter[0]) { for (j in country5) {
                    countryList.removeAll(ContainsValueFilter49(j))
                } }
            }

            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            for (i in 1..6) {
                if (i != answerID) {
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    countryList.removeAt(answerFilter)
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            val mapIso = questFilter[2].lowercase(Locale.ROOT)
            // Type 5 loads the large image through Utils.getLocatorMaps.
            Picasso.get().load(Utils.getLocatorMaps(this,mapIso)).into(imageView0)
            findViewById<TextView>(R.id.textViewQuest).text = ("This is the map of which entity whose emblem?")
        }

        ////// Question 06 ////// The capital of which entity whose emblem? //////////////////////
        if (random == 6) {
            // Type 6 asks for the emblem of the entity with the named capital; no map is loaded.
            filterList.removeAll(ContainsUnderscoreFilter50)
            filterList.removeAll(ContainsAntarcticaFilter51)
            filterList.removeAll(ContainsEuropeanUnionFilter52)
            val questIndex = filterList.indices.random()
            countryList.removeAll(ContainsUnderscoreFilter53)
            countryList.removeAll(ContainsAntarcticaFilter54)
            countryList.removeAll(ContainsEuropeanUnionFilter55)
            countryList.removeAll(ContainsItemFilter56(filterList,questIndex))
            val questFilter = filterList[questIndex]
                .split("•")

            for (i in country1) {
                if (i == questFilter[0]) { for (j in country1) {
                    countryList.removeAll(ContainsValueFilter57(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter58(j))
                } }
            }

            for (i in country3) {
                if (i == questFilter[0]) { for (j in country3) {
                    countryList.removeAll(ContainsValueFilter59(j))
                } }
            }

            for (i in country4) {
                if (i == questFilter[0]) { for (j in country4) {
                    countryList.removeAll(ContainsValueFilter60(j))
                } }
            }

            for (i in country5) {
                if (i == questFilter[0]) { for (j in country5) {
                    countryList.removeAll(ContainsValueFilter61(j))
                } }
            }

            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            for (i in 1..6) {
                if (i != answerID) {
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    countryList.removeAt(answerFilter)
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            // Uses field 3 of the question record, as in type 3.
            findViewById<TextView>(R.id.textViewQuest).text =
                "The entity whose capital is '" + questFilter[3] + "'?"
        }

        ////// Question 07 ////// Which country has the emblem named? //////////////////////
        if (random == 7) {
            // Type 7 names the entity directly and asks for its emblem; no map is loaded.
            filterList.removeAll(ContainsUnderscoreFilter62)
            filterList.removeAll(ContainsAntarcticaFilter63)
            filterList.removeAll(ContainsEuropeanUnionFilter64)
            val questIndex = filterList.indices.random()
            countryList.removeAll(ContainsUnderscoreFilter65)
            countryList.removeAll(ContainsAntarcticaFilter66)
            countryList.removeAll(ContainsEuropeanUnionFilter67)
            countryList.removeAll(ContainsItemFilter68(filterList,questIndex))
            val questFilter = filterList[questIndex]
                .split("•")

            for (i in country1) {
                if (i == questFilter[0]) { for (j in country1) {
                    countryList.removeAll(ContainsValueFilter69(j))
                } }
            }

            for (i in country2) {
                if (i == questFilter[0]) { for (j in country2) {
                    countryList.removeAll(ContainsValueFilter70(j))
                } }
            }

            for (i in country3) {
                if (i == questFilter[0]) { for (j in country3) {
                    countryList.removeAll(ContainsValueFilter71(j))
                } }
            }

            for (i in country4) {
                if (i == questFilter[0]) { for (j in country4) {
                    countryList.removeAll(ContainsValueFilter72(j))
                } }
            }

            for (i in country5) {
                if (i == questFilter[0]) { for (j in country5) {
                    countryList.removeAll(ContainsValueFilter73(j))
                } }
            }

            answerID = (1..6).random()
            answerName = questFilter[0]
            answerText = questFilter[2]
            for (i in 1..6) {
                if (i != answerID) {
                    val answerFilter = countryList.indices.random()
                    val countryFilter = countryList[answerFilter]
                        .split("•")
                    countryList.removeAt(answerFilter)
                    val imageIso = countryFilter[2].lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(i-1,countryFilter[2])
                } else {
                    val imageIso = answerText.lowercase(Locale.ROOT)
                    Picasso.get().load(Utils.getEmblems(this,imageIso)).into(imageList[i-1])
                    answerList?.add(answerID-1,answerText)
                }
            }

            // The question text uses field 0, the same value shown afterwards as answerName.
            findViewById<TextView>(R.id.textViewQuest).text =
                "The entity named '" + questFilter[0] + "', whose emblem?"
        }
    }

    /**
     * Reveals the answer after a tap: every image is disabled and hidden, then only the slot in
     * answerID is shown again.
     */
    private fun getAnswers() {
        val imageView1 = findViewById<ImageView>(R.id.imageView1)
        val imageView2 = findViewById<ImageView>(R.id.imageView2)
        val imageView3 = findViewById<ImageView>(R.id.imageView3)
        val imageView4 = findViewById<ImageView>(R.id.imageView4)
        val imageView5 = findViewById<ImageView>(R.id.imageView5)
        val imageView6 = findViewById<ImageView>(R.id.imageView6)

        // Disabling all six stops further taps from running a second handler during the
        // three-second pause.
        imageView1.isEnabled = false
        imageView2.isEnabled = false
        imageView3.isEnabled = false
        imageView4.isEnabled = false
        imageView5.isEnabled = false
        imageView6.isEnabled = false

        // INVISIBLE keeps each image's space in the layout, so the remaining correct image does
        // not move.
        imageView1.visibility = View.INVISIBLE
        imageView2.visibility = View.INVISIBLE
        imageView3.visibility = View.INVISIBLE
        imageView4.visibility = View.INVISIBLE
        imageView5.visibility = View.INVISIBLE
        imageView6.visibility = View.INVISIBLE

        // Only values 1 to 6 show an image; answerID is always in that range once getQuestions has
        // run.
        when (answerID) {
            1 -> {
                imageView1.visibility = View.VISIBLE
            }
            2 -> {
                imageView2.visibility = View.VISIBLE
            }
            3 -> {
                imageView3.visibility = View.VISIBLE
            }
            4 -> {
                imageView4.visibility = View.VISIBLE
            }
            5 -> {
                imageView5.visibility = View.VISIBLE
            }
            6 -> {
                imageView6.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses the next screen from the shared question counters; it is called three seconds after
     * an answer or skip.
     */
    fun nextQuest() {
        // 999 is the value the stop-game dialog writes into gamemaxq, so a stopped game opens
        // nothing; a screen that is no longer resumed also opens nothing.
        if (gamemaxq == 999 || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        // The question number advances before the check. Example: with 10 questions, question 10
        // raises the counter to 11, which is above 10, so the results screen opens.
        gamecurrentq++
        if (gamecurrentq > gamemaxq) {
            // Results are shown once the counter passes the question count.
            startActivity(Intent(this, ResultActivity::class.java))
        } else {
            // Otherwise either question screen is picked with equal chance.
            if ((1..2).random() == 1) {
                startActivity(Intent(this, QuestionsActivity1::class.java))
            } else {
                startActivity(Intent(this, QuestionsActivity2::class.java))
            }
        }
    }

    /**
     * Flips the shared theme between 0 and 1 and recolours this screen at once; the new value also
     * applies to screens opened later.
     */
    private fun loadTheme() {
        val mainLayout = findViewById<View>(R.id.mainLayout)
        if (gametheme == 0) {
            gametheme = 1
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        } else {
            gametheme = 0
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            findViewById<TextView>(R.id.textViewQuest).setTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        }
    }

    /**
     * Adds the theme and skip actions from the questions menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.questions, menu)
        return true
    }

    /**
     * Handles the toolbar menu; the theme and skip items report the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Theme changes are allowed at any time, even after answering.
            R.id.action_theme -> {
                loadTheme()
                true
            }
            // Skipping costs a flat 50 points and moves on after the same three-second pause as an
            // answer.
            R.id.action_skip -> {
                // Only the first skip or answer counts; later presses do nothing but still report
                // the item as handled.
                if (!answerNext) {
                    answerNext = true
                    // Shared skip counter, updated together with the score.
                    answerskip++
                    gamescore = gamescore - 50
                    // Plays the skip sound with a player that releases itself on completion.
                    val music = MediaPlayer.create(this, R.raw.m_skip)
                    music.start()
                    music.setOnCompletionListener { it.release() }
                    val imageView1 = findViewById<ImageView>(R.id.imageView1)
                    val imageView2 = findViewById<ImageView>(R.id.imageView2)
                    val imageView3 = findViewById<ImageView>(R.id.imageView3)
                    val imageView4 = findViewById<ImageView>(R.id.imageView4)
                    val imageView5 = findViewById<ImageView>(R.id.imageView5)
                    val imageView6 = findViewById<ImageView>(R.id.imageView6)

                    // The images are disabled but stay visible, so a skip does not reveal the
                    // correct answer.
                    imageView1.isEnabled = false
                    imageView2.isEnabled = false
                    imageView3.isEnabled = false
                    imageView4.isEnabled = false
                    imageView5.isEnabled = false
                    imageView6.isEnabled = false
                    // Cancels the countdown; with answerNext already true, startQuestionTimer will
                    // not restart it.
                    timer.cancel()
                    // Same finish-then-nextQuest step as after an answer.
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                        nextQuest()
                    }, 3000L)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The toolbar's up button opens the same stop-game dialog as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Replaces the normal back action with a confirmation dialog; the screen closes only if the
     * player agrees.
     */
    override fun onBackPressed() {
        // The dialog cannot be dismissed by tapping outside or by back, so the player must pick a
        // button.
        val continueAction = AlertDialog.Builder(this)
        continueAction
            .setMessage("Do you want to stop the game?")
            .setCancelable(false)
            .setPositiveButton("→ Agree") { _, _ ->
                gamemaxq = 999
                // After gamemaxq is set to 999, cancelling the timer and finishing means any
                // pending nextQuest returns without opening a screen.
                timer.cancel()
                finish()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
        // Created first so the title and colours can be set on the dialog object itself.
        val alert = continueAction.create()
        alert.setTitle("Confirm")
        // Shown before the button and window changes, because an AlertDialog builds its buttons
        // and window content when shown.
        alert.show()

        // The window can be null, so the custom background is applied only when it exists.
        val window = alert.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.custom_dialog)
        }

        // Button colours are set only after show(), when getButton returns the created buttons.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))

        val textView = alert.findViewById<TextView>(android.R.id.message)
        // Inter-word justification of the message exists only from API 26 (Android O), hence the
        // version check.
        if (textView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }
    }

    /**
     * Leaving the screen, even briefly, cancels the countdown and ends the question; the pending
     * nextQuest then sees a non-resumed state and returns.
     */
    override fun onPause() {
        super.onPause()
        timer.cancel()
        finish()
    }

    /**
     * Applies a fade between screens each time this one resumes.
     */
    override fun onResume() {
        super.onResume()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
