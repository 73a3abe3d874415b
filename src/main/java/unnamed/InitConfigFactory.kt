package unnamed

import android.content.Context
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

/** The builder of the AppLovin SDK's start configuration, under the name that the MAX adapter calls. */
object InitConfigFactory {
    @JvmStatic
    fun newBuilder(sdkKey: String, context: Context) = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
}
