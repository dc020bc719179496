/*
 * Shows a list of entity records parsed from one string stored in default shared preferences under
 * "DATABASE", with records split on "↓" and fields split on "•". The shared database string holds
 * the current region subset. The region dialog rebuilds it, and filter() and sort() both reparse
 * it into itemList before attaching a new adapter, so sorting keeps the chosen region. listType
 * records which adapter family the last sort choice picked, and both filter() and the search
 * listener reuse it. Search filters itemList off the main thread and swaps the adapter back on it.
 * Tapping a row copies its fields into shared variables and opens DashboardActivity.
 */
package com.privezo.factbook

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.text.LineBreaker
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    /**
     * Rows that back the list before any search is applied. The list is replaced whole on each
     * reparse, so search results always come from the latest region and order.
     */
    private var itemList = mutableListOf<String>()
    /**
     * Picks the adapter. 0 uses ListAdapterMainF, which is the start state and the one the
     * "(Flags)" sort choices select. 1 uses ListAdapterMainE, which the "(Emblems)" choices
     * select.
     */
    private var listType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val preference = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        /* Set The Design */
        setSupportActionBar(findViewById(R.id.toolbarMain))
        findViewById<Toolbar>(R.id.toolbarMain).setTitleTextColor(
            ContextCompat.getColor(
                this@MainActivity,
                R.color.ic_launcher_background
            )
        )
        val actionBar = supportActionBar
        // The Up arrow is routed to onSupportNavigateUp, which runs the custom onBackPressed.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        /* Append The ListView */
        database = preference.getString("DATABASE", "").toString()
        // Line breaks are removed before splitting so that records may be stored across lines. For
        // example, "a↓\nb" becomes "a↓b" and splits to ["a", "b"].
        itemList =
            preference.getString("DATABASE", "").toString().replace("\r", "").replace("\n", "")
                .split("↓") as MutableList<String>
        actionBar?.title = itemList.size.toString() + " Entities"
        actionBar?.subtitle = "World"
        // The first order shown is random; only the sort dialog gives A~Z or Z~A.
        itemList.shuffle()
        val mainFAdapter = ListAdapterMainF(this, itemList)
        val mainPopupLST = findViewById<ListView>(R.id.listView)
        mainPopupLST.adapter = mainFAdapter
        mainPopupLST.onItemClickListener = OnItemClickListener { parent, _, position, _ ->
            try {
                // Fields are read by position, so a row needs at least four "•"-separated parts.
                // For example, "A•B•C•D" gives country A, code B, iso C and capital D. A shorter
                // row throws, and the empty catch leaves the tap with no effect.
                val item = parent.getItemAtPosition(position).toString().split("•")
                country = item[0]
                code = item[1]
                iso = item[2]
                capital = item[3]
                // The shared fields are assigned before this call, so they already hold the tapped
                // row when DashboardActivity is launched.
                startActivity(Intent(this@MainActivity, DashboardActivity::class.java))
            } catch (e: Exception) {
            }
        }
        val mainSwipeLayout = findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        mainSwipeLayout.setOnRefreshListener {
            // The spinner is cleared at once because nothing loads here; the pull gesture only
            // opens the sort dialog.
            mainSwipeLayout.isRefreshing = false
            sort()
        }
    }

    /**
     * Reparses the shared database string after a region choice, puts the new count in the title,
     * and shows the rows in random order with the adapter that listType names. Any earlier A~Z or
     * Z~A order is lost.
     */
    private fun filter() {
        itemList =
            database.replace("\r", "").replace("\n", "").split("↓") as MutableList<String>
        supportActionBar?.title = itemList.size.toString() + " Entities"
        itemList.shuffle()
        if (listType == 0) {
            val mainFAdapter = ListAdapterMainF(this, itemList)
            val mainPopupLST = findViewById<ListView>(R.id.listView)
            mainPopupLST.adapter = null
            mainPopupLST.adapter = mainFAdapter
        } else {
            val mainEAdapter = ListAdapterMainE(this, itemList)
            val mainPopupLST = findViewById<ListView>(R.id.listView)
            mainPopupLST.adapter = null
            mainPopupLST.adapter = mainEAdapter
        }
    }

    /**
     * Opens a one-choice dialog of six orderings. Choices 0 to 2 set listType 0 and choices 3 to 5
     * set listType 1. Each choice reparses database, so the current region subset is kept, and
     * then shuffles, sorts ascending or sorts descending. Sorting uses natural String order over
     * whole records, so rows order by their text from the first character. The title count is left
     * unchanged.
     */
    private fun sort() {
        val options = arrayOf<CharSequence>(
            "(Flags) Sort by random",
            "(Flags) Sort by A~Z",
            "(Flags) Sort by Z~A",
            "(Emblems) Sort by random",
            "(Emblems) Sort by A~Z",
            "(Emblems) Sort by Z~A"
        )
        val builder = AlertDialog.Builder(
            this
        )
        builder.setTitle("Choose an action below:")
        // An initial checked index of -1 marks no option as selected. Tapping an option applies it
        // at once and then closes the dialog.
        builder.setSingleChoiceItems(options, -1) { dialog: DialogInterface, item: Int ->
            if (item == 0) {
                listType = 0
                itemList =
                    database.replace("\r", "").replace("\n", "").split("↓") as MutableList<String>
                itemList.shuffle()
                val mainFAdapter = ListAdapterMainF(this, itemList)
                val mainPopupLST = findViewById<ListView>(R.id.listView)
                mainPopupLST.adapter = mainFAdapter
            }
            if (item == 1) {
                listType = 0
                itemList =
                    database.replace("\r", "").replace("\n", "").split("↓") as MutableList<String>
                itemList.sort()
                val mainFAdapter = ListAdapterMainF(this, itemList)
                val mainPopupLST = findViewById<ListView>(R.id.listView)
                mainPopupLST.adapter = mainFAdapter
            }
            if (item == 2) {
                listType = 0
                itemList =
                    database.replace("\r", "").replace("\n", "")
                        .split("↓") as MutableList<String>
                itemList.sortDescending()
                val mainFAdapter = ListAdapterMainF(this, itemList)
                val mainPopupLST = findViewById<ListView>(R.id.listView)
                mainPopupLST.adapter = mainFAdapter
            }
            if (item == 3) {
                listType = 1
                itemList =
                    database.replace("\r", "").replace("\n", "")
                        .split("↓") as MutableList<String>
                itemList.shuffle()
                val mainEAdapter = ListAdapterMainE(this, itemList)
                val mainPopupLST = findViewById<ListView>(R.id.listView)
                mainPopupLST.adapter = mainEAdapter
            }
            if (item == 4) {
                listType = 1
                itemList =
                    database.replace("\r", "").replace("\n", "")
                        .split("↓") as MutableList<String>
                itemList.sort()
                val mainEAdapter = ListAdapterMainE(this, itemList)
                val mainPopupLST = findViewById<ListView>(R.id.listView)
                mainPopupLST.adapter = mainEAdapter
            }
            if (item == 5) {
                listType = 1
                itemList =
                    database.replace("\r", "").replace("\n", "")
                        .split("↓") as MutableList<String>
                itemList.sortDescending()
                val mainEAdapter = ListAdapterMainE(this, itemList)
                val mainPopupLST = findViewById<ListView>(R.id.listView)
                mainPopupLST.adapter = mainEAdapter
            }
            dialog.dismiss()
        }
        // The only button is the positive one, but it is labelled Cancel and cancels the dialog
        // without changing the list.
        builder.setPositiveButton(
            "Cancel"
        ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        val dialog = builder.create()
        // Styling runs after show(), since the dialog's window and buttons are set up only once it
        // is shown.
        dialog.show()
        dialog.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            .setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
        // The dialog has choice items rather than a message, so the message view may be absent and
        // the null check guards that. justificationMode exists only from API 26.
        val message = dialog.findViewById<TextView>(android.R.id.message)
        if (message != null) {
            val api = Build.VERSION.SDK_INT
            if (api >= Build.VERSION_CODES.O) {
                message.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
            }
        }
    }

    /**
     * Inflates the menu and wires the search field to filter the list live. Returning true lets
     * the menu be displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        // Int.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        // The hint is drawn grey by parsing a font tag in legacy HTML mode.
        searchView.queryHint = HtmlCompat.fromHtml(
            "<font color=#C0C0C0>Search here...</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Kept across keystrokes so that each text change can cancel the search started by the
            // previous one.
            var queryTextChangedJob: Job? = null

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView, since results already
                // follow every text change.
                return false
            }

            @OptIn(DelicateCoroutinesApi::class)
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // Cancel the pending search and wait briefly so typing is debounced
                    queryTextChangedJob?.cancel()
                    // Filtering runs on the IO dispatcher. A keystroke that arrives within 100 ms
                    // cancels the job while it is still in delay, so only the last text in a quick
                    // burst is searched.
                    queryTextChangedJob = GlobalScope.launch(Dispatchers.IO) {
                        delay(100)
                        // Both the row and the query are lowercased and passed through
                        // Utils.convert, then matched as a substring, so the match ignores case.
                        // filter keeps the current order of itemList, so a sorted or
                        // region-limited list stays that way in the results.
                        val filteredItem = itemList.filter { item: String ->
                            Utils.convert(
                                item.lowercase()
                            )
                                .contains(
                                    Utils.convert(
                                        newText.toString().lowercase()
                                    )
                                )
                        }
                        if (listType == 0) {
                            val mainFAdapter = ListAdapterMainF(this@MainActivity, filteredItem)
                            val mainPopupLST = findViewById<ListView>(R.id.listView)
                            // The adapter is set on the main dispatcher because views may only be
                            // changed on the main thread.
                            withContext(Dispatchers.Main) {
                                mainPopupLST.adapter = null
                                mainPopupLST.adapter = mainFAdapter
                            }
                        } else {
                            val mainEAdapter = ListAdapterMainE(this@MainActivity, filteredItem)
                            val mainPopupLST = findViewById<ListView>(R.id.listView)
                            withContext(Dispatchers.Main) {
                                mainPopupLST.adapter = null
                                mainPopupLST.adapter = mainEAdapter
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // Returning true marks the text change as handled.
                return true
            }
        })
        return true
    }

    /**
     * Handles toolbar actions. Each handled branch returns true, and any other id goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                // This is the region filter. Choice 0 restores the full stored string. Choices 1
                // to 10 rebuild database from the stored records that contain the region name, and
                // filter() then reparses, counts and reshuffles the result.
                val preference = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                val options =
                    arrayOf<CharSequence>(
                        "1. World (all entities)",
                        "2. Africa",
                        "3. Australia and Oceania",
                        "4. Central America",
                        "5. Central Asia",
                        "6. East and Southeast Asia",
                        "7. Europe",
                        "8. Middle East",
                        "9. North America",
                        "10. South America",
                        "11. South Asia"
                    )
                val builder = AlertDialog.Builder(
                    this
                )
                builder.setTitle("Choose a filter below:")
                builder.setSingleChoiceItems(options, -1) { dialog: DialogInterface, item: Int ->
                    if (item == 0) {
                        // The full data is read again from preferences rather than from database,
                        // because database may currently hold a region subset.
                        database = preference.getString("DATABASE", "").toString()
                        filter()
                        supportActionBar?.subtitle = "The World"
                    }
                    if (item == 1) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        // Matching is a substring test on the whole record, so a record qualifies
                        // if the region text appears anywhere in it.
                        for (filter in list) {
                            if (filter.contains("Africa")) {
                                // Each match is followed by "↓". For example, matches x and y
                                // build "x↓y↓", and the dropLast(1) that follows removes the
                                // trailing separator to give "x↓y".
                                database = "$database$filter" + "↓"
                            }
                        }
                        // If nothing matched, database stays empty and dropLast leaves it empty.
                        // filter() then shows one empty row with a count of 1.
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "Africa"
                    }
                    // This repeats the rebuild from choice 1 with a different region text. In
                    // every branch the subtitle uses the same text as the substring test.
                    if (item == 2) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("Australia and Oceania")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "Australia and Oceania"
                    }
                    if (item == 3) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("Central America")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "Central America"
                    }
                    if (item == 4) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("Central Asia")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "Central Asia"
                    }
                    if (item == 5) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("East and Southeast Asia")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "East and Southeast Asia"
                    }
                    if (item == 6) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("Europe")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "Europe"
                    }
                    if (item == 7) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("Middle East")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "Middle East"
                    }
                    if (item == 8) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("North America")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "North America"
                    }
                    if (item == 9) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("South America")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "South America"
                    }
                    if (item == 10) {
                        val list = preference.getString("DATABASE", "").toString().replace(
                            "\r",
                            ""
                        ).replace("\n", "").split("↓") as MutableList<String>
                        database = ""
                        for (filter in list) {
                            if (filter.contains("South Asia")) {
                                database = "$database$filter" + "↓"
                            }
                        }
                        database = database.dropLast(1)
                        filter()
                        supportActionBar?.subtitle = "South Asia"
                    }
                    // The dialog closes right after the chosen region has been applied.
                    dialog.dismiss()
                }
                // Same Cancel button and post-show styling as in sort().
                builder.setPositiveButton(
                    "Cancel"
                ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
                val dialog = builder.create()
                dialog.show()
                dialog.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
                val message = dialog.findViewById<TextView>(android.R.id.message)
                if (message != null) {
                    val api = Build.VERSION.SDK_INT
                    if (api >= Build.VERSION_CODES.O) {
                        message.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
                    }
                }
                true
            }
            R.id.action_sort -> {
                // Opens the same ordering dialog that pull-to-refresh opens.
                sort()
                true
            }
            R.id.action_share -> {
                // Sends a plain-text subject and a store link through the system chooser, so the
                // user picks the target app.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "CIA The World Factbook")
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.privezo.factbook"
                )
                startActivity(Intent.createChooser(intent, "Share With"))
                true
            }
            R.id.action_rate -> {
                // Opens the app's store page in whichever app handles the view intent.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.privezo.factbook")
                    )
                )
                true
            }
            R.id.action_other -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                    )
                )
                true
            }
            R.id.action_about -> {
                // Opens the about screen on top of this one.
                startActivity(Intent(this@MainActivity, AboutActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun Activity.hideKeyboard() {
        // Hides the soft keyboard for the focused view. When nothing has focus, a new View is used
        // instead.
        hideKeyboard(currentFocus ?: View(this))
    }

    private fun Context.hideKeyboard(view: View) {
        // Asks the input method service to hide the keyboard tied to the view's window token; a
        // flags value of 0 adds no extra conditions.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun Fragment.hideKeyboard() {
        // The Fragment form hides the keyboard only when both the fragment's view and its activity
        // exist.
        view?.let { activity?.hideKeyboard(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation reuses the back handling below, and returning true marks it as handled.
        onBackPressed()
        return true
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val intent = Intent(this, LoadingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    override fun onResume() {
        // Requests fade-in and fade-out animations for the transition pending on each resume.
        super.onResume()
        @Suppress("DEPRECATION")
        overridePendingTransition(
            android.R.anim.fade_in, android.R.anim.fade_out
        )
    }

    override fun onDestroy() {
        // Only defers to the superclass; no state is released here.
        super.onDestroy()
    }
}
