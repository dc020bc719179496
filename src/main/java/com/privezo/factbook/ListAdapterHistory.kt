/*
 * Builds one history row per •-separated record, showing the score, the time and a summary line of
 * the correct, wrong and skipped counts.
 */
package com.privezo.factbook

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ListAdapterHistory(private val context: Activity, private val input: List<String>) :
    ArrayAdapter<String>(context, R.layout.listview_history, input) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        val rowView = layoutInflater.inflate(R.layout.listview_history, null, true)
        val score = rowView.findViewById<TextView>(R.id.score)
        val time = rowView.findViewById<TextView>(R.id.time)
        val desc = rowView.findViewById<TextView>(R.id.desc)
        // Expected layout is score•time•correct•wrong•skip•label; for example "07•t•5•2•1•Quiz"
        // shows score 7 and the line "Quiz • Correct: 5 • Wrong: 2 • Skip: 1".
        val data = input[position].split("•")
        // Any failure, such as a non-numeric score or fewer than six parts, stops the filling, and
        // views set before it keep their text.
        try {
            score.text = data[0].toInt().toString()
            time.text = data[1]
            desc.text = data[5] + " • Correct: " + data[2] + " • Wrong: " + data[3] + " • Skip: " + data[4]
        } catch (_ : Exception) {
        }
        return rowView
    }
}
