package com.privezo.factbook

/**
 * Matches any string containing "Antarctica", so longer names containing it match too.
 */
internal object QuestionsActivity2GetQuestions30 : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return (it?.contains("Antarctica")!!)
    }
   }
