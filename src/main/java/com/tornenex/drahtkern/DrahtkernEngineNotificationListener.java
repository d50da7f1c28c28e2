/*
 * Base type for listeners given to DrahtkernEngine.registerReceiverForMessage.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

abstract public class DrahtkernEngineNotificationListener {
  protected abstract void didReceiveNotification(String message, HashMap userInfo);
}
