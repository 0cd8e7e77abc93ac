/*
 * Runs one of two ArticleImageGalleryFragment tasks for a stored fragment, chosen by an action
 * code. Action 0 runs playGalleryTask and any other value runs imageSelectedTask, so the same
 * class can be posted as either task.
 */
package com.evsanor.dravino.android;

public final class GalleryActionRunnable implements Runnable {
    public final int action;
    public final ArticleImageGalleryFragment fragment;

    public GalleryActionRunnable(ArticleImageGalleryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ArticleImageGalleryFragment.playGalleryTask(this.fragment);
                return;
            default:
                ArticleImageGalleryFragment.imageSelectedTask(this.fragment);
                return;
        }
    }
}
