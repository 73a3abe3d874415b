/*
 * Builds a DeviceInfo snapshot from Build constants, the default locale, the telephony operator
 * name and system display density. Missing manufacturer, model, hardware or operator values become
 * empty strings.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.moloco.sdk.R
import java.util.Locale

internal class DeviceInfoProvider(
    private val context: Context
) : DeviceInfoSource {

    /**
     * The resource is read once, on the first getDeviceInfo call, and then cached.
     */
    private val tabletLazy = lazy { context.resources.getBoolean(R.bool.isTablet) }
    private val isTablet: Boolean by tabletLazy

    override suspend fun getDeviceInfo() =
        DeviceInfo(
            make = Build.MANUFACTURER ?: "",
            model = Build.MODEL ?: "",
            hardware = Build.HARDWARE ?: "",
            isTablet = isTablet,
            osn = "android",
            osv = Build.VERSION.RELEASE,
            api = Build.VERSION.SDK_INT,
            language = Locale.getDefault().language,
            mno = ContextCompat.getSystemService(context, TelephonyManager::class.java)?.networkOperatorName ?: "",
            pxr = Resources.getSystem().displayMetrics.density
        )
}
