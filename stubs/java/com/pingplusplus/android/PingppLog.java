/*
 * Stand-in for the Ping++ payment SDK's log switch (no registry serves it). The stand-in logs
 * nothing, so the switch changes nothing.
 */
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG = false;
}
