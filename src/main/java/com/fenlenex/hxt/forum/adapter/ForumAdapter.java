/*
 * Fills each rc_item_main_forum row from a ForumValue: author nickname and avatar, pictures,
 * comment and like counts, like icon, time, the delete icon and collapsible content. Pictures come
 * from one comma-separated string. No pictures hides both picture views, one picture shows the
 * single image view, and two or more show the nine-grid. Rows are recycled, so every branch sets
 * every view it touches. Tapping the single picture opens LookBigPicActivity with the picture
 * list.
 */
package com.fenlenex.hxt.forum.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.activity.LookBigPicActivity;
import com.fenlenex.hxt.forum.value.ForumValue;
import com.fenlenex.hxt.utils.UserUtils;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.widget.ImageViewKt;
import com.fenlenex.hxt.widget.nine.NineGridTestLayout;
import com.google.gson.Gson;
import com.timqi.collapsibletextview.CollapsibleTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ForumAdapter extends BaseQuickAdapter<ForumValue, BaseViewHolder> {

    private int type = 0;

    public ForumAdapter(List<ForumValue> list) {
        super(R.layout.rc_item_main_forum, list);
    }

    public ForumAdapter(List<ForumValue> list, int type) {
        super(R.layout.rc_item_main_forum, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ForumValue forumValue) {
        // With no user the nickname is blanked and a recycled row shows the default avatar.
        if (forumValue.getUser() == null) {
            holder.setText(R.id.tv_nickname, "");
            holder.setImageResource(R.id.img_user_avatar, R.mipmap.icon_default_avatar);
        } else {
            holder.setText(R.id.tv_nickname, forumValue.getUser().getNickname());
            if (TextUtils.isEmpty(forumValue.getUser().getAvatar())) {
                holder.setImageResource(R.id.img_user_avatar, R.mipmap.icon_default_avatar);
            } else {
                // Glide loads the avatar url into the image view, replacing whatever a recycled
                // row showed before.
                Glide.with(getContext()).load(forumValue.getUser().getAvatar()).into((ImageView) holder.getView(R.id.img_user_avatar));
            }
        }

        Log.i("forumValue", new Gson().toJson(forumValue));

        // Both picture views are looked up on every bind because each branch below sets the
        // visibility of both.
        ImageView singlePic = holder.getView(R.id.iv_single_pic);
        NineGridTestLayout nineGridTestLayout = holder.getView(R.id.nine_pic);

        // An empty string would split into one empty entry, so treat it as no images
        List<String> imgList = TextUtils.isEmpty(forumValue.getImgs())
                ? Collections.<String>emptyList()
                : Arrays.asList(forumValue.getImgs().split(","));

        // Copied into an ArrayList because the click handler below casts it to ArrayList for
        // putStringArrayListExtra; the list from Arrays.asList is not an ArrayList.
        List<String> list = new ArrayList<>();
        list.addAll(imgList);

        // For example, "a.jpg" gives one item and shows singlePic, while "a.jpg,b.jpg" gives two
        // and shows the grid.
        if (list.size() == 0) {
            nineGridTestLayout.setVisibility(View.GONE);
            singlePic.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            nineGridTestLayout.setVisibility(View.GONE);
            singlePic.setVisibility(View.VISIBLE);

            ImageViewKt.load(singlePic, list.get(0));
        } else {
            nineGridTestLayout.setVisibility(View.VISIBLE);
            singlePic.setVisibility(View.GONE);
            nineGridTestLayout.setIsShowAll(false); //设置是否显示全部图片
            nineGridTestLayout.setUrlList(list);
        }

        holder.setText(R.id.tv_comment_count, String.valueOf(forumValue.getCommentNum()));
        holder.setText(R.id.tv_like_count, String.valueOf(forumValue.getLikeNum()));
        holder.setText(R.id.tv_forward_count, String.valueOf(forumValue.getLikeNum()));
        // Only isLike equal to 1 shows the liked icon; any other value shows the plain one.
        holder.setImageResource(R.id.img_forum_like, forumValue.getIsLike() == 1 ? R.mipmap.icon_forum_liked : R.mipmap.icon_forum_like_count);
        holder.setText(R.id.tv_time, Util.times2(forumValue.getCreatetime()));

        // The user ids are compared as strings, e.g. userId 12 becomes "12"; if getUserId()
        // returns null, TextUtils.equals is false and the icon stays hidden.
        if (TextUtils.equals(forumValue.getUserId() + "", UserUtils.getUserId())) {
            // setGone(id, false) makes the view visible, and true removes it from the layout.
            holder.setGone(R.id.img_delete, false);
        } else {
            holder.setGone(R.id.img_delete, true);
        }

        // Set again on every bind so a recycled row opens this item's pictures and not those of
        // the row it showed before.
        singlePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), LookBigPicActivity.class)
                        .putStringArrayListExtra("images", (ArrayList<String>) list)
                );
            }
        });


        ((CollapsibleTextView)holder.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("qiqiq","qiqii");
            }
        });
        ((CollapsibleTextView)holder.getView(R.id.tv_content)).setFullString(forumValue.getContent());
    }
}
