/*
 * Case-sensitive substring predicate for the given value, where an empty value matches every
 * string.
 */
package com.privezo.factbook

internal class ContainsValueFilter37(private val value: String) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains(value)
    }
}
