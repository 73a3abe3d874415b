/*
 * Exposes language switching, install checks and notification-permission handling through one
 * lazily created shared instance. init must supply a context first; until then changeLanguage and
 * setBlockIds return without doing anything. setCallback keeps the notification callback and also
 * passes it on to LanguageManager. Both permission methods act on the activity ActivityTracker
 * reports as current, and log instead of acting when there is none.
 */
package com.evmetix.up.bridge;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AppLogger;
import unnamed.LanguageManager;
import unnamed.PermissionCallback;
import unnamed.ServiceLocator;

public class KingDomLanguageBridge {
    /**
     * Public, so callers can read or replace the shared instance directly as well as through
     * getInstance.
     */
    public static KingDomLanguageBridge bridge;
    private Context context;

    private KingDomCallback callback;

    public static KingDomLanguageBridge getInstance(){
        if (bridge==null){
            bridge = new KingDomLanguageBridge();
        }
        return bridge;
    }


    public void init(Context c){
        this.context = c;
    }

    public void setCallback(KingDomCallback callback) {
        this.callback = callback;
        LanguageManager.INSTANCE.setCallback(callback);
    }

    public KingDomCallback getCallback() {
        return callback;
    }

    /**
     * Copies the field to a local so the null check and the call use the same context.
     */
    public void changeLanguage(String lan) {
        Context context = this.context;
        if (context != null) {
            LanguageManager.INSTANCE.changeLanguage(context, lan);
        }
    }

    public boolean checkInstalled(String pkg){
        boolean installed = AppUtils.isAppInstalled(pkg);
        ServiceLocator.INSTANCE.getService(AppLogger.class).log("包名："+pkg+"，是否安装："+installed);
        return installed;
    }

    /**
     * Only logs the ids, and only once a context is set; nothing is stored.
     */
    public void setBlockIds(String ids){
        if (context != null){
            ServiceLocator.INSTANCE.getService(AppLogger.class).log("blockIds:"+ids);
        }
    }

    public boolean isGrantedNotificationPermission(){
        ActivityTracker tracker = ActivityTracker.INSTANCE;

        // Without a current activity the permission counts as not granted.
        if (tracker.getCurrentActivity() == null) {
            ServiceLocator.INSTANCE.getService(AppLogger.class).log("桥接Activity为空！");
            return false;
        } else {
            return XXPermissions.isGranted(tracker.getCurrentActivity(), Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    public void requestNotificationPermission(){
        ActivityTracker tracker = ActivityTracker.INSTANCE;

        if (tracker.getCurrentActivity() == null) {
            ServiceLocator.INSTANCE.getService(AppLogger.class).log("桥接Activity为空！");
        } else {
            // Asks XXPermissions for POST_NOTIFICATIONS on the current activity; the grant handler
            // is empty, so the result is not reported to the caller.
            XXPermissions.with(tracker.getCurrentActivity()).permission(Manifest.permission.POST_NOTIFICATIONS).request(new PermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> list, boolean allGranted) {
                }
            });
        }
    }

    public void setEnterMainPageCompleted(){
        LanguageManager.INSTANCE.setEnterMainPageCompleted();
    }
}
