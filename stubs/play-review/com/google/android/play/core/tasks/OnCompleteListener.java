// Stand-in for Play Core in-app review, an app-store service that is not rebuilt here: there is no
// Play Store, so a review flow is never had; only the members that the app calls.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
