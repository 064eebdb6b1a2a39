// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {

    String getUrl();
}
