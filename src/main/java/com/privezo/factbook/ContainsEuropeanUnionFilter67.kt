/*
 * Predicate matching any string with the case-sensitive substring "European Union" in it.
 */
package com.privezo.factbook

object ContainsEuropeanUnionFilter67 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("European Union")
    }
}
