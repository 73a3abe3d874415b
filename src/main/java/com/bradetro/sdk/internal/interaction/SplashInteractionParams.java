package com.bradetro.sdk.internal.interaction;

/** What the interaction overlay on a splash shows. */
public class SplashInteractionParams {
    public String primary;
    public String secondary;
    public String tertiary;
}
