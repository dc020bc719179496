/*
 * Predicate that is true when the string contains the fixed substring, case-sensitively.
 */
package com.privezo.factbook

class ContainsValueFilter60(private val value: String) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains(value)
    }
}
