/*
 * Case-sensitive predicate, true for any string containing the text "Antarctica".
 */
package com.privezo.factbook

internal object ContainsAntarctica21 : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains("Antarctica")
}
