package com.bradetro.sdk.ad.render;

import android.content.Context;

import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.widget.RoundImageView;

/** The content of a large native ad: its icon, title and description. */
class ImageTextHolder extends TextPairHolder {
    RoundImageView iconView;

    ImageTextHolder(Context context, APIBaseAD adData) {
        super(context, adData);
    }
}
