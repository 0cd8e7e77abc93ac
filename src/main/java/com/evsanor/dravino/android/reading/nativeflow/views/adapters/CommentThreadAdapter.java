/*
 * Backs a RecyclerView for one comments thread. Row 0 always shows the article header, and every
 * later row maps to comment index position - 1; when the thread has no comments, a single
 * placeholder row follows the header. onCreateViewHolder picks a layout for each view type, and
 * onBindViewHolder gives the header holder the thread and every other holder its comment, the
 * shared Handler and the Service. Comment rows turn taps on the votes, the reply button and the
 * popup menu into Handler messages. Each message's what is a BaseCommentsThreadView.MSG_* code,
 * and it carries either the Comment or a CommentInfo.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.view.AvatarView;

/**
 * Rows of a comments thread: the article header with its votes (type 1, position 0), one row per
 * comment (type 0), a "show more" row (type 2) and the empty state (type 3). Row actions are sent
 * to the thread view's handler as BaseCommentsThreadView.MSG_* messages.
 */
public class CommentThreadAdapter extends RecyclerView.Adapter<CommentThreadAdapter.BaseCommentViewHolder> {
    /**
     * View type codes; getItemViewType chooses among them by row position and by whether the
     * thread is empty.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SHOW_MORE = 2;
    private static final int TYPE_EMPTY = 3;

    private final CommentsThread mCommentsThread;
    /**
     * Not final, because destroy clears it.
     */
    private Handler mHandler;
    private Service mService;
    private final boolean mExternalLinksEnabled;

    public CommentThreadAdapter(CommentsThread commentsThread, Handler handler, Service service, boolean externalLinksEnabled) {
        mCommentsThread = commentsThread;
        mHandler = handler;
        mService = service;
        mExternalLinksEnabled = externalLinksEnabled;
    }

    public void setCurrentService(Service service) {
        mService = service;
        // Rebinds every row so that each bound holder receives the new Service.
        notifyDataSetChanged();
    }

    /** Stops sending messages; the thread view is going away. */
    public void destroy() {
        mHandler = null;
    }

    @Override
    public int getItemCount() {
        // The header plus one row per comment, with never fewer than one body row: 0 comments give
        // 2 rows (header and empty state), and 5 comments give 6.
        return 1 + Math.max(mCommentsThread.commentCount(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // A non-header row is the empty-state row only while the thread has no comments; otherwise
        // it is a comment row.
        return mCommentsThread.commentCount() == 0 ? TYPE_EMPTY : TYPE_COMMENT;
    }

    @NonNull
    @Override
    public BaseCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The show-more and empty rows use the plain BaseCommentViewHolder, whose bind does
        // nothing, so they show their layout as inflated. Any other type code falls through to a
        // comment row.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.article_comments_header, parent, false));
            case TYPE_SHOW_MORE:
                return new BaseCommentViewHolder(inflater.inflate(R.layout.article_comment_show_more, parent, false));
            case TYPE_EMPTY:
                return new BaseCommentViewHolder(inflater.inflate(R.layout.article_comments_add_first_comment, parent, false));
            default:
                // The external-links flag is fixed per holder when it is created, taken from the
                // adapter's final field.
                return new CommentViewHolder(inflater.inflate(R.layout.article_comments_comment, parent, false), mExternalLinksEnabled);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCommentViewHolder holder, int position) {
        // The header is recognised by its holder class, not by its view type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(mCommentsThread, mHandler);
        } else {
            // Row 3 binds comment index 2, and CommentViewHolder adds the 1 back to learn its own
            // row.
            holder.bind(position - 1, mCommentsThread.get(position - 1), mHandler, mService);
        }
    }

    /** What a vote or delete message carries: the comment and, for a vote, 1 (like) or -1. */
    public static class CommentInfo {
        public final Comment comment;
        public final int vote;
        /** The comment's row in the list (0 is the header), to redraw it after the change. */
        public final int position;

        /**
         * Without a row, position is RecyclerView.NO_POSITION (-1).
         */
        public CommentInfo(Comment comment, int vote) {
            this(comment, vote, RecyclerView.NO_POSITION);
        }

        public CommentInfo(Comment comment, int vote, int position) {
            this.comment = comment;
            this.vote = vote;
            this.position = position;
        }
    }

    public static class BaseCommentViewHolder extends RecyclerView.ViewHolder {
        public BaseCommentViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Does nothing for rows that have no data to fill; CommentViewHolder overrides it.
         */
        public void bind(int position, Comment comment, Handler handler, Service service) {
        }
    }

    static class HeaderViewHolder extends BaseCommentViewHolder {
        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Only the article title is set here.
         */
        void bind(CommentsThread thread, Handler handler) {
            TextView title = itemView.findViewById(R.id.article_title);
            title.setText(thread.getArticleTitle());
        }
    }

    /** One comment: author, date, text, votes and a menu of the actions the user may take. */
    public static class CommentViewHolder extends BaseCommentViewHolder {
        private final boolean mExternalLinksEnabled;
        /** The row of the comment bound last: its index plus one, as the header takes row 0. */
        private int mRowPosition = RecyclerView.NO_POSITION;
        private final int mBasePaddingStart;

        public CommentViewHolder(@NonNull View itemView, boolean externalLinksEnabled) {
            super(itemView);
            mExternalLinksEnabled = externalLinksEnabled;
            View commentLayout = itemView.findViewById(R.id.comment_layout);
            // Read once, before any bind changes it, so that a recycled reply row can get the
            // layout's own padding back. It is 0 when the layout has no comment_layout.
            mBasePaddingStart = commentLayout != null ? commentLayout.getPaddingStart() : 0;
        }

        /** A preview row (feed card): author, date and text only. */
        public void bind(int position, Comment comment, boolean preview) {
            // Set before the null check. Index 2 gives row 3, which vote and delete messages carry
            // so the view can redraw that row.
            mRowPosition = position + 1;
            // A null comment hides the whole row, so a recycled holder doesn't show an earlier
            // comment.
            if (comment == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // Shown again because a recycled holder may have been hidden by an earlier null
            // comment.
            itemView.setVisibility(View.VISIBLE);
            AvatarView avatar = itemView.findViewById(R.id.avatar);
            if (avatar != null) {
                avatar.load(comment.getNickname(), comment.getPhotoUrl());
            }
            ((TextView) itemView.findViewById(R.id.username)).setText(comment.getNickname());
            TextView date = itemView.findViewById(R.id.post_date);
            // The date's epoch milliseconds become text relative to now; a null date leaves the
            // field empty.
            date.setText(comment.getDate() != null ? DateUtils.getRelativeTimeSpanString(comment.getDate().getTime()) : "");
            TextView text = itemView.findViewById(R.id.text);
            text.setText(comment.getCommentText());
            // Links in the text respond to taps only when external links are enabled.
            text.setLinksClickable(mExternalLinksEnabled);
            View more = itemView.findViewById(R.id.text_more);
            if (more != null) {
                // The "more" view appears only on preview cards.
                more.setVisibility(preview ? View.VISIBLE : View.GONE);
            }
            View commentLayout = itemView.findViewById(R.id.comment_layout);
            if (commentLayout != null) {
                // Replies are indented; every other row gets the layout's own start padding back.
                int paddingStart = comment.getParentComment() != null && !preview
                        ? itemView.getResources().getDimensionPixelSize(R.dimen.comments_margin_horizontal)
                        : mBasePaddingStart;
                // Only the start padding changes; the current top, end and bottom padding are
                // passed back unchanged.
                commentLayout.setPaddingRelative(paddingStart,
                        commentLayout.getPaddingTop(), commentLayout.getPaddingEnd(), commentLayout.getPaddingBottom());
            }
        }

        @Override
        public void bind(int position, Comment comment, Handler handler, Service service) {
            // Fills the shared fields with preview off, so replies get their indent here.
            bind(position, comment, false);
            if (comment == null) {
                return;
            }
            TextView up = itemView.findViewById(R.id.vote_up_count);
            TextView down = itemView.findViewById(R.id.vote_down_count);
            // Votes are wired only when the layout has both count views.
            if (up != null && down != null) {
                up.setText(String.valueOf(comment.getLikeItVotes()));
                down.setText(String.valueOf(comment.getHateItVotes()));
                // Listeners are replaced on every bind, so the captured comment is the one now
                // shown. mRowPosition is read when the tap happens, and the vote is 1 for up and
                // -1 for down.
                itemView.findViewById(R.id.ll_vote_up).setOnClickListener(v -> send(handler, BaseCommentsThreadView.MSG_POST_VOTED, new CommentInfo(comment, 1, mRowPosition)));
                itemView.findViewById(R.id.ll_vote_down).setOnClickListener(v -> send(handler, BaseCommentsThreadView.MSG_POST_VOTED, new CommentInfo(comment, -1, mRowPosition)));
                // Marks the arrow that matches the user's current vote; any other value, such as
                // 0, leaves both unmarked.
                itemView.findViewById(R.id.vote_up).setSelected(comment.getCurrentVote() == 1);
                itemView.findViewById(R.id.vote_down).setSelected(comment.getCurrentVote() == -1);
            }
            View reply = itemView.findViewById(R.id.reply);
            if (reply != null) {
                // A reply message carries the bare Comment, not a CommentInfo.
                reply.setOnClickListener(v -> send(handler, BaseCommentsThreadView.MSG_POST_REPLY, comment));
            }
            View contextMenu = itemView.findViewById(R.id.context_menu);
            if (contextMenu != null) {
                contextMenu.setOnClickListener(v -> showMenu(v, comment, handler));
            }
        }

        /**
         * The menu is built anew on each tap, so its items follow isOwn at that moment.
         */
        private void showMenu(View anchor, Comment comment, Handler handler) {
            PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
            Menu menu = popup.getMenu();
            // Item ids are the MSG_* codes themselves, so the click listener passes the id on
            // unchanged as the message's what. The order values 0 to 5 keep this sequence even
            // when some items are left out.
            menu.add(0, BaseCommentsThreadView.MSG_POST_REPLY, 0, R.string.comment_reply);
            // Edit and delete are added only for the user's own comment, and report only for other
            // people's comments.
            if (comment.isOwn()) {
                menu.add(0, BaseCommentsThreadView.MSG_POST_EDIT, 1, R.string.comment_edit);
                menu.add(0, BaseCommentsThreadView.MSG_POST_DELETE, 2, R.string.comment_delete);
            }
            menu.add(0, BaseCommentsThreadView.MSG_COPY, 3, R.string.comment_copy);
            menu.add(0, BaseCommentsThreadView.MSG_COPY_URL_LINK, 4, R.string.comment_share);
            if (!comment.isOwn()) {
                menu.add(0, BaseCommentsThreadView.MSG_REPORT, 5, R.string.report_reason);
            }
            popup.setOnMenuItemClickListener(item -> {
                int what = item.getItemId();
                // Delete carries a CommentInfo with vote 0 and the row so the view can update that
                // row; every other action carries the Comment.
                send(handler, what, what == BaseCommentsThreadView.MSG_POST_DELETE ? new CommentInfo(comment, 0, mRowPosition) : comment);
                // Returning true marks the click as handled.
                return true;
            });
            popup.show();
        }

        private static void send(Handler handler, int what, Object obj) {
            // With no handler the message is dropped without error.
            if (handler != null) {
                handler.obtainMessage(what, obj).sendToTarget();
            }
        }

        /**
         * Does nothing when the layout has no comment_layout.
         */
        public void setCommentFrameBackgroundResource(int resId) {
            View commentLayout = itemView.findViewById(R.id.comment_layout);
            if (commentLayout != null) {
                commentLayout.setBackgroundResource(resId);
            }
        }
    }
}
