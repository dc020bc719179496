/*
 * Matches input containing "N/A" case-sensitively, so lowercase "n/a" returns false.
 */
package com.privezo.factbook

internal object ContainsNotApplicableFilter19 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("N/A")
    }
   }
