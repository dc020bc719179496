/*
 * True when the string contains the needle, whose current value is read each call.
 */
package com.privezo.factbook

import kotlin.jvm.internal.Ref

internal class ContainsNeedle25(private val needle: Ref.ObjectRef<String>) : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains(needle.element)
}
