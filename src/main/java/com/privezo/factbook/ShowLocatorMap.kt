/*
 * Shows the locator map for the activity's current answer, loaded by Picasso into the activity's
 * image view on the main thread.
 */
package com.privezo.factbook

import com.squareup.picasso.Picasso
import java.util.Locale
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showLocatorMap(activity: QuestionsActivity2) {
    withContext(Dispatchers.Main) {
        val imageView: ImageView = activity.findViewById(R.id.imageView)

        Picasso.get()
            .load(Utils.getLocatorMaps(activity, activity.answerText.lowercase(Locale.ROOT)))
            .into(imageView)
    }
}
