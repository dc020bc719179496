/*
 * Shows one factbook table as a scrollable list whose rows are "•"-separated records, with rows
 * separated by "↓". The table text is loaded from a raw resource chosen by the shared tableid. The
 * current region's text is kept in tableList, and the rows on screen are kept in itemList.
 * Sorting, region filtering and searching all rebuild the list from these two fields. Region
 * filters join the table against the country database stored in shared preferences under DATABASE.
 * Tapping a row stores shared country values and opens DashboardActivity.
 */
package com.privezo.factbook

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Exchanges state through top-level shared variables rather than intent extras. It reads tableid,
 * tableselect, tablefields, tabledescriptions and tableshortcut. It writes country, code, iso,
 * capital and the shortcut flags.
 */
class TableActivity : AppCompatActivity() {
    /**
     * Rows currently behind the list after the last load, sort or region filter. The search box
     * filters a copy of this list and never replaces it.
     */
    var itemList: MutableList<String> = mutableListOf()
    /**
     * Raw '↓'-separated text of the rows in the current region. sort() and filter() re-split it,
     * so a new sort keeps the region but drops any search narrowing.
     */
    private var tableList: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_table)
        // Used only by the row click handler to look up the capital in the DATABASE preference.
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTable))
        findViewById<Toolbar>(R.id.toolbarTable).setTitleTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
            supportActionBar?.let{
            it.title = "CIA The World Factbook"
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(true)
        }
        table()
        // Reads the tapped row from the adapter that is current, so the click works the same on
        // sorted, region-filtered or searched lists.
        findViewById<ListView>(R.id.listView).setOnItemClickListener{ parent, view, position, id ->
            try {
                // Field 1 is used as the country name and field 4 as iso, so a row needs at least
                // five fields. With fewer, the catch below swallows the index error and nothing
                // opens, although country and code have already been assigned.
                val elements = parent.getItemAtPosition(position).toString().split("•")
                // Page code derived from the country name
                var slug = elements[1]
                // Example: "Korea, North" becomes "korea, north", then "korea,-north", then
                // "korea-north". "Congo (Kinshasa)" ends as "congo-kinshasa".
                slug = slug.lowercase()
                slug = slug.replace(" ","-")
                slug = slug.replace(",","")
                slug = slug.replace("'","")
                slug = slug.replace("(","")
                slug = slug.replace(")","")
                country = elements[1]
                code = slug
                iso = elements[4]
                // Database rows are split on '↓' after CR and LF are removed. Field 0 is compared
                // exactly with the country, and field 3 of a match becomes capital. A later match
                // overwrites an earlier one; with no match, capital keeps its previous value.
                val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                for (element in sorted) {
                    val items = element.split("•")
                    if (country == items[0]) {
                        capital = items[3]
                    }
                }
                dashboardshortcut = 1
                startActivity(Intent(this, DashboardActivity::class.java))
            }catch (e: Exception){}
    }
        val pullToRefresh: SwipeRefreshLayout = findViewById(R.id.pullToRefresh)
        // Pulling does not reload anything: the spinner is turned off at once, and the gesture
        // only opens the sort dialog.
        pullToRefresh.setOnRefreshListener {
            pullToRefresh.isRefreshing = false
            sort()
        }
}

    /**
     * Looks up a raw resource id via Utils.getTables from the lowercased tableid, reads it as
     * UTF-8 and stores the text back into tableid. After this, tableid holds the full table text
     * rather than its name. If the lookup or read throws, tableid is left as it was and is parsed
     * as table text below.
     */
    private fun table() {
        try {
            val raw = resources.openRawResource(Utils.getTables(this,tableid.lowercase()))
            // The buffer is sized from available(), and read is repeated until it reports end of
            // stream.
            val rawData = ByteArray(raw.available())
            while (raw.read(rawData) != -1) ;
            raw.close()
            tableid = rawData.toString(Charsets.UTF_8)
        }catch (e: Exception){}
        var i = 1
        tableList = tableid
        // CR and LF are stripped before splitting so line breaks in the resource never land inside
        // fields. Empty text still yields one empty row, which the subtitle counts as "1 records".
        val sorted = tableList.replace("\r","").replace("\n","").split("↓")
        itemList = sorted.toMutableList()
        val adapter = ListAdapterTable(this, itemList)
        val listView: ListView = findViewById(R.id.listView)
        listView.adapter=adapter
        // A tableselect of 1 asks for a scroll to the shared country. It is reset to 0 so later
        // loads open at the top.
        if(tableselect==1) {
            tableselect = 0
            // Case-insensitive substring match over whole rows, so the last matching row wins. If
            // none match, i stays 1 and the selection is index 0. Example: with rows "1•China•…"
            // and "2•India•…" and country "India", i becomes 2 and the selection is index 1.
            for (element in itemList){
                if (element.lowercase().contains(country.lowercase())) {
                    i = itemList.indexOf(element)+1
                }
            }
            listView.setSelection(i-1)
        }
        supportActionBar?.let{
            it.title = tablefields
            it.subtitle = itemList.size.toString() + " records"
        }
    }
    /**
     * Offers three orders in a single-choice dialog. Each choice re-splits tableList, reorders
     * itemList in place, installs a new adapter and closes the dialog. Ascending and descending
     * compare whole row strings character by character, so "10•…" sorts before "2•…" because '1' <
     * '2'.
     */
    private fun sort(){
        val lists = arrayOf(
            "Sort the list by ascending",
            "Sort the list by descending",
            "Sort the list by random")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Choose an action below:")
        // -1 leaves no option pre-checked, so tapping any option counts as a choice.
        builder.setSingleChoiceItems(lists, -1){ dialog, which ->
            when(which){
                0->{  //Ascending
                    itemList = tableList.replace("\r","").replace("\n","").split("↓").toMutableList()
                    Collections.sort(itemList)
                    val adapter =
                        ListAdapterTable(
                            this,
                            itemList
                        )
                    val listView: ListView = findViewById(R.id.listView)
                    listView.adapter=adapter
                }
                1->{   //Descending
                    itemList = tableList.replace("\r","").replace("\n","").split("↓").toMutableList()
                    Collections.sort(itemList, Collections.reverseOrder())
                    val adapter =
                        ListAdapterTable(
                            this,
                            itemList
                        )
                    val listView: ListView = findViewById(R.id.listView)
                    listView.adapter=adapter
                }
                2->{  //Random
                    itemList = tableList.replace("\r","").replace("\n","").split("↓").toMutableList()
                    // Shuffling starts again from tableList's order each time, so repeated random
                    // choices give independent orders.
                    Collections.shuffle(itemList)
                    val adapter =
                        ListAdapterTable(
                            this,
                            itemList
                        )
                    val listView: ListView = findViewById(R.id.listView)
                    listView.adapter=adapter
                }
            }
            dialog.dismiss()
        }
        builder.setPositiveButton("Cancel"){dialog, which ->
            dialog.cancel()
        }
        // Button colors are set only after show(), because getButton has nothing to return before
        // the dialog is created.
        val dialog = builder.create()
        dialog.show()
        dialog.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent)) //BUTTON_POSITIVE
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
        // A single-choice dialog has no message, so this lookup can be null, in which case the let
        // block does nothing. Inter-word justification needs API 26 or newer.
        val messageText = dialog.findViewById(android.R.id.message) as TextView?
        messageText?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                messageText.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }
    }
    /**
     * Shows tableList after a region change: it re-splits the text, updates the record count,
     * sorts ascending and installs a new adapter. The count is taken before sorting, which does
     * not change it.
     */
    private fun filter(){
        itemList = tableList.replace("\r","").replace("\n","").split("↓").toMutableList()
        supportActionBar?.let {
            it.subtitle = itemList.size.toString() + " records"
        }
        Collections.sort(itemList)
        val adapter = ListAdapterTable(this, itemList)
        val listView: ListView = findViewById(R.id.listView)
        listView.adapter=null
        listView.adapter=adapter
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.table, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        // Integer.MAX_VALUE removes the width cap, so the expanded search field can span the
        // toolbar.
        searchView.maxWidth = Integer.MAX_VALUE
        // The hint goes through HTML so it can carry a grey font color.
        searchView.queryHint = HtmlCompat.fromHtml("<font color=#C0C0C0>Search here...</font>",0)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            // Kept on the listener object so each keystroke can cancel the search still pending
            // from the previous one.
            var queryTextChangedJob: Job? = null
            override fun onQueryTextChange(newText: String?): Boolean {
                try{
                    // Debounce step: the previous job is cancelled and the new one waits 100 ms on
                    // the IO dispatcher. Cancellation takes effect inside delay, so typing faster
                    // than one key per 100 ms runs only the last search.
                    queryTextChangedJob?.cancel()
                    queryTextChangedJob = GlobalScope.launch (Dispatchers.IO) {
                        delay(100)
                        // Filters itemList, not tableList, so a search stays within the current
                        // region and order. The row and the query are both lowercased and passed
                        // through Utils.convert before the substring test. itemList itself is not
                        // modified.
                        val mList = itemList.filter {
                            Utils.convert(it.lowercase()).contains(Utils.convert(newText.toString().lowercase()))
                        }
                        val adapter = ListAdapterTable(this@TableActivity, mList)
                        val listview: ListView = findViewById(R.id.listView)
                        // The filtered list is built off the main thread, but the adapter is
                        // attached only on the main thread.
                        withContext(Dispatchers.Main) {
                            listview.adapter = null
                            listview.adapter = adapter
                        }
                    }
                }catch (e: Exception){}
                // true tells SearchView the text change was handled here.
                return true
            }
            // false leaves submit to SearchView's default handling; filtering already happens on
            // every change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
        return true
        
    }
    /**
     * Handles the description, sort and region-filter menu items and returns true for them. Any
     * other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_descriptions -> {
                // setCancelable(false) means only the Close button dismisses the dialog. The
                // message is the shared tabledescriptions, and the title is tablefields.
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(tabledescriptions)
                    .setCancelable(false)
                    .setPositiveButton("Close")
                    { dialog, id ->
                        dialog.cancel()
                    }
                val dialog = builder.create()
                dialog.setTitle(tablefields)
                dialog.show()
                dialog.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                // The android.app.AlertDialog button constants have the same DialogInterface
                // values as the AppCompat dialog's buttons, so they select the same buttons here.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent)) //BUTTON_POSITIVE
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
                val messageText = dialog.findViewById(android.R.id.message) as TextView?
                messageText?.let{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        messageText.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                    }
                }
            }
            R.id.action_sort ->{
                sort()
            }
            R.id.action_filter ->{
                val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                // Positions 0 to 10 match the when branches below; the leading numbers are display
                // text only.
                val lists = arrayOf(
                    "1. World (all entities)","2. Africa","3. Australia and Oceania","4. Central America","5. Central Asia","6. East and Southeast Asia",
                    "7. Europe","8. Middle East","9. North America","10. South America","11. South Asia")
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Choose a filter below:")
                builder.setSingleChoiceItems(lists, -1){ dialog, which ->
                    when(which){
                        0->{   //World (all entities)
                            // Restores the whole table from tableid, which table() left holding
                            // the full text. The title returns to the table name.
                            tableList = tableid
                            filter()
                            supportActionBar?.let {
                                it.title = tablefields
                            }
                        }
                        1->{  //Africa
                            // Joins with the database. Each database row whose text contains
                            // "Africa" anywhere contributes its field 0 as a country name. Every
                            // table row whose field 1 equals that name is then appended with a
                            // trailing '↓'. tableid is re-split for every matching country, and
                            // rows come out in database order until filter() sorts them.
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                if (element.contains("Africa")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            // Drops the final '↓'. With no matches, tableList stays empty, so
                            // filter() shows one empty row counted as "1 records".
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "Africa"
                            }
                        }
                        2->{  //Australia and Oceania
                            // Same join as the Africa branch, with "Australia and Oceania" as the
                            // match text.
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                if (element.contains("Australia and Oceania")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "Australia and Oceania"
                            }
                        }
                        3->{  //Central America
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                // The region name is matched as a substring of the whole database
                                // row, so it counts wherever that text appears in any field.
                                if (element.contains("Central America")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "Central America"
                            }
                        }
                        4->{  //Central Asia
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                if (element.contains("Central Asia")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "Central Asia"
                            }
                        }
                        5->{  //East and Southeast Asia
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                if (element.contains("East and Southeast Asia")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "East and Southeast Asia"
                            }
                        }
                        6->{ //Europe
                            val sorted =
                                preferences.getString("DATABASE", "").toString().replace("\r", "")
                                    .replace("\n", "").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                // "Europe" is matched the same way, as text anywhere in the
                                // database row, not as an exact region field.
                                if (element.contains("Europe")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "Europe"
                            }
                        }
                        7->{  //Middle East
                            val sorted =
                                preferences.getString("DATABASE", "").toString().replace("\r", "")
                                    .replace("\n", "").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                // Same join and trailing-separator handling as the Africa branch,
                                // keyed on "Middle East".
                                if (element.contains("Middle East")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "Middle East"
                            }
                        }
                        8->{  //North America
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                if (element.contains("North America")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "North America"
                            }
                        }
                        9->{  //South America
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                if (element.contains("South America")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "South America"
                            }
                        }
                        10->{  //South Asia
                            val sorted = preferences.getString("DATABASE","").toString().replace("\r","").replace("\n","").split("↓")
                            tableList = ""
                            for (element in sorted) {
                                // "South Asia" does not occur inside "East and Southeast Asia", so
                                // the substring test keeps these two regions apart.
                                if (element.contains("South Asia")) {
                                    val elements = element.split("•")[0]
                                    val stable = tableid.replace("\r","").replace("\n","").split("↓")
                                    for (items in stable) {
                                        if (elements == items.split("•")[1]) tableList += (items+"↓")
                                    }
                                }
                            }
                            tableList = tableList.dropLast(1)
                            filter()
                            supportActionBar?.let {
                                it.title = "South Asia"
                            }
                        }
                    }
                    dialog.dismiss()
                }
                // "Cancel" occupies the positive button slot, which is why BUTTON_POSITIVE gets
                // the accent color below.
                builder.setPositiveButton("Cancel"){dialog,_->
                    dialog.cancel()
                }
                val dialog = builder.create()
                dialog.show()
                dialog.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent)) //BUTTON_POSITIVE
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))
                val messageText = dialog.findViewById(android.R.id.message) as TextView?
                messageText?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        messageText.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
    /**
     * Uses the focused view's window token, or a new unattached View when nothing has focus.
     */
    private fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity, activity.currentFocus ?: View(activity))
    }
    /**
     * Does nothing unless the fragment has both a view and an activity.
     */
    private fun hideKeyboard(fragment: Fragment) {
        fragment.view?.let { view ->
            fragment.activity?.let {
                hideKeyboard(it, view)
            }
        }
    }
    private fun hideKeyboard(context: Context, view: View) {
        // The keyboard is closed through the input method manager for the window that the view's
        // token identifies.
        val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    /**
     * When tableshortcut is 1, back clears the flag and brings ContentsActivity forward.
     * REORDER_TO_FRONT reuses an existing instance in the task if there is one, and this activity
     * is not finished. Otherwise back simply finishes this activity.
     */
    override fun onBackPressed(){
        if(tableshortcut==1){
            tableshortcut=0
            val intent = Intent(this, ContentsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }else finish()
    }
    override fun onResume() {
        super.onResume()
        // Applies a fade animation to the transition each time the activity comes to the front.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
