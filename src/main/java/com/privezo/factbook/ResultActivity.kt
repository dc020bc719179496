/*
 * Shows the end-of-game result screen or, when gameid is not positive, only the saved game
 * history, and runs an interstitial ad chain before the player may leave. onCreate reads shared
 * game counters, prepends one record to the HISTORY preference string and lists the records
 * through ListAdapterHistory. loadAds tries an AdMob interstitial, falls back to MoPub when that
 * fails to load, and to Appodeal after that. The canBack flag, shared by onCreate, the ad
 * callbacks and onBackPressed, keeps the back key inert until history-only mode, the DONATE
 * preference or the ad chain sets it to 1. Tapping any history row offers to wipe the whole
 * history.
 */
package com.privezo.factbook

import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener

import java.text.SimpleDateFormat
import java.util.Date

class ResultActivity : AppCompatActivity() {
    /**
     * Assigned only inside the AdMob load-failure callback, so code outside that path must test
     * isInitialized before touching it.
     */
    lateinit var moPubInterstitial: MoPubInterstitial
    private lateinit var moPubInterstitialAdListener: InterstitialAdListener
    /**
     * Holds the loaded AdMob interstitial until the delayed show; the dismiss and failure
     * callbacks and the fallback networks' show paths reset it to null.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * While 0, onBackPressed ignores the back key. Code here only ever raises it to 1 and never
     * lowers it again.
     */
    var canBack = 0
    /**
     * History records parsed from the HISTORY preference, newest first, handed to the list
     * adapter.
     */
    var itemList : MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Init ads
        MobileAds.initialize(this) {}
        MoPubAds().init(this, "YOUR_MOPUB_AD_UNIT_ID")
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL, consent)
        Appodeal.disableLocationPermissionCheck()
        Appodeal.disableWriteExternalStoragePermissionCheck()
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, false)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        val pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editor = pref.edit()

        val textScore = findViewById<TextView>(R.id.textViewScore)
        val textID = findViewById<TextView>(R.id.textViewID)
        val textCorrect = findViewById<TextView>(R.id.textViewCorrect)
        val textWrong = findViewById<TextView>(R.id.textViewWrong)
        val textSkip = findViewById<TextView>(R.id.textViewSkip)
        val textTime = findViewById<TextView>(R.id.textViewTime)
        val buttonAgain = findViewById<Button>(R.id.button)
        val listView : ListView = findViewById(R.id.listView)

        // A positive gameid means a game has just finished, so a record is added, the result sound
        // plays and the ad chain starts; otherwise only the history is shown.
        if (gameid > 0) {
            loadAds()
            // Sound
            val music = MediaPlayer.create(this, R.raw.m_result)
            music.start()
            // Releasing in the completion listener frees the player once the clip ends, with no
            // reference kept in a field.
            music.setOnCompletionListener { it.release() }

            // Negative scores are clamped to 0 before display and storage, so padStart never
            // yields a value like 000-5 in the record.
            if (gamescore< 0) gamescore= 0
            textScore.text = gamescore.toString()
            // Ids 1 to 5 each map to a label; any other positive id keeps the layout's own text,
            // and that text is what gets written into the record.
            if (gameid==1) textID.text = "Q20 Game"
            else if (gameid==2) textID.text = "Q40 Game"
            else if (gameid==3) textID.text = "Q60 Game"
            else if (gameid==4) textID.text = "Q80 Game"
            else if (gameid==5) textID.text = "Q100 Game"
            textCorrect.text = "Correct: $answercorrect"
            textWrong.text = "Wrong: $answerwrong"
            textSkip.text = "Skip: $answerskip"
            // The same formatted string is shown and saved, so a history entry carries the local
            // time at which the result screen opened.
            val date = SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(Date())
            textTime.text = date

            val history = pref.getString("HISTORY","").toString()
            // Each record is six '•'-separated fields ending in '↓', placed before the old history
            // so the newest game comes first; a score of 42 with 7 correct, 2 wrong, 1 skipped in
            // game 1 becomes 00042•date•7•2•1•Q20 Game↓ followed by the older records.
            editor.putString("HISTORY", "${gamescore.toString().padStart(5, '0')}•$date•$answercorrect•$answerwrong•$answerskip•${textID.text}↓$history")
            editor.apply()

            if (pref.getString("HISTORY", "").toString() != "") {
                // Line breaks are stripped before splitting on '↓', so a stray newline cannot end
                // up inside a record.
                itemList = pref.getString("HISTORY", "").toString().replace("\r","").replace("\n","").split("↓").toMutableList()
                // Since every record ends with '↓', split always yields one trailing empty
                // element, which is dropped here; for example A↓B↓ splits into A, B and an empty
                // string, leaving A and B.
                itemList.removeLast()
                val customAdapter = ListAdapterHistory(this, itemList)
                listView.adapter = customAdapter
            }

        } else {
            // Without a finished game no ad is loaded, so back navigation is allowed straight
            // away.
            canBack = 1
            val linearLayout : View = findViewById(R.id.linearLayout)
            linearLayout.visibility = View.GONE
            buttonAgain.visibility = View.GONE
            if (pref.getString("HISTORY", "").toString() != "") {
                itemList = pref.getString("HISTORY", "").toString().replace("\r","").replace("\n","").split("↓").toMutableList()
                itemList.removeLast()
                val customAdapter = ListAdapterHistory(this, itemList)
                listView.adapter = customAdapter
            } else{
                Toast.makeText(applicationContext, "No game history!", Toast.LENGTH_SHORT).show()
            }
        }

        // Resets the shared counters before a new game so the next question screen starts at
        // question 1 with zero totals.
        buttonAgain.setOnClickListener {
            gamescore = 0
            gamecurrentq = 1
            answercorrect = 0
            answerwrong = 0
            answerskip = 0
            // Chooses between the two question screens with even odds.
            if ((1..2).random()==1){
                startActivity(Intent(this, QuestionsActivity1::class.java))
            } else startActivity(Intent(this, QuestionsActivity2::class.java))
            // Finishing removes this screen, so pressing back in the new game does not return to
            // this result.
            finish()
        }

        // A tap on any row, whatever its position, asks to clear all history rather than acting on
        // that row.
        listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setMessage("Do you want to clear game history?")
                .setCancelable(false)
                .setPositiveButton("→ Agree") { dialog: DialogInterface?, id: Int ->
                    editor.putString("HISTORY", "")
                    editor.apply()
                    // The list already on screen is not refreshed; the screen closes instead, and
                    // a later history-only visit shows the no-history toast.
                    finish()
                }
                .setNegativeButton("Cancel") { dialog: DialogInterface, id: Int -> dialog.cancel() }
            val alert = dialogBuilder.create()
            alert.setTitle("Confirm")
            // Buttons and the message view are looked up after show(), because the dialog's views
            // are created only when it is shown.
            alert.show()
            alert.window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorMaster5))
            alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorMaster15))

            val mTextView : TextView? = alert.findViewById(android.R.id.message)

            if (mTextView != null) {
                // Justification mode exists only from API 26 (Android O), hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mTextView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }
        }

    }

    /**
     * Returns at once when DONATE is "1", unlocking back and play-again with no ad. Otherwise it
     * starts the chain: AdMob first, MoPub if AdMob fails to load, Appodeal if MoPub fails too.
     */
    private fun loadAds(){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val buttonAgain = findViewById<Button>(R.id.button)
        if (pref.getString("DONATE","").toString()=="1") { canBack = 1; buttonAgain.isEnabled = true; return }

        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                moPubInterstitial = MoPubInterstitial(this@ResultActivity, "YOUR_MOPUB_AD_UNIT_ID")
                moPubInterstitial.load()
                moPubInterstitialAdListener = object : InterstitialAdListener {
                    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                        Toast.makeText(applicationContext, "Sponsored ads are loading...", Toast.LENGTH_SHORT).show()
                        val handler = Handler(Looper.getMainLooper())
                        // Each network that loads shows a toast, waits 1500 ms and then shows its
                        // ad, unlocking back and play-again when the ad is shown rather than when
                        // it is closed.
                        handler.postDelayed({
                            mInterstitialAd = null
                            canBack = 1
                            buttonAgain.isEnabled = true
                            moPubInterstitial.show()
                        }, 1500)
                    }

                    override fun onInterstitialFailed(
                        interstitial: MoPubInterstitial?,
                        errorCode: MoPubErrorCode?
                    ) {
                        // Try to load Appodeal Ad
                        Appodeal.cache(this@ResultActivity, Appodeal.INTERSTITIAL)
                        // Both Appodeal failure callbacks unlock the screen, so the player can
                        // still leave when the last network in the chain fails.
                        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                            override fun onInterstitialLoaded(isPrecache: Boolean) {
                                Toast.makeText(applicationContext, "Sponsored ads are loading...", Toast.LENGTH_SHORT).show()
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    mInterstitialAd = null
                                    canBack = 1
                                    buttonAgain.isEnabled = true
                                    Appodeal.show(this@ResultActivity, Appodeal.INTERSTITIAL)
                                }, 1500)
                            }

                            override fun onInterstitialFailedToLoad() {
                                mInterstitialAd = null
                                canBack = 1
                                buttonAgain.isEnabled = true
                            }

                            override fun onInterstitialShowFailed() {
                                mInterstitialAd = null
                                canBack = 1
                                buttonAgain.isEnabled = true
                            }

                            override fun onInterstitialShown() {}
                            override fun onInterstitialClosed() {}
                            override fun onInterstitialClicked() {}
                            override fun onInterstitialExpired() {}
                        })
                    }

                    // Nothing is needed on dismissal because the screen was already unlocked just
                    // before the ad was shown.
                    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                    }

                    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {}
                    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {}
                }
                moPubInterstitial.setInterstitialAdListener(moPubInterstitialAdListener)
            }

            // The ad is kept in mInterstitialAd so the delayed runnable can find it; if a callback
            // has cleared it by then, the ?. call simply shows nothing.
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        mInterstitialAd = null
                        canBack = 1
                        buttonAgain.isEnabled = true
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                        mInterstitialAd = null
                        canBack = 1
                        buttonAgain.isEnabled = true
                    }

                    override fun onAdShowedFullScreenContent() {
                    }
                }
                Toast.makeText(applicationContext, "Sponsored ads are loading...", Toast.LENGTH_SHORT).show()
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    canBack = 1
                    buttonAgain.isEnabled = true
                    mInterstitialAd?.show(this@ResultActivity)
                }, 1500)
            }
        })

    }

    /**
     * Swallows the key while canBack is 0; otherwise it opens LoadingActivity and finishes this
     * screen.
     */
    override fun onBackPressed() {
        if (canBack==0) return
        startActivity(Intent(this, LoadingActivity::class.java))
        finish()
    }
    override fun onResume() {
        super.onResume()
        // Applies the platform fade animations whenever the screen comes to the front.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        // The MoPub fallback is only created when the AdMob ad fails to load
        if (::moPubInterstitial.isInitialized) moPubInterstitial.destroy()
        super.onDestroy()
    }
}
