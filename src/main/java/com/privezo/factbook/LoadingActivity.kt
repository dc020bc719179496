/*
 * Acts as the start screen. On creation it copies two raw resources into default shared
 * preferences, then wires six buttons to navigation, an ocean picker, the rules and about screens,
 * and a donate or remove-ads purchase. The ocean picker passes its choice only through the
 * top-level variables declared here, which are assigned just before DashboardActivity starts.
 * Purchases go through setupBillingClient, which connects to Play Billing, queries one in-app
 * product, launches the flow and records success as DONATE "1". That flag then decides which
 * dialog button6 shows. onResume routes to ConsentActivity until a CONSENT answer is stored, and
 * the back button asks before ending the process.
 */
package com.privezo.factbook

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.squareup.picasso.Picasso

import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * In this file it is assigned only in onResume, from the stored CONSENT preference; until then it
 * keeps its initial true.
 */
var consent=true
var ads=0
var setalign=0
var setsize=0
var translate=1
var tableid=""
var contentid=""
/**
 * iso, code, country and capital are written together by the ocean picker in onCreate, right
 * before DashboardActivity starts. That intent carries no extras, so these values are the only
 * record of the choice made here.
 */
var iso=""
var code=""
var country=""
var capital=""
var contenttitle=""
var database=""
var tablecontents=""
var tabledescriptions=""
/**
 * ListAdapterTable reads this for every row to pick the value's unit suffix. It is not assigned in
 * this file, so whichever code set it last decides the suffixes.
 */
var tablefields=""
var tableselect=0
var dashboardshortcut=0
var tableshortcut=0

class LoadingActivity : AppCompatActivity(){
    /**
     * Every setupBillingClient call replaces this field. The purchase listener and the acknowledge
     * and consume callbacks read it, so they act on the client built by the most recent call.
     */
    lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the launcher starts this activity while it is not the task root, the new instance
        // finishes before super.onCreate. None of the layout or preference setup below runs for
        // it.
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action.equals(Intent.ACTION_MAIN)
        ) {
            finish()
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        // One editor is shared by both resource copies. Each block calls apply on its own, so a
        // failure in the second copy leaves the first one stored.
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editorPrefs: SharedPreferences.Editor = prefs.edit()

        // Read the raw database resource and store it in shared preferences
        try {
            // The buffer is sized from available(), and the bytes are decoded with
            // String(ByteArray), which uses the platform default charset (UTF-8 on Android). Any
            // exception skips the store and leaves the previously saved DATABASE value, or none,
            // in place.
            val jsonFile = resources.openRawResource(R.raw.database)
            val data = ByteArray(jsonFile.available())
            while (jsonFile.read(data) != -1) {}
            jsonFile.close()
            editorPrefs.putString("DATABASE", String(data))
            editorPrefs.apply()
        } catch (e: java.lang.Exception) {
        }

        // Read the raw comparisons resource and store it in shared preferences
        try {
            // This repeats the copy above for the comparisons resource, stored under COMPARISONS.
            // It runs even if the first copy failed.
            val jsonFile = resources.openRawResource(R.raw.comparisons)
            val data = ByteArray(jsonFile.available())
            while (jsonFile.read(data) != -1) {}
            jsonFile.close()
            editorPrefs.putString("COMPARISONS", String(data))
            editorPrefs.apply()
        } catch (e: java.lang.Exception) {
        }

        // Logo (ImageView)
        val imageView = findViewById<ImageView>(R.id.imageViewLogo)
        Picasso.get()
            .load(R.drawable.appicona)
            .into(imageView)

        // Get Buttons
        val button1 = findViewById<Button>(R.id.button1)
        val button2 = findViewById<Button>(R.id.button2)
        val button3 = findViewById<Button>(R.id.button3)
        val button4 = findViewById<Button>(R.id.button4)
        val button5 = findViewById<Button>(R.id.button5)
        val button6 = findViewById<Button>(R.id.button6)

        // Go to Main Activity
        button1.setOnClickListener { view ->
            val intent = Intent(this, MainActivity::class.java)
            // REORDER_TO_FRONT brings an existing MainActivity in this task forward instead of
            // stacking a second one. button2 does the same for ComparisonsActivity, while the
            // rules and about buttons set no flags.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }

        // Go to Comparisons Activity
        button2.setOnClickListener { view ->
            val intent = Intent(this, ComparisonsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }

        // Choose an ocean and open its dashboard
        button3.setOnClickListener { view ->
            // Alert dialog to choose oceans
            val context: Context = this
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle("Choose an action below:")
            val str_list = arrayOf(
                "1. Arctic Ocean",
                "2. Atlantic Ocean",
                "3. Indian Ocean",
                "4. Pacific Ocean",
                "5. Southern Ocean"
            )
            // The -1 preselects no item. Choosing any row starts the dashboard and closes the
            // dialog, so the list acts as a menu rather than a radio group. which runs from 0 to 4
            // in the order of str_list; for example, tapping "3. Indian Ocean" gives which 2.
            dialogBuilder.setSingleChoiceItems(str_list, -1) { dialog, which ->

                if (which == 0) {
                    // Arctic Ocean
                    country = "Arctic Ocean"
                    code = "arctic ocean"
                    iso = "XQ"
                    capital = "N/A"

                    // The four globals are assigned before startActivity, so they already hold
                    // this ocean's values when the dashboard is created. Each branch repeats the
                    // same four assignments, with only the values changing.
                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivity(intent)
                }

                if (which == 1) {
                    // Atlantic Ocean
                    country = "Atlantic Ocean"
                    code = "atlantic ocean"
                    iso = "ZH"
                    capital = "N/A"

                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivity(intent)
                }

                if (which == 2) {
                    // Indian Ocean
                    country = "Indian Ocean"
                    code = "indian ocean"
                    iso = "XO"
                    capital = "N/A"

                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivity(intent)
                }

                if (which == 3) {
                    // Pacific Ocean
                    country = "Pacific Ocean"
                    code = "pacific ocean"
                    iso = "ZN"
                    capital = "N/A"

                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivity(intent)
                }

                if (which == 4) {
                    // Southern Ocean
                    country = "Southern Ocean"
                    code = "southern ocean"
                    iso = "OO"
                    capital = "N/A"

                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivity(intent)
                }

                // This runs after whichever branch matched, so the picker closes as soon as a
                // choice is made.
                dialog.dismiss()
            }
            // Cancel sits in the positive button slot, so it takes the accent colour set below; no
            // negative or neutral button is added to this dialog.
            dialogBuilder.setPositiveButton("Cancel"
            ) { dialog, id ->
                dialog.cancel()

            }
            val alert: android.app.AlertDialog = dialogBuilder.create()
            alert.show()

            // Styling comes after show() because the dialog's message view and buttons are only
            // reachable once it has been shown. Inter-word justification exists only from API 26
            // (O), so older devices keep the default alignment. Every dialog in this file repeats
            // the same styling steps.
            val messageView = alert.findViewById<View>(android.R.id.message) as TextView?
            if(messageView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    messageView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }

            val window = alert.window
            window?.setBackgroundDrawableResource(R.drawable.custom_dialog)

            val positiveButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            val negativeButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorMaster5))
            val neutralButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.colorMaster15))


        }

        // Go to Rules Activity
        button4.setOnClickListener { view ->
            val intent = Intent(this, RulesActivity::class.java)
            startActivity(intent)
        }

        // Go to About Activity
        button5.setOnClickListener { view ->
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }

        // Donate our apps
        button6.setOnClickListener { view ->
            val isDonated = prefs.getString("DONATE", "")
            // DONATE is "1" only after setupBillingClient recorded a purchase. Those users are
            // offered the "donate" product, which is consumed after purchase; everyone else is
            // offered the "unlock" product.
            if (isDonated == "1") {
                // Initialize the dialogBuilder
                val context: Context = this
                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context)
                dialogBuilder.setMessage("Thank you very much for supporting this application. We will make sure the data is always updated regularly and the latest from the CIA. If you want to support us with a cup of coffee, very willing.")
                    .setCancelable(false)
                    .setPositiveButton(
                        "→ Donate"
                    ) { dialog, id ->
                        dialog.cancel()
                        // Connect and initialize the Google Play Services for payment
                        setupBillingClient("donate")
                    }
                    .setNegativeButton(
                        "Close"
                    ) { dialog, id ->
                        dialog.cancel()
                    }
                // setCancelable(false) means only the two buttons close this dialog. Donate closes
                // it first and then starts billing.
                val alert = dialogBuilder.create()
                alert.setTitle("Message")
                alert.show()
                val messageView = alert.findViewById<View>(android.R.id.message) as TextView?
                if (messageView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        messageView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                    }
                }
                val window = alert.window
                window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                val positiveButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                val negativeButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorMaster5))
                val neutralButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEUTRAL)
                neutralButton.setTextColor(ContextCompat.getColor(context, R.color.colorMaster15))
            } else {
                // Initialize the dialogBuilder
                val context: Context = this
                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context)
                dialogBuilder.setMessage("Our application sometimes appears ads, which annoys you, please understand. If you feel this application is useful, you can donate to us, the ads will be automatically removed from the application. Once again thank you for your support.")
                    .setCancelable(false)
                    .setPositiveButton(
                        "→ Activate"
                    ) { dialog, id ->
                        dialog.cancel()
                        // Connect and initialize the Google Play Services for payment
                        setupBillingClient("unlock")
                    }
                    .setNegativeButton(
                        "Close",
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.cancel()
                        })
                val alert = dialogBuilder.create()
                // Two different titles
                alert.setTitle("Remove Ads")
                alert.show()
                val messageView = alert.findViewById<View>(android.R.id.message) as TextView?
                if (messageView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        messageView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                    }
                }
                val window = alert.window
                window?.setBackgroundDrawableResource(R.drawable.custom_dialog)
                val positiveButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
                val negativeButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorMaster5
                    )
                )
                val neutralButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEUTRAL)
                neutralButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorMaster15
                    )
                )
            }
        }
    }

    // Connect to Google Play Billing and launch the purchase flow for the given product
    private fun setupBillingClient(productID: String) {
        // The product ID decides how a completed purchase is handled: "unlock" is acknowledged and
        // stays owned, and any other ID is consumed. Either way, success is recorded only as
        // DONATE "1", so the stored flag does not say which product was bought.
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val editorPrefs: SharedPreferences.Editor = prefs.edit()

        // Set up the billing client
        val purchaseUpdateListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                if (productID == "unlock") {
                    // ITEM_ALREADY_OWNED means an earlier unlock is still held, so ads are marked
                    // removed at once without acknowledging again. This also sets the flag again
                    // if the preferences were cleared.
                    if (billingResult.responseCode ==
                        BillingClient
                            .BillingResponseCode.ITEM_ALREADY_OWNED
                    ) {
                        // Available, remove ads!
                        Toast.makeText(
                            applicationContext,
                            "Ads will be removed, thanks!",
                            Toast.LENGTH_SHORT
                        ).show()
                        editorPrefs.putString("DONATE", "1")
                        editorPrefs.apply()
                    } else if (billingResult.responseCode ==
                        BillingClient.
                        BillingResponseCode.OK && purchases != null
                    ) {
                        // Only PURCHASED entries are acknowledged; pending ones are skipped and
                        // leave DONATE unchanged in this call.
                        for (purchase in purchases) {
                            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                continue
                            }
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                            // The acknowledgement is started from an IO coroutine. DONATE is
                            // written only when Play reports the acknowledgement as OK, so a
                            // failed acknowledgement leaves the flag unset.
                            GlobalScope
                                .launch(Dispatchers.IO) {
                                    billingClient.acknowledgePurchase(
                                        acknowledgePurchaseParams
                                            .build()
                                    ) { ackResult ->
                                        if (ackResult.responseCode ==
                                            BillingClient.BillingResponseCode.OK
                                        ) {
                                            Toast.makeText(
                                                applicationContext,
                                                "Ads will be removed, thanks!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            editorPrefs.putString("DONATE", "1")
                                            editorPrefs.apply()
                                        }
                                    }
                                }
                        }
                    } else if (billingResult.responseCode ==
                        BillingClient.
                        BillingResponseCode.USER_CANCELED) {
                        // A cancelled purchase is ignored
                    } else {
                        // Other error codes are ignored
                    }
                } else {
                    if (billingResult.responseCode == BillingClient.
                        BillingResponseCode.OK && purchases != null) {
                        // Each PURCHASED donation is consumed, which lets the same product be
                        // bought again later. DONATE is written only after the consumption
                        // succeeds. On this path DONATE is already "1", since the donate dialog is
                        // offered only then, so the write keeps it as it was.
                        for (purchase in purchases) {
                            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                continue
                            }
                            val consumeParams =
                                ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
                                if (billingResult.responseCode ==
                                    BillingClient.BillingResponseCode.OK
                                ) {
                                    editorPrefs.putString("DONATE", "1")
                                    editorPrefs.apply()
                                }
                            }
                        }
                    } else if (billingResult.responseCode ==
                        BillingClient.BillingResponseCode.USER_CANCELED) {
                        // A cancelled purchase is ignored
                    } else {
                        // Other error codes are ignored
                    }
                }
            }
        // The client is assigned after the listener is created but before startConnection, so the
        // lateinit field is set before any callback that reads it can run.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()

        // The list holds only the one product ID, so the details query covers just that product.
        val skuList = ArrayList<String>()
        skuList.add(productID)

        // The flow is: connect, then query details for the INAPP product, then launch the purchase
        // flow with the first result. The purchase outcome arrives in purchaseUpdateListener, not
        // here. A failed setup, a non-OK query or a disconnect ends the attempt without any
        // message to the user.
        billingClient.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==
                    BillingClient.BillingResponseCode.OK) {
                    if (billingClient.isReady) {
                        val params = SkuDetailsParams
                            .newBuilder()
                            .setSkusList(skuList)
                            .setType(BillingClient.SkuType.INAPP)
                            .build()
                        billingClient
                            .querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                            if (billingResult.responseCode ==
                                BillingClient.BillingResponseCode.OK) {
                                // Index 0 is the requested product, since only one ID was queried.
                                val skuDetails = skuDetailsList!![0]
                                val flowParams =
                                    BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build()
                                val responseCode =
                                    billingClient.launchBillingFlow(
                                        this@LoadingActivity,
                                        flowParams
                                    ).responseCode
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }

        })
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog. Agree finishes every
     * activity in this task's affinity and then ends the process; Cancel leaves the app as it is.
     * The dialog cannot be dismissed by tapping outside it.
     */
    override fun onBackPressed() {
        val context: Context = this
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context)
        dialogBuilder.setMessage("Do you want to exit application?")
            .setCancelable(false)
            .setPositiveButton(
                "→ Agree"
            ) { dialog, id ->
                finishAffinity()
                exitProcess(-1)
            }
            .setNegativeButton(
                "Cancel"
            ) { dialog, id ->
                dialog.cancel()
            }
        val alert = dialogBuilder.create()
        alert.setTitle("Confirm")
        alert.show()

        val messageView = alert.findViewById<View>(android.R.id.message) as TextView?
        if(messageView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                messageView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }

        val window = alert.window
        window?.setBackgroundDrawableResource(R.drawable.custom_dialog)

        val positiveButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        val negativeButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorMaster5))
        val neutralButton: Button = alert.getButton(android.app.AlertDialog.BUTTON_NEUTRAL)
        neutralButton.setTextColor(ContextCompat.getColor(context, R.color.colorMaster15))

    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Ask for ad consent until ConsentActivity has stored an answer, then follow that answer
        val storedConsent = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("CONSENT", null)
        // toBoolean gives true only for "true" in any letter case: "TRUE" gives true, while "yes"
        // or "1" give false. Until an answer is stored, ConsentActivity starts on every resume and
        // consent keeps its current value.
        if (storedConsent == null) startActivity(Intent(this, ConsentActivity::class.java)) else consent = storedConsent.toBoolean()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
