package com.privezo.factbook

/**
 * True when the string holds the given substring.
 */
internal  class QuestionsActivity2GetQuestions23_1_1(private val value: String) : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return (it?.contains(value)!!)
    }
   }
