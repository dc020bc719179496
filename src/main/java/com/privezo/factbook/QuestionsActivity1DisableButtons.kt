package com.privezo.factbook

import android.widget.Button
import kotlinx.coroutines.CoroutineScope

// Coroutine block that disables all six answer buttons.
internal fun disableButtons(
    button1: Button,
    button2: Button,
    button3: Button,
    button4: Button,
    button5: Button,
    button6: Button
): suspend CoroutineScope.() -> Unit = {
    button1.isEnabled = false
    button2.isEnabled = false
    button3.isEnabled = false
    button4.isEnabled = false
    button5.isEnabled = false
    button6.isEnabled = false
}
