// Stand-in for Play Core in-app review, an app-store service that is not rebuilt here: there is no
// Play Store, so a review flow is never had; only the members that the app calls.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
