/*
 * Predicate matching strings that hold at least one underscore anywhere.
 */
package com.privezo.factbook

object ContainsUnderscoreFilter65 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("_")
    }
}
