/*
 * Session key settings; expireTime is an absolute time and is -1 until set.
 */
package com.getui.gysdk.crypto;

public final class KeyInfo {
    public String sessionId = "";
    public long expireTime = -1;
    public String encryptType = "";
    public String key = "";
}
