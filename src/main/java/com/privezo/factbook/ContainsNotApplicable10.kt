/*
 * Case-sensitive predicate, true for any string containing the literal text "N/A".
 */
package com.privezo.factbook

internal object ContainsNotApplicable10 : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains("N/A")
}
