/*
 * Answers key-based string and boolean queries, supplies the app's own icon as image bytes, and
 * opens web pages in an external viewer. Is and getString dispatch on a key and fall back to false
 * or an empty string for null, empty or unknown keys. getAppIcon loads the launcher icon through
 * the package manager, rasterises it with drawableToBitmap and encodes it with bitmapToByte.
 * jumpToPrivacy and jumpToTeams take the activity ActivityTracker reports as current, switch to
 * its UI thread and pass a fixed page address to jump2Url, which starts a VIEW intent.
 */
package com.evmetix.up.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import unnamed.AppLifecycleInitializer;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import unnamed.ActivityTracker;
import unnamed.AppLogger;
import unnamed.ServiceLocator;

public class KingDomGameBridge {
    private static KingDomGameBridge bridge;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static KingDomGameBridge getInstance(){
        if (bridge==null){
            bridge = new KingDomGameBridge();
        }
        return bridge;
    }

    /**
     * Only the "IsInstallPkg" key is recognised, and it reports whether the package named by b is
     * installed; any other key gives false.
     */
    public boolean Is(String key, int s, String b) {
        if (key==null || key.equals("")){
            return false;
        }

        if (key.equals("IsInstallPkg")){
            return checkInstalled(b);
        }

        return false;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 does not change the output;
     * the whole encoded stream is returned.
     */
    public byte[] bitmapToByte(Bitmap bitmap){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

    /**
     * Asks AppUtils whether the package is installed, and logs the package name with the result
     * through the AppLogger service before returning it.
     */
    public boolean checkInstalled(String pkg){
        boolean installed = AppUtils.isAppInstalled(pkg);

        ServiceLocator.INSTANCE.getService(AppLogger.class).log("包名："+pkg+"，是否安装："+installed);
        return installed;
    }

    /**
     * Uses the drawable's intrinsic size for both the bitmap and the bounds; setBounds is needed
     * because a drawable only draws inside its bounds. A drawable with no intrinsic size reports
     * -1, and createBitmap throws for a non-positive width or height.
     */
    public  Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Any exception along the way, such as the own package not being found, is printed and turns
     * into a null result.
     */
    public byte[] getAppIcon(){

        try {
            Context context = AppLifecycleInitializer.appContext;
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo =  packageManager.getPackageInfo(context.getPackageName(),0);
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);

            return bitmapToByte(drawableToBitmap(appIcon));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void doAction(String act){

    }

    /**
     * Gives fixed literals for a few keys; getGaId builds a fresh random UUID each time, so two
     * calls never return the same id. DYNAMIC_API_V1, unknown, null and empty keys all give an
     * empty string.
     */
    public String getString(String key, int i, String b){
        if(key==null || key.equals("")){
            return "";
        }
        if (key.equals("DYNAMIC_API_V1")){
            return "";
        }
        if (key.equals("getGaId")){
            return UUID.randomUUID().toString();
        }
        if (key.equals("getProductId")){
            return "3132";
        }
        if (key.equals("getEmail")){
            return "support@mail.example";
        }
        if (key.equals("getHost")){
            return "api.server.example";
        }
        return "";
    }

    public void jump(String url) {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start even when the context is not an activity; any
     * exception while parsing or starting it, for example when no app handles the address, is
     * caught and discarded.
     */
    public void jump2Url(Context context, String url){
        try {
            //  url是你要弹出浏览框打开的网页链接
            Log.d("jump2Url", url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once when no activity is current; otherwise the page is opened from that
     * activity's UI thread.
     */
    public void jumpToPrivacy(){
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity==null)return;
        activity.runOnUiThread(() -> {
            //  url是你要弹出浏览框打开的网页链接
            String url  = "http://www.site.example/ardour.html";
            Log.d("隐私协议",url);
            jump2Url(  activity, url);
        });
    }

    /**
     * Same flow as jumpToPrivacy, but for the user agreement page.
     */
    public void jumpToTeams(){
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity==null)return;
        activity.runOnUiThread(() -> {
            //  url是你要弹出浏览框打开的网页链接
            String url  = "http://www.site.example/cognition.html";
            Log.d("用户协议",url);
            jump2Url(  activity, url);
        });
    }



}
