package unnamed

import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao
import androidx.work.impl.model.WorkGenerationalId

/**
 * Returns [SystemIdInfo] with same [id].
 * @param id This is a [WorkGenerationalId] object.
 */
fun SystemIdInfoDao.getSystemIdInfo(id: WorkGenerationalId) =
    getSystemIdInfo(workSpecId = id.workSpecId, generation = id.generation)

/**
 * Remove [SystemIdInfo] with same [id].
 * @param id This is a [WorkGenerationalId] object.
 */
fun SystemIdInfoDao.removeSystemIdInfo(id: WorkGenerationalId) =
    removeSystemIdInfo(workSpecId = id.workSpecId, generation = id.generation)

fun SystemIdInfoDao.findSystemIdInfo(id: WorkGenerationalId) = getSystemIdInfo(id)

fun SystemIdInfoDao.deleteSystemIdInfo(id: WorkGenerationalId) = removeSystemIdInfo(id)
