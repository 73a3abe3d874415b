package unnamed

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

internal fun WorkLauncher.startWork(workSpecId: StartStopToken) = startWork(workSpecId, null)

// -512 is the stop reason passed when none is given
internal fun WorkLauncher.stopWork(workSpecId: StartStopToken) = stopWork(workSpecId, -512)

internal fun WorkLauncher.stopWorkWithReason(workSpecId: StartStopToken, reason: Int) = stopWork(workSpecId, reason)
