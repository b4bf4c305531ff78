/*
 * Waits delayMillis and then runs action once; if repeatMillis is positive, it repeats action at
 * that interval until the coroutine is cancelled.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.startCoroutinesTimer(
    delayMillis: Long = 0,
    repeatMillis: Long = 0,
    action: () -> Unit
) {
    delay(delayMillis)
    if (repeatMillis > 0) {
        while (true) {
            action()
            delay(repeatMillis)
        }
    } else {
        action()
    }
}
