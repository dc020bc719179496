/*
 * Shows the saved comparisons as a list in an activity that the user can open, reorder and search.
 * Entries come from the "COMPARISONS" string in default shared preferences, split on "↓" into the
 * itemList field. A click stores the fields of one entry in the shared table variables and opens
 * TableActivity. Pull-to-refresh and the sort menu item both open one dialog that rebuilds
 * itemList and its adapter. Search filters whatever itemList holds at that moment, so it keeps the
 * order of the last sort.
 */
package com.privezo.factbook

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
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
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ComparisonsActivity : AppCompatActivity() {
    /**
     * Holds the current order of entries. The sort dialog replaces it and search reads it, but
     * search never writes it.
     */
    private var itemList: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comparisons)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        setSupportActionBar(findViewById(R.id.toolbarComparisons))
        findViewById<Toolbar>(R.id.toolbarComparisons).setTitleTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        supportActionBar?.let {
            it.title = "CIA The World Factbook"
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // Line breaks are removed before the split, so each entry is one line of text. If the
        // preference is empty, the split yields one empty entry, so the title reads "1
        // Comparisons".
        itemList = sharedPreferences.getString("COMPARISONS", "").toString().replace("\r", "").replace("\n", "").split("↓").toMutableList()
        val adapterCompare = ListAdapterComparisons(this, itemList)
        val listView1 = findViewById<ListView>(R.id.listView)
        listView1.adapter = adapterCompare
        supportActionBar?.let {
            it.title = "${itemList.size} Comparisons"
        }
        // Each entry is split on "•": element 1 goes to tablefields and, through Utils.getFormat,
        // to tableid; element 0 goes to tablecontents; element 2 goes to tabledescriptions. The
        // variables are set before startActivity so that TableActivity can read them. An entry
        // with fewer than three parts, such as the empty one, throws an index error, which is
        // caught, so nothing opens.
        listView1.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                val item = parent.getItemAtPosition(position).toString()
                val elements = item.split("•")
                tableid = Utils.getFormat(elements[1])
                tablefields = elements[1]
                tablecontents = elements[0]
                tabledescriptions = elements[2]
                val intent = Intent(this@ComparisonsActivity, TableActivity::class.java)
                startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
        val pullToRefresh = findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        // The spinner is stopped at once because no loading happens; the gesture only opens the
        // sort dialog.
        pullToRefresh.setOnRefreshListener {
            pullToRefresh.isRefreshing = false
            sort()
        }
    }

    /**
     * Every choice rereads the stored string before ordering it, so sorts never build on one
     * another: choosing "A~Z" and then "random" shuffles the stored order, not the sorted one.
     */
    fun sort() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val singleChoiceItems = arrayOf(
                "Sort the list by random",
                "Sort the list by A~Z",
                "Sort the list by Z~A",
                "Sort the list by default")
        AlertDialog.Builder(this).run {
            setTitle("Choose an action below:")
            // A checked index of -1 leaves no option preselected. The dialog closes as soon as an
            // option is tapped.
            setSingleChoiceItems(singleChoiceItems, -1) { dialogInterface, i ->
                when (i) {
                    0 -> {
                        itemList = sharedPreferences.getString("COMPARISONS", "").toString().replace("\r", "").replace("\n", "").split("↓").toMutableList()
                        Collections.shuffle(itemList)
                        val adapter = ListAdapterComparisons(this@ComparisonsActivity, itemList)
                        val listView = findViewById<ListView>(R.id.listView)
                        listView.adapter = adapter
                    }
                    1 -> {
                        itemList = sharedPreferences.getString("COMPARISONS", "").toString().replace("\r", "").replace("\n", "").split("↓").toMutableList()
                        Collections.sort(itemList)
                        val adapter = ListAdapterComparisons(this@ComparisonsActivity, itemList)
                        val listView = findViewById<ListView>(R.id.listView)
                        listView.adapter = adapter
                    }
                    2 -> {
                        itemList = sharedPreferences.getString("COMPARISONS", "").toString().replace("\r", "").replace("\n", "").split("↓").toMutableList()
                        // The entries are whole strings, so the sort compares the text before the
                        // first "•" first.
                        Collections.sort(itemList, Collections.reverseOrder())
                        val adapter = ListAdapterComparisons(this@ComparisonsActivity, itemList)
                        val listView = findViewById<ListView>(R.id.listView)
                        listView.adapter = adapter
                    }
                    // Reloading without sorting restores the stored order and undoes any earlier
                    // shuffle or sort.
                    3 -> {
                        itemList = sharedPreferences.getString("COMPARISONS", "").toString().replace("\r", "").replace("\n", "").split("↓").toMutableList()
                        val adapter = ListAdapterComparisons(this@ComparisonsActivity, itemList)
                        val listView = findViewById<ListView>(R.id.listView)
                        listView.adapter = adapter
                    }
                }
                dialogInterface.dismiss()
            }
            // The "Cancel" label sits on the positive button, which is why the accent colour below
            // goes to BUTTON_POSITIVE.
            setPositiveButton("Cancel") { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
            create()
        }.also {
            it.show()
            it.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
            it.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            it.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
            it.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
            // The dialog sets no message, so this view may be null; justification is applied only
            // when it exists and the API level is 26 or higher.
            val msgView = it.findViewById<TextView>(android.R.id.message)
            if (msgView != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    msgView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.compare, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Int.MAX_VALUE lets the expanded search view take the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.queryHint = HtmlCompat.fromHtml("<font color=#C0C0C0>Search here...</font>", 0)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Holds the pending filter job across keystrokes, which debounces the search.
            var queryTextChangedJob: Job? = null
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // Each keystroke cancels the previous job. Together with the 100 ms delay,
                    // only text that stays unchanged for 100 ms is filtered; typing "ab" quickly
                    // filters once, for "ab".
                    queryTextChangedJob?.cancel()
                    queryTextChangedJob = GlobalScope.launch(Dispatchers.IO) {
                        delay(100)
                        // Only the second "•" field is searched. Entries without it are compared
                        // as "". Both sides are lowercased and passed through Utils.convert before
                        // the contains test.
                        val filteredList = itemList.filter { Utils.convert(it.split("•").getOrElse(1) { "" }.lowercase()).contains(Utils.convert(newText.toString().lowercase())) }
                        val adapter = ListAdapterComparisons(this@ComparisonsActivity, filteredList)
                        val listView = findViewById<ListView>(R.id.listView)
                        withContext(Dispatchers.Main) {
                            // The adapter is swapped on the main thread, since list views can only
                            // be changed there.
                            listView.adapter = null
                            listView.adapter = adapter
                        }
                    }
                } catch (ignored: Exception) {
                }
                // Returning true marks the change as handled. Submit returns false, so the search
                // view keeps its default submit behaviour.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the sort item is handled here; every other item goes to the default handling.
        if (id == R.id.action_sort) {
            sort()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Falls back to a new, unattached View when nothing has focus, so a view is always passed to
     * the overload below.
     */
    private fun hideKeyboard(activity: Activity) = hideKeyboard(activity, activity.currentFocus ?: View(activity))

    /**
     * Does nothing unless the fragment has both a view and an activity.
     */
    private fun hideKeyboard(fragment: Fragment) {
        fragment.view?.let { view -> fragment.activity?.let { hideKeyboard(it, view) } }
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token of the given view picks the window whose soft keyboard is hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it also just finishes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the fade is applied both on first display and when returning
        // from TableActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
