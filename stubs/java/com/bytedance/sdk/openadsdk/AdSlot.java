// Stand-in for the Pangle ad SDK's ad request (not served by any registry): keeps what the
// placeholders use (ad count, express size); the other options are accepted.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private int adCount = 1;
    private float expressWidth, expressHeight;

    public int getAdCount() { return adCount; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }

    public static class Builder {
        private final AdSlot s = new AdSlot();
        public Builder setCodeId(String id) { return this; }
        public Builder setDownloadType(int t) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { s.expressWidth = w; s.expressHeight = h; return this; }
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setOrientation(int o) { return this; }
        public Builder setAdCount(int n) { s.adCount = n; return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public AdSlot build() { return s; }
    }
}
