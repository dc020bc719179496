/*
 * Predicate that is true when the string holds "Antarctica", compared case-sensitively.
 */
package com.privezo.factbook

internal object ContainsAntarcticaFilter42 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("Antarctica")
    }
}
