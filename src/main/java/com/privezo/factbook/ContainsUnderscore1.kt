/*
 * Predicate that is true for any string holding at least one underscore.
 */
package com.privezo.factbook

internal object ContainsUnderscore1 : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains("_")
}
