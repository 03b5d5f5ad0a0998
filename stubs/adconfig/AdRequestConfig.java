// Stand-in for the Google Mobile Ads SDK, which is not served here: the request configuration.
// The stand-in serves no real ads, so the settings are taken and not kept.
package adconfig;

import java.util.List;

public class AdRequestConfig {

    public static class Builder {
        public Builder setTagForChildDirectedTreatment(int tag) {
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
