// Stand-in for the native ad templates that go with the Google Mobile Ads SDK, an ad service that
// is not rebuilt here: no native ad ever arrives; only the members that the app calls.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {

    public static class Builder {
        public Builder withMainBackgroundColor(ColorDrawable background) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
