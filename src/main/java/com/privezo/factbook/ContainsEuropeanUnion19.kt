/*
 * Case-sensitive predicate, true for strings containing the text "European Union".
 */
package com.privezo.factbook

internal object ContainsEuropeanUnion19 : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains("European Union")
}
