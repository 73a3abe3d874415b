/*
 * Narrows NotificationCallback to an interface that re-declares its notification click handler.
 */
package com.evmetix.up.bridge;

import unnamed.NotificationCallback;

public interface KingDomCallback extends NotificationCallback {
    @Override
    public void onNotificationClick(int type);
}
