/*
 * Singleton predicate returning true when the string holds any underscore character.
 */
package com.privezo.factbook

internal object ContainsUnderscoreFilter1 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("_")
    }
   }
