package com.bradetro.sdk.ad.server;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad servers behind the SDK's own networks (Adx and DSP): a request for a non-empty unit id is
 * answered with material made from the request (with a video where it asks for one), an empty one with no fill; the
 * answer comes on the main Looper.
 */
public final class AdMaterialServer {
    public interface Answer {
        void onAnswer(JSONObject material);
    }

    public static void request(String adType, String placementId, String unitId, boolean video, Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(unitId == null || unitId.isEmpty() ? null : material(adType, placementId, unitId, video)));
    }

    private static JSONObject material(String adType, String placementId, String unitId, boolean video) {
        try {
            JSONObject material = new JSONObject().put("title", placementId).put("description", adType + " " + unitId)
                    .put("buttonText", unitId).put("source", unitId);
            return video ? material.put("videoUrl", "video/" + placementId + "/" + unitId + ".mp4") : material;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
