/*
 * Case-sensitive predicate, true for any string containing the text "Administered".
 */
package com.privezo.factbook

internal object ContainsAdministered32 : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains("Administered")
}
