// Stand-in for WorkManager's internal system id records and their DAO (Google's Maven repository is not reachable
// here), with the members that the copied DAO helpers call.
package androidx.work.impl.model

data class WorkGenerationalId(val workSpecId: String, val generation: Int)

data class SystemIdInfo(val workSpecId: String, val generation: Int, val systemId: Int)

interface SystemIdInfoDao {
    fun getSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?
    fun removeSystemIdInfo(workSpecId: String, generation: Int)
}
