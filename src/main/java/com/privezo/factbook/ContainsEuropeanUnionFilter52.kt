/*
 * Predicate that is true when the string holds "European Union", compared case-sensitively.
 */
package com.privezo.factbook

internal object ContainsEuropeanUnionFilter52 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("European Union")
    }
}
