/*
 * Builds one country list row per •-separated record, with an image, the country name, the capital
 * and the region, loading the image through Picasso.
 */
package com.privezo.factbook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.Locale

class ListAdapterMainE(private val context: Activity, private val input: List<String> ) : ArrayAdapter<String>(context, R.layout.listview_main, input) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        val rowView = layoutInflater.inflate(R.layout.listview_main, null, true)
        val flags = rowView.findViewById<ImageView>(R.id.flags)
        val country = rowView.findViewById<TextView>(R.id.country)
        val capital = rowView.findViewById<TextView>(R.id.capital)
        val region = rowView.findViewById<TextView>(R.id.region)
        val data = input[position].split("•")
        try {
            // A code containing "_" gets the app icon; any other code is lowercased and resolved
            // by Utils.getEmblems to the image for the row.
            if (data[2].contains("_")) {
                Picasso.get().load(R.drawable.appicona).into(flags)
            } else {
                Picasso.get().load(Utils.getEmblems(context, data[2].lowercase(Locale.ROOT))).into(flags)
            }
            country.text = data[0]
            capital.text = "Capital: ${data[3]}"
            region.text = data[4]
        } catch (_: Exception) {}
        return rowView
    }
}
