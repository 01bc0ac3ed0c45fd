/*
 * Builds a bottom-sheet share panel for a forum post from caller-supplied strings and sends each
 * tapped row to a share target. Either constructor stores the share fields, then init inflates the
 * layout, finds the row views and attaches click listeners. The listeners read the fields only
 * when tapped. The two WeChat rows choose between a link share and a typed share depending on
 * whether share_url is empty. Callers call show(), and most handlers call dismiss() once they have
 * acted.
 */
package com.fenlenex.hxt.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.CustomToast;
import com.fenlenex.hxt.utils.PlatformUtil;
import com.fenlenex.hxt.wxapi.BitmapUtils;
import com.fenlenex.hxt.wxapi.WeChatUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;

public class ForumShareDialog {
    private LinearLayout llWechat, llFriend, llQq, llWeibo, llCopy;
    private TextView tvCancle;
    private Context context;
    private View layout;
    private BottomSheetDialog bottomSheetDialog;
    private String downimg;
    private String isShowVideo = "1";


    /**
     * These default to empty strings, so with the one-argument constructor share_url stays empty
     * and both WeChat rows take the fallback branch.
     */
    String share_type = "", video_url = "",title="",content="",image_url="",share_url="";

    public ForumShareDialog(Context context) {
        this.context = context;
        init();
    }

    public ForumShareDialog(Context context, String share_type, String video_url, String title, String content, String image_url, String share_url) {
        this.context = context;
        this.share_type = share_type;
        this.video_url = video_url;
        this.title = title;
        this.content = content;
        this.image_url = image_url;
        this.share_url = share_url;
        init();
    }

    private void init() {
        bottomSheetDialog = new BottomSheetDialog(context);
        // The view is inflated with a null parent because setContentView places it inside the
        // dialog's own container.
        layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_tiezi_share, null);
        bottomSheetDialog.setContentView(layout);
        llWechat = layout.findViewById(R.id.ll_wechat);
        llFriend = layout.findViewById(R.id.ll_friend);
        llQq = layout.findViewById(R.id.ll_qq);
        llWeibo = layout.findViewById(R.id.ll_weibo);
        llCopy = layout.findViewById(R.id.ll_copy);
        tvCancle = layout.findViewById(R.id.tv_cancle);
        initListener();
    }

    private void initListener() {
        // The friend row below repeats this logic exactly, except that it passes 1 as the last
        // argument instead of 0.
        llWechat.setOnClickListener(view -> {
            // A non-empty share_url sends the fixed type "5" with share_url and image_url.
            // Otherwise the content text is copied first, then share_type and video_url are sent
            // with an empty image argument. For example, share_url "" and content "hi" put "hi" on
            // the clipboard, show a toast, then share.
            if (!TextUtils.isEmpty(share_url)) {
                WeChatUtil.wechatShare(context, "5", share_url, title, content, image_url, 0);
            } else {
                copyContent();
                WeChatUtil.wechatShare(context, share_type, video_url, title, content, "", 0);
            }
            dismiss();
        });
        llFriend.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(share_url)) {
                WeChatUtil.wechatShare(context, "5", share_url, title, content, image_url, 1);
            } else {
                copyContent();
                WeChatUtil.wechatShare(context, share_type, video_url, title, content, "", 1);

            }
            dismiss();
        });
        // QQ and Weibo both decode image_url and do not close the dialog afterwards.
        llQq.setOnClickListener(view -> {
            Bitmap bitmap = BitmapUtils.getimage(image_url, false);

            PlatformUtil.shareImageToQQ(context, bitmap);
        });
        llWeibo.setOnClickListener(view -> {
            // The file name is "hxt" followed by the current milliseconds, so each tap gets a
            // distinct name. The returned path is passed to the Sina share together with content.
            String url =FileUtils.saveFile(BitmapUtils.getimage(image_url, false), "hxt"+System.currentTimeMillis());
            PlatformUtil.shareToSina(context,content,url);
        });
        // Unlike copyContent, this row has no emptiness check, so an empty share_url is still
        // copied and the toast still shows.
        llCopy.setOnClickListener(view -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", share_url);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            new CustomToast(context, "复制成功").show();
            dismiss();
        });
        tvCancle.setOnClickListener(view -> dismiss());

    }


    private void copyContent() {
        // TextUtils.isEmpty treats null as empty, so null or empty content leaves the clipboard
        // unchanged and shows no toast.
        if (!TextUtils.isEmpty(content)) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            new CustomToast(context, "文字已复制").show();
        }
    }

    public void show() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Every row except QQ and Weibo ends here; the cancel row does nothing else.
     */
    public void dismiss() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * 设置要分享的图片s
     */
    private void setShareImages() {

    }


    /**
     * 获取SD path
     */
    public String getSDPath() {
        File sdDir = null;
        // Only the exact state MEDIA_MOUNTED counts as available; any other state leaves sdDir
        // null.
        boolean sdCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExit) {
            //获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        // Callers must handle null when external storage is not mounted.
        return sdDir == null ? null : sdDir.toString();
    }


    private static final String SHARE_PIC_NAME = "Name";

    // 插入一张指定的图片到相册
    private static String insertImageToSystem(Context context, String imagePath) {
        String url = "";
        try {
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, SHARE_PIC_NAME, "你对图片的描述");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return url;
    }




}
