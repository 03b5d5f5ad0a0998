// Stand-in for the Google Mobile Ads SDK, which is not served here: the request configuration.
package adconfig;

import java.util.ArrayList;
import java.util.List;

public class AdRequestConfig {
    private final int tagForChildDirectedTreatment;
    private final List<String> testDeviceIds;

    private AdRequestConfig(int tag, List<String> ids) {
        tagForChildDirectedTreatment = tag;
        testDeviceIds = ids;
    }

    public static class Builder {
        private int tag = -1;
        private List<String> ids = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            this.ids = new ArrayList<>(ids);
            return this;
        }

        public AdRequestConfig build() {
            return new AdRequestConfig(tag, ids);
        }
    }
}
