package com.fenlenex.hxt.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenlenex.hxt.AppConfig;
import com.fenlenex.hxt.utils.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/** Shares to WeChat through its open SDK. */
public class WeChatUtil {
    private static final int THUMB_SIZE = 150;

    /**
     * Shares url with its title and description to a chat (scene 0) or to Moments (scene 1), with
     * the picture at imageUrl as the thumbnail. Type "5" is a web page, any other a video.
     */
    public static void wechatShare(Context context, String type, String url, String title, String description, String imageUrl, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID, false);
        api.registerApp(AppConfig.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            new CustomToast(context, "您还未安装微信客户端").show();
            return;
        }
        WXMediaMessage message;
        if ("5".equals(type)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
        } else {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = url;
            message = new WXMediaMessage(video);
        }
        message.title = title;
        message.description = description;
        Bitmap picture = BitmapUtils.getimage(imageUrl, false);
        if (picture != null) {
            message.thumbData = thumb(picture);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /** A small JPEG within the SDK's 32 KB thumbnail limit. */
    private static byte[] thumb(Bitmap picture) {
        Bitmap small = Bitmap.createScaledBitmap(picture, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
