/*
 * Shows how many issue credits a subscriber has left. update clears the three text views, fills
 * only the first from a singular or plural string template, and tints the root background by
 * whether any credits remain. The constructor inflates the view's own layout, so the ids looked up
 * there must exist in that layout.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import com.evsanor.dravino.android.publications.R;

public class IssuesRemaining extends LinearLayout {

    private final View issuesRemainingRoot;
    private final TextView txtIssuesRemaining1;
    private final TextView txtIssuesRemaining2;
    private final TextView txtIssuesRemaining3;

    public IssuesRemaining(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.issues_remaining, this);

        issuesRemainingRoot = findViewById(R.id.issues_remaining_root);
        txtIssuesRemaining1 = (TextView)findViewById(R.id.txtIssuesRemaining1);
        txtIssuesRemaining2 = (TextView)findViewById(R.id.txtIssuesRemaining2);
        txtIssuesRemaining3 = (TextView)findViewById(R.id.txtIssuesRemaining3);
    }

    public void update(UserSubscriptionStatus status) {
        // Every text is cleared first, so a null status leaves all three empty; the second and
        // third are never filled here.
        txtIssuesRemaining1.setText("");
        txtIssuesRemaining2.setText("");
        txtIssuesRemaining3.setText("");

        if (status != null) {
            int remainigCredits = status.getRemainigCredits();

            // The singular template is used only for exactly 1; 0 and every other count take the
            // plural one.
            String tmpl = remainigCredits == 1
                    ? getContext().getString(R.string.remaining_issue)
                    : getContext().getString(R.string.remaining_issues);

            // Formatting is applied only when the template holds a %d or %s marker, so a template
            // without one is shown as is; with either marker, a count of 3 appears as 3 in the
            // text.
            int markerPos = tmpl.indexOf("%d");
            if (markerPos == -1) {
                markerPos = tmpl.indexOf("%s");
            }

            if (markerPos != -1) {
                txtIssuesRemaining1.setText(String.format(tmpl, remainigCredits));
            } else {
                txtIssuesRemaining1.setText(tmpl);
            }

            // Zero or a negative count gets the inactive background; when status is null the
            // background is left as it was.
            if (remainigCredits > 0) {
                issuesRemainingRoot.setBackgroundColor(
                        getContext().getResources().getColor(R.color.issues_remaining_background));
            } else {
                issuesRemainingRoot.setBackgroundColor(
                        getContext().getResources().getColor(R.color.issues_remaining_background_inactive));
            }
        }

    }

}
