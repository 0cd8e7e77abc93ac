// Stand-in for Play Core's in-app review ReviewInfo (not served): the token a review flow is launched with.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
