package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: b(id) names a test device, a() builds. No request is sent. */
public class AdRequest {
    public static class Builder {
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
