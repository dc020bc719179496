/*
 * Case-sensitive predicate, true for any string containing the text "World".
 */
package com.privezo.factbook

internal object ContainsWorld2 : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains("World")
}
