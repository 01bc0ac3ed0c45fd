/*
 * Fills each rc_item_forum_comment row from a ForumCommentValue: author, like count and icon, time
 * and content. A comment that replies to another user gets a "回复 <nickname>: " prefix. The user's
 * own comments show the delete icon and hide the like layout; other people's comments do the
 * reverse. The content view gets one shared CustomLinkMovementMethod, so links in it can still be
 * tapped while other taps go on to the row.
 */
package com.fenlenex.hxt.forum.adapter;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.forum.value.ForumCommentValue;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.utils.Util;
import com.timqi.collapsibletextview.CollapsibleTextView;

import java.util.List;

public class ForumCommentAdapter extends BaseQuickAdapter<ForumCommentValue, BaseViewHolder> {
    public ForumCommentAdapter(List<ForumCommentValue> list) {
        super(R.layout.rc_item_forum_comment, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ForumCommentValue forumCommentValue) {
        // With no user a recycled row shows the default avatar, not the last one.
        if (forumCommentValue.getUser() == null) {
            holder.setText(R.id.tv_nickname, "");
            holder.setImageResource(R.id.img_user_avatar, R.mipmap.icon_default_avatar);
        } else {
            holder.setText(R.id.tv_nickname, forumCommentValue.getUser().getNickname());
            if (TextUtils.isEmpty(forumCommentValue.getUser().getAvatar())) {
                holder.setImageResource(R.id.img_user_avatar, R.mipmap.icon_default_avatar);
            } else {
                Glide.with(getContext()).load(forumCommentValue.getUser().getAvatar()).into((ImageView) holder.getView(R.id.img_user_avatar));
            }
        }

        ((CollapsibleTextView)holder.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("qiqiq","qiqii");
            }
        });
        ((CollapsibleTextView)holder.getView(R.id.tv_content)).setMovementMethod(CustomLinkMovementMethod.getInstance());

        // Adding "" turns the like count into text, e.g. 7 becomes "7".
        holder.setText(R.id.tv_like_num, forumCommentValue.getLikeNum() + "");
        holder.setImageResource(R.id.img_like, forumCommentValue.getIsLike() == 1 ? R.mipmap.icon_forum_liked : R.mipmap.icon_forum_like_count);
        holder.setText(R.id.tv_time, Util.times2(forumCommentValue.getCreatetime()));

        // Same string comparison as the post list: a null current user id never matches, so such
        // rows get the like layout and no delete icon.
        if (TextUtils.equals(forumCommentValue.getUserId() + "", UserUtils.getUserId())) {
            holder.setGone(R.id.img_delete, false);
            holder.setGone(R.id.layout_like, true);
        } else {
            holder.setGone(R.id.img_delete, true);
            holder.setGone(R.id.layout_like, false);
        }

        // A reply to nickname "A" with content "hi" shows as "回复 A: hi"; without a reply user only
        // the content is shown.
        if (forumCommentValue.getReplyUser() != null) {
            ((CollapsibleTextView)holder.getView(R.id.tv_content)).setFullString("回复 " + forumCommentValue.getReplyUser().getNickname() + ": " + forumCommentValue.getContent());
        } else {
            ((CollapsibleTextView)holder.getView(R.id.tv_content)).setFullString(forumCommentValue.getContent());
        }
    }

    /**
     * Passes a touch that hits no link on to the parent view as a click.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {

        /**
         * Created on the first getInstance call and then shared by every row.
         */
        private static CustomLinkMovementMethod sInstance;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // The base method handles taps on links and reports whether it used the event.
            boolean ret = super.onTouchEvent(widget, buffer, event);
            // Only a finished tap (ACTION_UP) that the base method did not use is forwarded, so
            // one gesture gives one click.
            if (!ret && event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent parent = widget.getParent();
                if (parent instanceof ViewGroup) {
                    // Returns what the parent's performClick reports; if the parent is not a
                    // ViewGroup, the base result is returned unchanged.
                    return ((ViewGroup) parent).performClick();
                }
            }
            return ret;
        }

        public static CustomLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }
    }
}
