/*
 * Predicate that is true when the string contains "Antarctica", case-sensitively.
 */
package com.privezo.factbook

object ContainsAntarcticaFilter63 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("Antarctica")
    }
}
