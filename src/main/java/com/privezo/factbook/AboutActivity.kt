/*
 * Shows the about screen: a logo loaded through Picasso and three buttons that open web pages. The
 * rating button sends a plain view intent. The privacy and source buttons build a custom tab with
 * a hidden URL bar and the dark primary toolbar color, pinned to one browser package. If launching
 * that tab throws, they show a toast and fall back to a plain view intent for the same page. Up
 * navigation and back both end in finish().
 */
package com.privezo.factbook

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso

class AboutActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val imageLogo: ImageView = findViewById(R.id.imageViewLogo)
        Picasso.get().load(R.drawable.appicona).into(imageLogo)
        val buttonRate:Button = findViewById(R.id.buttonRate)
        val buttonPrivacy: Button = findViewById(R.id.buttonPrivacy)
        val buttonSource: Button = findViewById(R.id.buttonSource)
        buttonRate.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.privezo.factbook")))
        }
        buttonPrivacy.setOnClickListener {
            // This builder block is duplicated in the source button handler below; a change to tab
            // styling must be made in both places.
            val builderIntent: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            builderIntent.enableUrlBarHiding()
            builderIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            val customTabsIntent = builderIntent.build()
            try {
                // Pinning the package means launchUrl throws when that browser is absent, which is
                // what sends control into the catch branch.
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(this, Uri.parse("https://app-developer.example/privacy.php"))
            } catch (e: Exception) {
                Toast.makeText(applicationContext, "You should install Google Chrome!", Toast.LENGTH_SHORT).show()
                // The fallback lets the system choose any app that handles the link, so the page
                // still opens without the pinned browser.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-developer.example/privacy.php")))
            }
        }
        buttonSource.setOnClickListener {
            val builderIntent: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            builderIntent.enableUrlBarHiding()
            builderIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            val customTabsIntent = builderIntent.build()
            try {
                customTabsIntent.intent.setPackage("com.android.chrome")
                customTabsIntent.launchUrl(this, Uri.parse("https://www.cia.gov/the-world-factbook/"))
            } catch (e: Exception) {
                Toast.makeText(applicationContext, "You should install Google Chrome!", Toast.LENGTH_SHORT).show()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cia.gov/the-world-factbook/")))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow goes through onBackPressed, so up and back both just finish this
        // activity.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Running in onResume applies the fade each time the activity returns to the foreground,
        // not only on first launch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
