/*
 * Builds ranked table rows from "•"-separated entries, each made of a rank, a country, a value, an
 * optional date and a flag key. The unit appended to the value comes from the top-level
 * tablefields string, not from the entry. So every row drawn while tablefields holds one name gets
 * the same suffix. tablefields must be set before the list is shown or refreshed, because each
 * getView call reads it again.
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

/**
 * The input list is read only by index in getView, so its order is the display order. The rank
 * shown comes from the entry's first field, not from the row position.
 */
class ListAdapterTable(private val context:Activity, private val input:List<String>):ArrayAdapter<String>(context,R.layout.listview_main,input)
{
    override fun getView(position: Int, view: View?, parent: ViewGroup): View
    {
        val layoutInflater=context.layoutInflater
        val rowView=layoutInflater.inflate(R.layout.listview_table,null,true)
        val flagsView=rowView.findViewById<ImageView>(R.id.flags)
        val rankView=rowView.findViewById<TextView>(R.id.rank)
        val countryView=rowView.findViewById<TextView>(R.id.country)
        val dateView=rowView.findViewById<TextView>(R.id.date)
        val valueView=rowView.findViewById<TextView>(R.id.value)
        // Field order is 0 rank, 1 country, 2 value, 3 date and 4 flag key. For example,
        // "3•B•1,234•D•ab" shows rank 3, country B, value 1,234 plus any suffix, date D, and the
        // flag looked up for "ab".
        val list=input[position].split("•")
        try
        {
            // A flag key containing an underscore shows the app icon instead of a looked-up flag.
            // Index 4 is read first, so an entry with fewer than five fields throws here. The
            // exception is dropped, and the row keeps its inflated texts and gets no image.
            if (list[4].contains("_")){ Picasso.get().load(R.drawable.appicona).into(flagsView) }
            else {Picasso.get().load(Utils.getFlags(context,list[4].lowercase(Locale.ROOT))).into(flagsView)}
            // Values are shown exactly as the entry holds them; no number parsing or formatting is
            // done, so separators and signs appear unchanged.
            rankView.text=list[0]
            countryView.text=list[1]
            valueView.text=list[2]
            // Each " - " in the field name is collapsed to a single space before matching, so
            // "HIV/AIDS - deaths" matches "HIV/AIDS deaths" and gets " people". A bare hyphen, as
            // in "15-24", is kept. Matching is exact and case-sensitive. A name with no branch, or
            // a branch that appends nothing, leaves the raw value from field 2.
            when (tablefields.replace(" - "," "))
            {
                "Population"                                            -> valueView.text="${valueView.text} people"
                "Labor force"                                           -> valueView.text="${valueView.text} people"
                "Telephones fixed lines"                                -> valueView.text="${valueView.text} line(s)"
                "Telephones mobile cellular"                            -> valueView.text="${valueView.text} device(s)"
                "Internet users"                                        -> valueView.text="${valueView.text} user(s)"
                "Life expectancy at birth"                              -> valueView.text="${valueView.text} years"
                "Waterways"                                             -> valueView.text="${valueView.text}"
                "Median age"                                            -> valueView.text="${valueView.text} years"
                "Obesity adult prevalence rate"                         -> valueView.text="${valueView.text}%"
                "Population growth rate"                                -> valueView.text="${valueView.text}%"
                "Birth rate"                                            -> valueView.text="${valueView.text} birth(s)/1k population"
                "Death rate"                                            -> valueView.text="${valueView.text} death(s)/1k population"
                "Net migration rate"                                    -> valueView.text="${valueView.text} migrant(s)/1k population"
                "Total fertility rate"                                  -> valueView.text="${valueView.text} children born/woman"
                "HIV/AIDS adult prevalence rate"                        -> valueView.text="${valueView.text}%"
                "HIV/AIDS people living with HIV/AIDS"                  -> valueView.text="${valueView.text} people"
                "HIV/AIDS deaths"                                       -> valueView.text="${valueView.text} people"
                "Infant mortality rate"                                 -> valueView.text="${valueView.text} death(s)/1k live births"
                "Maternal mortality rate"                               -> valueView.text="${valueView.text} death(s)/100k live births"
                "Children under the age of 5 years underweight"         -> valueView.text="${valueView.text}%"
                "Education expenditures"-> valueView.text="${valueView.text}"
                "Unemployment rate"-> valueView.text="${valueView.text}%"
                "Unemployment, youth ages 15-24"-> valueView.text="${valueView.text}%"
                "Taxes and other revenues"-> valueView.text="${valueView.text}"
                "Budget surplus (+) or deficit (-)"-> valueView.text="${valueView.text}"
                "Public debt"-> valueView.text="${valueView.text}"
                "Real GDP growth rate"-> valueView.text="${valueView.text}%"
                "Industrial production growth rate"-> valueView.text="${valueView.text}%"
                "Inflation rate (consumer prices)"-> valueView.text="${valueView.text}%"
                "Refined petroleum products production"-> valueView.text="${valueView.text} barrel(s)/day"
                "Refined petroleum products consumption"-> valueView.text="${valueView.text} barrel(s)/day"
                "Refined petroleum products exports"-> valueView.text="${valueView.text} barrel(s)/day"
                "Refined petroleum products imports"-> valueView.text="${valueView.text} barrel(s)/day"
                "Gross national saving"-> valueView.text="${valueView.text}"
                "Crude oil proved reserves"-> valueView.text="${valueView.text} barrel(s)"
                "Natural gas proved reserves"-> valueView.text="${valueView.text}"
                "Crude oil production"-> valueView.text="${valueView.text} barrel(s)/day"
                "Crude oil exports"-> valueView.text="${valueView.text} barrel(s)/day"
                "Crude oil imports"-> valueView.text="${valueView.text} barrel(s)/day"
                "Natural gas production"-> valueView.text="${valueView.text}"
                "Natural gas consumption"-> valueView.text="${valueView.text}"
                "Natural gas exports"-> valueView.text="${valueView.text}"
                "Natural gas imports"-> valueView.text="${valueView.text}"
                "Area"-> valueView.text="${valueView.text}"
                "Revenue from forest resources"-> valueView.text="${valueView.text}"
                "Revenue from coal"-> valueView.text="${valueView.text}"
                "Military expenditures"-> valueView.text="${valueView.text}"
                "Electricity production"-> valueView.text="${valueView.text}"
                "Electricity consumption"-> valueView.text="${valueView.text}"
                "Electricity exports"-> valueView.text="${valueView.text}"
                "Electricity imports"-> valueView.text="${valueView.text}"
                "Electricity installed generating capacity"-> valueView.text="${valueView.text}"
                "Electricity from fossil fuels"-> valueView.text="${valueView.text}% of total installed capacity"
                "Electricity from nuclear fuels"-> valueView.text="${valueView.text}% of total installed capacity"
                "Electricity from hydroelectric plants"-> valueView.text="${valueView.text}% of total installed capacity"
                "Electricity from other renewable sources"-> valueView.text="${valueView.text}% of total installed capacity"
                "Gini Index coefficient distribution of family income"-> valueView.text="${valueView.text} point(s)"
                "Railways"-> valueView.text="${valueView.text}"
                "Roadways"-> valueView.text="${valueView.text}"
                "Broadband fixed subscriptions"-> valueView.text="${valueView.text} sub(s)"
            }
            // The date text is set even when it is empty. The view is made visible only for a
            // non-empty date; otherwise its visibility stays as the freshly inflated layout
            // defines it.
            dateView.text=list[3]
            if (list[3]!="") { dateView.visibility=View.VISIBLE }
        }catch (ignore:Exception){}
        return rowView
    }
}
