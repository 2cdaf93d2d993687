// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no ad network
// is reached and no ad is shown; only the members that the app calls.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
