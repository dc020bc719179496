/*
 * Renders each comparison record, a •-separated string, as a row with the field label taken from
 * the second part and the content from the first, coloring certain labels. Each call inflates a
 * new row.
 */
package com.privezo.factbook

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ListAdapterComparisons(private val context: Activity, private val input: List<String>) :
    ArrayAdapter<String>(context, R.layout.listview_comparisons, input) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        // With a null parent, inflate ignores its attach flag and returns the row unattached.
        val rowView = layoutInflater.inflate(R.layout.listview_comparisons, null, true)
        val fields = rowView.findViewById<TextView>(R.id.fields)
        val contents = rowView.findViewById<TextView>(R.id.contents)
        val data = input[position].split("•")
        // A record with fewer than two parts is shown as an empty row rather than failing on
        // data[1].
        if (data.size < 2) return rowView
        fields.text = data[1]
        // Area and Population get one accent color, and the economic and military labels below get
        // another; every other label keeps the layout's color.
        if (data[1] == "Area" || data[1] == "Population") {
            fields.setTextColor(Color.parseColor("#1DB0BF"))
        }
        if (data[1] == "Real GDP growth rate" || data[1] == "Real GDP (purchasing power parity)" || data[1] == "Real GDP per capita"
            || data[1] == "Labor force" || data[1] == "Current account balance" || data[1] == "Exports" || data[1] == "Imports"
            || data[1] == "Reserves of foreign exchange and gold" || data[1] == "Military expenditures"
        ) {
            fields.setTextColor(Color.parseColor("#F59D52"))
        }
        contents.text = data[0]
        return rowView
    }
}
