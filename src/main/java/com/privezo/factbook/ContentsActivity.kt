/*
 * Shows one country's factbook section in a WebView and lets the user switch section, font size
 * and text alignment, or print it. loadContents is the hub: it reads shared top-level values (iso,
 * contentid, setsize, setalign, translate, contenttitle, country) and loads either the bundled
 * HTML wrapped in a dark stylesheet or a remote page, then installs a link handler. onResume calls
 * it, and each menu action that changes that shared state calls it again. Tapping a link writes
 * the shared table values and opens TableActivity. Printing builds a separate light-themed copy in
 * an off-screen WebView and prints it once it has loaded.
 */
package com.privezo.factbook

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Layout
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import java.util.Locale

import kotlin.text.Charsets

class ContentsActivity : AppCompatActivity() {
    /**
     * Reference to the off-screen print WebView, replaced on each print request.
     */
    private var printView: WebView? = null

    /**
     * Only sets the layout; the page itself is drawn by loadContents from onResume, which runs
     * after this on every start and on every return to the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contents)
    }

    /**
     * Rebuilds the whole page from the current shared values, so it is meant to be called again
     * after any of them change; each call re-reads the raw resource, replaces the link handler and
     * resets the toolbar.
     */
    fun loadContents() {
        // setsize 1 maps to the CSS font-size large; 0 or any other value gives normal.
        val setSize = when (setsize) {
            1 -> {
                "large"
            }
            else -> {
                "normal"
            }
        }
        // setalign 1 gives left alignment; 0 or any other value justifies, so justify is the
        // default.
        val sets = when (setalign) {
            1 -> {
                "left"
            }
            else -> {
                "justify"
            }
        }
        // The resource key is iso followed by contentid: a contentid of "3" appends "3" to iso,
        // while the All Contents choice sets contentid to empty, so the key is iso alone.
        val inputStream = resources.openRawResource(Utils.getContents(this@ContentsActivity, "$iso$contentid"))
        // The buffer is sized from available(), and the loop keeps calling read until it returns
        // -1 at end of stream.
        val byteArrayInputStream = ByteArray(inputStream.available())
        while (inputStream.read(byteArrayInputStream) != -1) {
        }
        inputStream.close()
        val sb = StringBuilder()
        // The bundled text is an HTML fragment, so it is wrapped in a full document whose body
        // rule takes the alignment and size chosen above.
        sb.append("<html><head><style>" +
                "a{color:#F59D52;}" +
                "body{background-color:#303030;color:#F0F0F0;text-align:$sets;font-size:$setSize;}" +
                "div.block0{border:1px dotted #909090;border-radius:8px;margin-bottom:8px;margin-top:8px;padding-left:8px;padding-right:8px;}" +
                "h3{color:#35E1FF;}" +
                "p{line-height:1.5rem;}" +
                "</style></head>" +
                "<body>" +
                String(byteArrayInputStream, Charsets.UTF_8) +
                "</body>" +
                "</html>"
        )
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.domStorageEnabled = true
        with(webView.settings) {
            javaScriptEnabled = true
        }
        // translate == 0 shows the bundled text, otherwise the page is fetched online
        when (translate) {
            0 -> {
                // The page is passed as a string, with UTF-8 declared in both the MIME type and
                // the encoding so that non-ASCII text decodes correctly.
                webView.loadDataWithBaseURL(null, sb.toString(), "text/html;charset=UTF-8", "utf-8", null)
            }
            else -> {
                // Online mode sends the same iso+contentid key as the value query parameter of a
                // remote page; the size and alignment settings are not applied there.
                webView.loadUrl("https://app.example/factbook.php?&value=${iso}${contentid}")
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A link whose lowercased URL contains google.com returns false, so the WebView
                // loads it itself; every other link becomes a table lookup instead.
                if (url.toString().lowercase(Locale.ROOT).contains("google.com")) {
                    return false
                }
                tableid = Utils.getTable(url.toString().lowercase(Locale.ROOT))
                // The COMPARISONS preference holds records separated by ↓, each with fields
                // separated by •; CR and LF are stripped first so they don't cling to field
                // values.
                val comparisons = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("COMPARISONS", "")
                    .toString().replace("\r", "").replace("\n", "").split("↓")
                for (i: String in comparisons) {
                    val elements = i.split("•")
                    // A record matches when its second field, passed through Utils.getFormat,
                    // equals tableid; a later match overwrites an earlier one, so the last wins,
                    // and with no match the previous table values stay as they were.
                    if (tableid == Utils.getFormat(elements[1])) {
                        tablecontents = elements[0]
                        tablefields = elements[1]
                        tabledescriptions = elements[2]
                    }
                }
                tableselect = 1
                tableshortcut = 1
                startActivity(Intent(this@ContentsActivity, TableActivity::class.java))
                // Returning true keeps the WebView on the current page instead of following the
                // link.
                return true
            }
            // On a load error the page is replaced with a notice asking the user to switch to
            // offline reading.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                view.loadData(
                    "<html>Automatic multilingual translation requires internet to work, if your device has no internet connection, turn off the switch to change to offline reading mode.</html>",
                    "",
                    ""
                )
            }
        }
        // Title and subtitle are reset on each load, so they follow a section change made from the
        // dialog.
        setSupportActionBar(findViewById(R.id.toolbarContents))
        findViewById<Toolbar>(R.id.toolbarContents).setTitleTextColor(ContextCompat.getColor(this@ContentsActivity, R.color.ic_launcher_background))
        supportActionBar?.apply {
            title = contenttitle
            subtitle = country
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Hands the given WebView to the system PrintManager with default attributes; it runs from the
     * print WebView's onPageFinished, so the page has loaded first.
     */
    fun createWebPrintJob(webView: WebView) {
        (getSystemService(Context.PRINT_SERVICE) as PrintManager).apply {
            print("Print", webView.createPrintDocumentAdapter("Document"), PrintAttributes.Builder().build())
        }
    }

    /**
     * With translate 1 the font size and alignment items are hidden, because those settings only
     * shape the bundled HTML, not the remote page.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.contents, menu)
        if (translate == 1) {
            menu.findItem(R.id.action_fontsize).isVisible = false
            menu.findItem(R.id.action_textalign).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                // Thirteen entries: indexes 0 to 11 map to contentid "1" to "12", and index 12
                // maps to an empty contentid for all contents.
                val dialogMenu = arrayOf<CharSequence>(
                    "1. Introduction",
                    "2. Geography",
                    "3. People and Society",
                    "4. Environment",
                    "5. Government",
                    "6. Economy",
                    "7. Energy",
                    "8. Communications",
                    "9. Transportation",
                    "10. Military and Security",
                    "11. Terrorism",
                    "12. Transnational Issues",
                    "\u00a4 All Contents"
                )
                AlertDialog.Builder(this).apply {
                    setTitle("Choose an action below:")
                    // No item starts checked (-1). For example, which 2 sets contentid "3" and the
                    // title People and Society, then reloads; the dialog is dismissed after any
                    // choice.
                    setSingleChoiceItems(dialogMenu, -1) { dialog, which ->
                        if (which == 0) {
                            contentid = "1"
                            contenttitle = "Introduction"
                            loadContents()
                        }
                        if (which == 1) {
                            contentid = "2"
                            contenttitle = "Geography"
                            loadContents()
                        }
                        if (which == 2) {
                            contentid = "3"
                            contenttitle = "People and Society"
                            loadContents()
                        }
                        if (which == 3) {
                            contentid = "4"
                            contenttitle = "Environment"
                            loadContents()
                        }
                        if (which == 4) {
                            contentid = "5"
                            contenttitle = "Government"
                            loadContents()
                        }
                        if (which == 5) {
                            contentid = "6"
                            contenttitle = "Economy"
                            loadContents()
                        }
                        if (which == 6) {
                            contentid = "7"
                            contenttitle = "Energy"
                            loadContents()
                        }
                        if (which == 7) {
                            contentid = "8"
                            contenttitle = "Communications"
                            loadContents()
                        }
                        if (which == 8) {
                            contentid = "9"
                            contenttitle = "Transportation"
                            loadContents()
                        }
                        if (which == 9) {
                            contentid = "10"
                            contenttitle = "Military and Security"
                            loadContents()
                        }
                        if (which == 10) {
                            contentid = "11"
                            contenttitle = "Terrorism"
                            loadContents()
                        }
                        if (which == 11) {
                            contentid = "12"
                            contenttitle = "Transnational Issues"
                            loadContents()
                        }
                        if (which == 12) {
                            contentid = ""
                            contenttitle = "All Contents"
                            loadContents()
                        }
                        dialog.dismiss()
                    }
                    // Cancel occupies the positive button slot.
                    setPositiveButton("Cancel") { dialog, _ ->
                        dialog.cancel()
                    }
                }.create().apply {
                    // Styling runs after show(), since the dialog's window and buttons only exist
                    // from then on.
                    show()
                    window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                    getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this@ContentsActivity, R.color.colorAccent))
                    getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this@ContentsActivity, R.color.colorMaster5))
                    getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this@ContentsActivity, R.color.colorMaster15))
                    findViewById<TextView>(android.R.id.message)?.apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                        }
                    }
                }
                true
            }
            R.id.action_fontsize -> {
                // Mirrors the hidden menu item: in translate mode 1 a font size change is refused.
                if (translate == 1) {
                    return false
                }
                // Toggles between 0 and 1, then redraws; any other value becomes 1.
                if (setsize == 0) {
                    setsize = 1
                } else {
                    setsize = 0
                }
                loadContents()
                true
            }
            R.id.action_print -> {
                // The print copy repeats the size, alignment and resource reading of loadContents,
                // but uses a light palette and adds a heading with the section title and country.
                val setSize = when (setsize) {
                    1 -> {
                        "large"
                    }
                    else -> {
                        "normal"
                    }
                }
                val sets = when (setalign) {
                    1 -> {
                        "left"
                    }
                    else -> {
                        "justify"
                    }
                }
                val inputStream = resources.openRawResource(Utils.getContents(this@ContentsActivity, "$iso$contentid"))
                val byteArrayInputStream = ByteArray(inputStream.available())
                while (inputStream.read(byteArrayInputStream) != -1) {
                }
                inputStream.close()
                val sb = """
                    <html><head><style>
                    a{color:#E91E63;text-decoration:none;}
                    body{background-color:#FFFFFF;color:#303030;text-align:$sets;font-size:$setSize;}
                    div.block0{border:1px dotted;border-radius:8px;margin-bottom:8px;margin-top:8px;padding-left:8px;padding-right:8px;}
                    h3{color:#124191;}
                    p{line-height:1.5rem;}
                    </style></head>
                    <body><h2 style="color: #1DB0BF">${contenttitle} - ${country}</h2>${String(byteArrayInputStream, Charsets.UTF_8)}</body>
                    </html>
                    """
                // This WebView is never attached to a layout; printing starts from onPageFinished
                // once the HTML has loaded.
                val wvNew = WebView(this).apply {
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String?) = createWebPrintJob(view)
                    }
                    loadDataWithBaseURL(null, sb, "text/html;charset=UTF-8", "utf-8", null)
                }
                // Held so that it lives until its page has loaded and gone to print
                printView = wvNew
                true
            }
            R.id.action_textalign -> {
                if (translate == 1) {
                    return false
                }
                // Toggles between 0 and 1, then redraws; any other value becomes 1.
                if (setalign == 0) {
                    setalign = 1
                } else {
                    setalign = 0
                }
                loadContents()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same back handling.
        onBackPressed();
        return true
    }

    /**
     * Back does not finish this screen: it brings DashboardActivity to the front of the task, or
     * starts it if it isn't running, leaving this one behind it.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, DashboardActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        })
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Reloading on every resume shows any change to the shared values made while this screen
        // was in the background.
        loadContents()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
