/*
 * Tests for the list item at the index, both reread each call; out-of-range indexes throw.
 */
package com.privezo.factbook

import kotlin.jvm.internal.Ref

internal class ContainsItemAt12(private val itemListEx: Ref.ObjectRef<List<String>>,
                       private val index: Ref.IntRef) : (String) -> Boolean {
    override fun invoke(p1: String) = p1.contains(itemListEx.element[index.element])
}
