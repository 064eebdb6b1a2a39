// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {

    void onClick();

    void onShow();

    void onError(int code, String msg);
}
