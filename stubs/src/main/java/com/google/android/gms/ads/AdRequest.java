package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: a builder that names test devices. No request is sent. */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
