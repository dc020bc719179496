package com.privezo.factbook

/**
 * Case-sensitive match: "administered" in lower case returns false here.
 */
internal object QuestionsActivity2GetQuestions20 : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return (it?.contains("Administered")!!)
    }
   }
