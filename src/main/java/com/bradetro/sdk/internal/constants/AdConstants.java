package com.bradetro.sdk.internal.constants;

/** The placements that an ad is put in. */
public final class AdConstants {
    public static final String MAIN_PLACEMENT = "main";
    public static final String SHARED_PLACEMENT = "shared";
    public static final String SECONDARY_PLACEMENT = "secondary";
    public static final String SECONDARY_EXTRA_PLACEMENT = "secondary_extra";
    public static final String EXTRA_PLACEMENT = "extra";
}
