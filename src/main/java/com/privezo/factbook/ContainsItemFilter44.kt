/*
 * Predicate that checks whether the string contains itemList[index], which is read at each call,
 * so an out-of-range index throws IndexOutOfBoundsException only then.
 */
package com.privezo.factbook

internal class ContainsItemFilter44(private val itemList: List<String>,
                                    private val index: Int) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains(itemList[index])
    }
}
