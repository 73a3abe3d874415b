package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.net.toUri

/** Maps resource IDs to [Uri]s for resources in the app package. */
internal class ResourceIdMapper : Mapper<Int, Uri> {
    override fun transform(@DrawableRes data: Int, options: RequestOptions): Uri? {
        // Unknown IDs give null rather than a URI that fails when opened.
        if (!resourceExists(data, options.context)) return null
        return "android.resource://${options.context.packageName}/$data".toUri()
    }

    // Returns true if the resource entry can be retrieved based on the given ID.
    private fun resourceExists(@DrawableRes id: Int, context: Context) = try {
        context.resources.getResourceEntryName(id) != null
    } catch (e: Resources.NotFoundException) {
        // An ID missing from this package's resources counts as absent.
        false
    }
}
