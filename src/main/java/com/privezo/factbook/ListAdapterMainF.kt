/*
 * Turns each "•"-separated entry into a list row with a flag image and the country, capital and
 * region texts.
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

class ListAdapterMainF(private val context:Activity, private val input:List<String>):ArrayAdapter<String>(context,R.layout.listview_main,input)
{
    override fun getView(position: Int, view: View?, parent: ViewGroup): View
    {
        val layoutInflater=context.layoutInflater
        val rowView=layoutInflater.inflate(R.layout.listview_main,null,true)
        val flagsView=rowView.findViewById<ImageView>(R.id.flags)
        val countryView=rowView.findViewById<TextView>(R.id.country)
        val capitalView=rowView.findViewById<TextView>(R.id.capital)
        val regionView=rowView.findViewById<TextView>(R.id.region)
        // Field 0 is the country, 2 the flag key, 3 the capital and 4 the region; field 1 is not
        // read. For "A•B•C•D•E" the row shows A, "Capital: D" and E.
        val list=input[position].split("•")
        try
        {
            // A key with an underscore gets the app icon instead of a flag. An entry with fewer
            // than five fields throws at the first missing index, the exception is dropped, and
            // the views not yet set keep their inflated text.
            if (list[2].contains("_")){ Picasso.get().load(R.drawable.appicona).into(flagsView) }
            else {Picasso.get().load(Utils.getFlags(context,list[2].lowercase(Locale.ROOT))).into(flagsView)}
            countryView.text=list[0]
            capitalView.text="Capital: ${list[3]}"
            regionView.text=list[4]
        }catch (ignore:Exception){}
        return rowView
    }
}
