/*
 * Connects an article's up and down vote controls inside a view. Clicks send a vote through
 * SocialDataService. ArticleVoteEvent messages from RxBus that carry this article's id update the
 * article's vote data and redraw the controls. The vote requests and the event subscription are
 * all held in one CompositeDisposable, which is either passed in or created here, and destroy
 * clears it.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;
import com.evsanor.dravino.android.reading.nativeflow.events.ArticleVoteEvent;
import com.evsanor.dravino.android.rx.RxBus;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Completable;

public class ArticleVotePresenter {

    /**
     * Filled by the service component inside the constructor, before any click can reach vote.
     */
    @Inject
    SocialDataService mSocialService;

    private final Article article;
    private final View view;
    /**
     * May belong to the caller; clearing it in destroy also disposes anything else the caller
     * added to it.
     */
    private final CompositeDisposable subscription;
    private final boolean solidStyleOnDefault;
    private final boolean isPopup;

    /**
     * Owns a fresh CompositeDisposable and treats the view as not a popup.
     */
    public ArticleVotePresenter(Article article, View view, boolean solidStyleOnDefault) {
        this(article, view, new CompositeDisposable(), solidStyleOnDefault, false);
    }

    public ArticleVotePresenter(Article article, View view, CompositeDisposable subscription, boolean solidStyleOnDefault, boolean isPopup) {
        this.article = article;
        this.view = view;
        this.solidStyleOnDefault = solidStyleOnDefault;
        this.isPopup = isPopup;
        this.subscription = subscription;

        // Injection must come before the click listeners, because vote reads mSocialService.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        View vUp = view.findViewById(R.id.vote_up);
        // The direction sent is +1 for up and -1 for down.
        vUp.setOnClickListener(v -> vote(article, 1, subscription));

        View vDown = view.findViewById(R.id.vote_down);
        vDown.setOnClickListener(v -> vote(article, -1, subscription));

        updateView();

        // updateView touches views, so events are moved to the main thread. Only events whose id
        // equals this article's base long id change anything.
        subscription.add(
                RxBus.getDefault().observerFor(ArticleVoteEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(e -> {
                            ArticleVoteEvent event = (ArticleVoteEvent) e;
                            if (article.getBaseLongArticleId().equals(event.getArticleId())) {
                                article.updateVoteData(event.getVoteResult());
                                updateView();
                            }
                        }));
    }

    /**
     * The request's result is not shown here; the controls change only when a matching
     * ArticleVoteEvent arrives. Completion does nothing. The observer is added to the subscription
     * so that destroy also disposes a request still in flight.
     */
    private void vote(Article article, int direction, CompositeDisposable subscription) {
        Completable voteRequest = mSocialService.articleVote(article, direction,
                ServiceLocator.getInstance().getServiceManager().getPrimaryService());
        Completable request = voteRequest.hide();
        CallbackCompletableObserver observer = new CallbackCompletableObserver(new com.google.gson.internal.c_2(4), ArticleVotePresenter::doNothing);
        request.subscribe(observer);
        subscription.add(observer);
    }

    public void destroy() {
        subscription.clear();
    }

    private static void doNothing() {

    }

    /**
     * A positive count shows the counter text and a visible bar. Zero shows the plain label and
     * makes the bar INVISIBLE, so it still takes up layout space. The icons turn green or red by
     * the sign of the user's own vote.
     */
    public void updateView() {
        Context context = view.getContext();
        ImageView vUpIcon = view.findViewById(R.id.vote_up_image);
        ImageView vDownIcon = view.findViewById(R.id.vote_down_image);
        TextView vUpCounter = view.findViewById(R.id.vote_up_count);
        TextView vDownCounter = view.findViewById(R.id.vote_down_count);
        View vUpBar = view.findViewById(R.id.vote_bar_up);
        View vDownBar = view.findViewById(R.id.vote_bar_down);
        if (article.getVoteLikeCount() > 0) {
            vUpCounter.setText(context.getString(R.string.bump_it_counter, article.getVoteLikeCount()));
            vUpBar.setVisibility(View.VISIBLE);
        } else {
            vUpCounter.setText(view.getContext().getString(R.string.bump_it));
            vUpBar.setVisibility(View.INVISIBLE);
        }
        if (article.getVoteHateCount() > 0) {
            vDownCounter.setText(context.getString(R.string.dump_it_counter, article.getVoteHateCount()));
            vDownBar.setVisibility(View.VISIBLE);
        } else {
            vDownCounter.setText(view.getContext().getString(R.string.dump_it));
            vDownBar.setVisibility(View.INVISIBLE);
        }

        Resources resources = context.getResources();
        int defaultColor = context.getColor(R.color.colorOnSecondary);
        vUpIcon.setColorFilter(article.getVoteUser() > 0 ? resources.getColor(R.color.green) : defaultColor);
        vDownIcon.setColorFilter(article.getVoteUser() < 0 ? resources.getColor(R.color.red) : defaultColor);

        // Bar weights equal the raw counts, so 3 likes and 1 hate split the space 75% to 25%. This
        // cast requires the bars to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vUpBar.getLayoutParams();
        layoutParams.weight = article.getVoteLikeCount();
        vUpBar.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) vDownBar.getLayoutParams();
        layoutParams.weight = article.getVoteHateCount();
        vDownBar.setLayoutParams(layoutParams);
    }
}
