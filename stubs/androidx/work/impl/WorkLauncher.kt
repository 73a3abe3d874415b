// Stand-in for WorkManager's internal work launcher and its start/stop token (Google's Maven repository is not
// reachable here), with the members that the copied launcher defaults call.
package androidx.work.impl

import androidx.work.impl.model.WorkGenerationalId

class StartStopToken(val id: WorkGenerationalId)

interface WorkLauncher {
    fun startWork(workSpecId: StartStopToken, runtimeExtras: Any?)
    fun stopWork(workSpecId: StartStopToken, reason: Int)
}
