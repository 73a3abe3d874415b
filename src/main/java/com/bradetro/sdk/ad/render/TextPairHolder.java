package com.bradetro.sdk.ad.render;

import android.content.Context;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.APIBaseAD;

/** The content of a middle-sized native ad: its title and description. */
class TextPairHolder extends TextOnlyHolder {
    TextView titleView;

    TextPairHolder(Context context, APIBaseAD adData) {
        super(context, adData);
    }
}
