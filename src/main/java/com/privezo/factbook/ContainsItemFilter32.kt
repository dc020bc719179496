package com.privezo.factbook

/**
 * True when the string holds the item of the list at the given index.
 */
internal class ContainsItemFilter32(private val itemList: List<String>, private val index: Int) : (String) -> Boolean {
    /**
     * An empty item at that index makes every string match, including "".
     */
    override fun invoke(it: String): Boolean {
        // index must be a valid index into itemList, else this throws.
        return it.contains(itemList[index])
    }
   }
