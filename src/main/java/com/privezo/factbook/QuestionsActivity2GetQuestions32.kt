package com.privezo.factbook

/**
 * True when the string holds the item of the list at the given index.
 */
internal  class QuestionsActivity2GetQuestions32(private val itemListEx: List<String>, private val value: Int) : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        // value must be a valid index into itemListEx, else this throws.
        return (it?.contains(itemListEx[value])!!)
    }
   }
