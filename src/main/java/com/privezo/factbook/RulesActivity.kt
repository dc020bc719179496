/*
 * Shows the quiz rules as inline HTML in a WebView and lets the player start a round or open
 * history from the toolbar menu. The top-level vars are process-wide game state shared with the
 * question and result screens. Picking a round length resets the score and counters and sets
 * gameid and gamemaxq before a question screen starts. Opening history sets gameid to 0 before
 * ResultActivity starts. Back and the up arrow both just finish this activity.
 */
package com.privezo.factbook

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Top-level, so one copy lives for the whole process and any class in the package reads and writes
 * it directly; nothing resets these when an activity is recreated.
 */
var gameid = 0
var gametheme = 0
var gamecurrentq = 0
var gamescore = 0
var gamemaxq = 0
var answerskip = 0
var answercorrect = 0
var answerwrong = 0

class RulesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rules)
        val toolbar = findViewById<Toolbar>(R.id.toolbarRules)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        supportActionBar?.let {
            it.title = "Quiz Game Rules"
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // The page is built from this head with inline CSS, the content block and the closing
        // tags; all styling is inline, so nothing relies on a base URL.
        val html = "" +
            "<html>" +
            "<head>" +
            "<style>" +
            "a{color:#F59D52;}" +
            "body{background-color:#303030;color:#C0C0C0;text-align:justify;font-size:large;}" +
            "div.block0{border:1px dotted #909090;border-radius:8px;margin-bottom:8px;margin-top:8px;padding-left:8px;padding-right:8px;}" +
            "h3{color:#35E1FF;}" +
            "p{line-height:1.5rem;}" +
            "</style>" +
            "</head>" +
            "<body>"
        var content = ""
        // All paragraphs share one div.block0, which the CSS above draws with a dotted rounded
        // border; &emsp; indents each paragraph's first line.
        content += "<div class=\"block0\">"
        content += "<p>&emsp;This is a quiz game that will help you learn everything about entities on the world: flags, capitals, emblems, maps and much more. All information is up to date according to the CIA The World Factbook database.</p>"
        content += "<p>&emsp;You will answer the questions, each question will have 6 options, you just need to choose 1 of the 6 options. The format of the question can be an image or a text, the answer is the same, it can also be an image or a text. The content of the questions will be related to the above mentioned items.</p>"
        content += "<p>&emsp;Each question will always have 10 seconds to think before answering. If you answer correctly, you will score with the number of seconds remaining (the faster you answer, the higher the score). If you answer incorrectly, score will be deducted equal to 1/2 of the remaining seconds or minimum 100 score (still get negative score). If you do not want to answer (let the 10 seconds pass) or skip, 50 score will be deducted. So consider it before making a decision, as this is the most important rule of the game.</p>"
        content += "<p>&emsp;Each round has 20 questions, in addition there are 40, 60, 80, and 100 questions (depending on how you want to play). If you stop playing midway, the round is considered canceled. Have fun and have new knowledge while using this application.</p>"
        content += "</div>"
        val code: String = html + content + ("" +
            "</body>" +
            "</html>"
            )

        val webView: WebView = findViewById(R.id.webView)
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        // Null base and history URLs load the string directly; the MIME type carries the charset
        // so the text is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, code, "text/html;charset=UTF-8", "utf-8", null)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rules, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_play -> {
                val opt = arrayOf<CharSequence>("Play 20 questions (default)", "Play 40 questions", "Play 60 questions", "Play 80 questions", "Play 100 questions")
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Choose an action below:")
                // The value -1 leaves nothing preselected, and the listener fires on the first
                // tap, so choosing a length starts a round at once with no confirm step. The value
                // of which runs 0..4 in opt order; for example, which = 2 sets gameid 3 and
                // gamemaxq 60.
                builder.setSingleChoiceItems(opt, -1) { dialog, which ->
                    if (which == 0) {gameid = 1; gamemaxq = 20}
                    if (which == 1) {gameid = 2; gamemaxq = 40}
                    if (which == 2) {gameid = 3; gamemaxq = 60}
                    if (which == 3) {gameid = 4; gamemaxq = 80}
                    if (which == 4) {gameid = 5; gamemaxq = 100}
                    // The counters are reset before the question screen starts, so a new round
                    // never inherits tallies from the previous one; gamecurrentq starts at 1.
                    gamescore = 0
                    gamecurrentq = 1
                    answercorrect = 0; answerwrong = 0; answerskip = 0
                    dialog.dismiss()

                    // Picks 1 or 2 with equal chance, choosing which of the two question
                    // activities opens the round.
                    val rnd = (1..2).random()
                    if (rnd == 1) {
                        startActivity(Intent(this, QuestionsActivity1::class.java))
                    } else {
                        startActivity(Intent(this, QuestionsActivity2::class.java))
                    }
                }
                builder.setNeutralButton("Cancel") { dialog, _ -> dialog.cancel() }
                val dialog = builder.create()

                dialog.show()
                // Styling comes after show() because the dialog's window and buttons exist only
                // once it is shown.
                dialog.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
                // The dialog sets no message, so this lookup can return null, hence the check;
                // justificationMode needs API 26.
                val txt = dialog.findViewById<TextView>(android.R.id.message)
                if (txt != null) {
                    if (Build.VERSION.SDK_INT >= 26)
                        txt.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
                true
            }
            R.id.action_history -> {
                // ResultActivity sees gameid 0 on this path, whereas the play dialog sets 1 to 5.
                gameid = 0
                startActivity(Intent(this, ResultActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow reuses back handling, which finishes this activity rather than navigating
        // to a parent.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the question or result screens, so each of
        // those transitions fades.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
