/*
 * Shows the section list for the entity held in the globals country and capital. The chosen
 * section is handed to ContentsActivity through the globals contentid and contenttitle, which are
 * set before the start. The switch writes translate as soon as it changes. Back and the toolbar's
 * up arrow both go through onBackPressed, which checks dashboardshortcut to decide whether to
 * return to a table or to finish.
 */
package com.privezo.factbook

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Hub of one entity or ocean (the globals country, capital, iso): opens ContentsActivity for a
 * section and holds the switch between the online page (translate = 1) and the bundled text.
 */
class DashboardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        setSupportActionBar(findViewById(R.id.toolbarDashboard))
        findViewById<Toolbar>(R.id.toolbarDashboard).setTitleTextColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
        supportActionBar?.apply {
            title = country
            subtitle = capital
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Order matters: a row's position becomes the section number, and the hard-coded 12 below
        // marks All Contents, so inserting a row before it shifts every id.
        val sections = arrayOf(
            "Introduction",
            "Geography",
            "People and Society",
            "Environment",
            "Government",
            "Economy",
            "Energy",
            "Communications",
            "Transportation",
            "Military and Security",
            "Terrorism",
            "Transnational Issues",
            "All Contents"
        )
        val listView = findViewById<ListView>(R.id.listView)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, sections)
        listView.setOnItemClickListener { _, _, position, _ ->
            // "1" to "12" for one section, "" for all of them, as ContentsActivity's section dialog
            contentid = if (position < 12) "${position + 1}" else ""
            contenttitle = sections[position]
            startActivity(Intent(this, ContentsActivity::class.java))
        }

        val switchTranslate = findViewById<Switch>(R.id.switchTranslate)
        // Starts from the current global, so the switch shows the mode left by any earlier screen.
        switchTranslate.isChecked = translate == 1
        switchTranslate.setOnCheckedChangeListener { _, isChecked ->
            translate = if (isChecked) 1 else 0
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // A table row sets this flag to 1. Clearing it before the jump lets a later back press
        // finish normally, and REORDER_TO_FRONT brings the existing table forward instead of
        // stacking a new one.
        if (dashboardshortcut == 1) {
            dashboardshortcut = 0
            startActivity(Intent(this, TableActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        } else finish()
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
