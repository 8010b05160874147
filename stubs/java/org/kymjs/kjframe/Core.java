/*
 * Stand-in for KJFrame's Core (no registry serves KJFrame): hands out the one KJHttp.
 */
package org.kymjs.kjframe;

public class Core {
    private static final KJHttp KJ_HTTP = new KJHttp();

    public static KJHttp getKJHttp() {
        return KJ_HTTP;
    }
}
