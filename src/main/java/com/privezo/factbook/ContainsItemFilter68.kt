/*
 * Predicate testing for the list item at the given index; a bad index throws on every call.
 */
package com.privezo.factbook

class ContainsItemFilter68(private val itemListEx: List<String>, private val value: Int) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains(itemListEx[value])
    }
}
