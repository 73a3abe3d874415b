/*
 * Makes one random id in a private preferences file on its first create and keeps it across
 * restarts, then hands it to every binder as its token, name or session id. Keyed lookups read the
 * preference named "setting." plus the key and give null when there is none. An action other than
 * the four constants binds nothing.
 */
package deviceid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import com.bradetro.sdk.ipc.aidl.IConfigService;
import com.bradetro.sdk.ipc.aidl.IDeviceService;
import com.bradetro.sdk.ipc.aidl.IInfoService;
import com.bradetro.sdk.ipc.aidl.IStatusService;

import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the device-id service of another app that the SDK's IPC clients bind to: it keeps one id for the
 * device and answers each client's interface, chosen by the bind intent's action, over a Binder. Its binders give
 * no local interface, as a binder of another process doesn't, so the clients' calls go through transact.
 */
public class DeviceIdService extends Service {
    public static final String DEVICE = "deviceid.DEVICE", INFO = "deviceid.INFO", STATUS = "deviceid.STATUS", CONFIG = "deviceid.CONFIG";
    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("deviceid", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) prefs.edit().putString("id", UUID.randomUUID().toString()).apply();
    }

    private String id() {
        return prefs.getString("id", null);
    }

    private String setting(String key) {
        return prefs.getString("setting." + key, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        switch (intent.getAction()) {
            case DEVICE:
                return new IDeviceService.DeviceServiceStub() {
                    @Override public IInterface queryLocalInterface(String descriptor) { return null; }
                    @Override public boolean isActive() { return true; }
                    @Override public String getToken() { return id(); }
                    @Override public String getSerial() { return Build.SERIAL; }
                    @Override public String getVersion() { return Build.VERSION.RELEASE; }
                    @Override public String getRegion() { return Locale.getDefault().getCountry(); }
                };
            case INFO:
                return new IInfoService.Stub() {
                    @Override public IInterface queryLocalInterface(String descriptor) { return null; }
                    @Override public String getName() { return id(); }
                    @Override public boolean isActive() { return true; }
                };
            case STATUS:
                return new IStatusService.Stub() {
                    @Override public IInterface queryLocalInterface(String descriptor) { return null; }
                    @Override public boolean isReady() { return true; }
                    @Override public String fetchValue(String key) { return setting(key); }
                    @Override public String getVersion() { return Build.VERSION.RELEASE; }
                    @Override public String getToken() { return id(); }
                    @Override public String fetchSetting(String key) { return setting(key); }
                };
            case CONFIG:
                return new IConfigService.ConfigServiceStub() {
                    @Override public IInterface queryLocalInterface(String descriptor) { return null; }
                    @Override public String getConfig(String key) { return setting(key); }
                    @Override public boolean isReady() { return true; }
                    @Override public String getSessionId() { return id(); }
                    @Override public String getValue(String key) { return setting(key); }
                    @Override public String getProperty(String key) { return setting(key); }
                    @Override public String getSetting(String key) { return setting(key); }
                    @Override public String getOption(String key) { return setting(key); }
                };
            default:
                return null;
        }
    }
}
