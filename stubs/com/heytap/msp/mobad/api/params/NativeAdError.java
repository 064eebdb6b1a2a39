// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
package com.heytap.msp.mobad.api.params;

public class NativeAdError {

    private final int code;
    private final String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** The error's text as the SDK gave it; empty where it gave none. */
    @Override
    public String toString() {
        return msg == null ? "" : msg;
    }
}
