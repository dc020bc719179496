/*
 * Matches strings containing "European Union" exactly, including the single space and case.
 */
package com.privezo.factbook

internal object ContainsEuropeanUnionFilter28 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("European Union")
    }
   }
