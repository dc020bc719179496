/*
 * Predicate that is true when the string has an underscore anywhere in it.
 */
package com.privezo.factbook

internal object ContainsUnderscoreFilter50 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("_")
    }
}
