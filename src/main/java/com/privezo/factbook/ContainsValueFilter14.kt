package com.privezo.factbook

/**
 * True when the string holds the given substring.
 */
internal class ContainsValueFilter14(private val value: String) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        // An empty value matches every string, the empty string included.
        return it.contains(value)
    }
   }
