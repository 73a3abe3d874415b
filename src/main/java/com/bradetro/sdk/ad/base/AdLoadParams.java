package com.bradetro.sdk.ad.base;

/** What a load asks of the adapter beyond its placement's entry (nothing yet). */
public class AdLoadParams {
}
