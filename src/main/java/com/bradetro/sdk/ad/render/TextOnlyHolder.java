package com.bradetro.sdk.ad.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.APIBaseAD;

/** The content of a small native ad: its description. */
class TextOnlyHolder {
    final Context context;
    final APIBaseAD adData;
    View rootView;
    TextView descriptionView;

    TextOnlyHolder(Context context, APIBaseAD adData) {
        this.context = context;
        this.adData = adData;
    }
}
