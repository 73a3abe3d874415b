package com.bradetro.sdk.internal.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an adapter that the SDK loads by its name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkEntryAnnotation {
}
