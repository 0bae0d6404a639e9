/*
 * Opens share pickers and sends web pages or pictures to WeChat, QQ and QZone. The two show
 * methods only connect dialog taps to the caller's callbacks, and the caller then picks which send
 * method to run. The WeChat methods build an SDK request and pass it to the app-wide wxapi held by
 * MyApplication, or show a toast when WeChat is not installed. The QQ and QZone methods fill
 * ShareSDK parameters, attach a result listener to the platform and share; success goes to the
 * optional finish callbacks, while errors and cancels end in toasts or nothing.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.dordario.guild.core.MyApplication;
import com.dordario.guild.core.view.dialog.ShareDialog;
import com.dordario.guild.core.view.dialog.SpaceShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

public class ShareUtils {

    /**
     * Tap callbacks for the share dialogs take no arguments, so the caller must already hold
     * whatever it wants to share.
     */
    public interface onShareWeChatFriendListener {
        void onWeChatFriend();
    }

    public interface onShareWeChatSpaceListener {
        void onWeChatSpace();
    }

    public interface onShareQQListener {
        void onQQ();
    }

    public interface onShareQzoneListener {
        void onQzone();
    }

    /**
     * Called only when a QQ share completes; errors and cancels never reach it.
     */
    public interface onShareQQFinish {
        void onFinish();
    }

    /**
     * Called only when a QZone share completes.
     */
    public interface onShareQzoneFinish {
        void onQzoneFinish();
    }

    /**
     * Shows the share dialog and forwards each of its three item taps to the matching callback.
     * All three callbacks must be non-null, because each tap calls its callback without a check.
     */
    public static void showShareDialog(Context mContext, ShareUtils.onShareQQListener onShareQQListener, ShareUtils.onShareWeChatFriendListener onShareWeChatFriendListener, ShareUtils.onShareWeChatSpaceListener onShareWeChatSpaceListener) {
        final ShareDialog shareDialog = ShareDialog.show(mContext, true);
        shareDialog.setQQClickListener(new ShareDialog.OnQQClickListener() {
            @Override
            public void onItemClick(View v) {
                onShareQQListener.onQQ();
            }
        });
        shareDialog.setWeChatFriendClickListener(new ShareDialog.OnWeChatFriendClickListener() {
            @Override
            public void onItemClick(View v) {
                onShareWeChatFriendListener.onWeChatFriend();
            }
        });
        shareDialog.setWeChatSpaceClickListener(new ShareDialog.OnWeChatSpaceClickListener() {
            @Override
            public void onItemClick(View v) {
                onShareWeChatSpaceListener.onWeChatSpace();
            }
        });
    }

    /**
     * Two-choice version of showShareDialog; the dialog's QQ item is routed to the QZone callback,
     * so QZone is what this picker offers.
     */
    public static void showShareSpaceDialog(Context mContext, ShareUtils.onShareQzoneListener onShareQzoneListener, ShareUtils.onShareWeChatSpaceListener onShareWeChatSpaceListener) {
        final SpaceShareDialog shareDialog = SpaceShareDialog.show(mContext, true);
        shareDialog.setQQClickListener(new SpaceShareDialog.OnQQClickListener() {
            @Override
            public void onItemClick(View v) {
                onShareQzoneListener.onQzone();
            }
        });
        shareDialog.setWeChatSpaceClickListener(new SpaceShareDialog.OnWeChatSpaceClickListener() {
            @Override
            public void onItemClick(View v) {
                onShareWeChatSpaceListener.onWeChatSpace();
            }
        });
    }


    /**
     * toShare is copied into req.scene unchanged, so these must match the SDK scene codes: 0 sends
     * to a chat, 1 to moments.
     */
    public static final int SHARE_TO_WX_FRIEND = 0;
    public static final int SHARE_TO_WX_SPACE = 1;


    /**
     * Shares a link card: url is the target page, title and description appear on the card, and
     * drawable is a resource id whose image becomes the thumbnail.
     */
    public static void sharePageToWx(Context context, String url, String title, String description, int drawable, int toShare) {
        // The install check comes first, so nothing is decoded when WeChat is absent; the else
        // branch only shows a toast.
        boolean isInstallWeiXin = MyApplication.getInstance().wxapi.isWXAppInstalled();
        if (isInstallWeiXin) {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = url; // url 为分享的网页地址
            WXMediaMessage msg = new WXMediaMessage(webPageObject);

            msg.title = title; // 标题
            msg.description = description; // description 为描述
            final int WX_THUMB_SIZE = 120;
            // logo
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawable);
            // The thumbnail is always forced to 120 by 120 pixels, so a 300 by 150 logo is
            // squashed to a square; filtering smooths the scaling.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
            // thumbData carries the thumbnail as the bytes produced by Utils.Bitmap2Bytes.
            msg.thumbData = Utils.Bitmap2Bytes(thumbBmp);

            bmp.recycle(); // 在给thumbData赋值后立即释放资源
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ""; // 用于唯一标示一个请求(可自定义)
            req.message = msg;
            req.scene = toShare;
            MyApplication.getInstance().wxapi.sendReq(req);
        } else {
            ToastUtils.getInstance().toast("请先安装微信");
        }
    }

    //分享图片；1代表显示朋友圈
    public static void sharePictureToWx(Context context, int drawable, int toShare) {
        // Sends the full decoded bitmap as the image and a 100 by 100 copy as the preview; toShare
        // chooses chat or moments as in sharePageToWx.
        boolean isInstallWeiXin = MyApplication.getInstance().wxapi.isWXAppInstalled();
        if (isInstallWeiXin) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawable);
            WXImageObject wxImageObject = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImageObject;
            // 设置预览图
            Bitmap scaleedBitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            msg.thumbData = Utils.Bitmap2Bytes(scaleedBitmap);
            // Only the scaled copy is recycled once its bytes are taken; bmp stays in use as the
            // image object's content.
            scaleedBitmap.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = toShare;
            if (MyApplication.getInstance().wxapi != null) {
                MyApplication.getInstance().wxapi.sendReq(req);
            }
        } else {
            ToastUtils.getInstance().toast("请先安装微信");
        }
    }


    /**
     * Shares a link to QQ through ShareSDK; drawableUrl is a network image address rather than a
     * resource id, and url becomes the link behind the title.
     */
    public static void sharePageToQQ(String url, String title, String drawableUrl, String description, final onShareQQFinish onShareQQFinish) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(description);
        sp.setImageUrl(drawableUrl);
        sp.setTitleUrl(url);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The listener is attached before share(sp), so it is in place when the result comes back.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // onShareQQFinish is optional; with null, a successful share ends silently.
                if (onShareQQFinish != null) {
                    onShareQQFinish.onFinish();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // An error is logged and a failure toast shown; onFinish is not called.
                Log.e("", "onError: " + throwable.getMessage());
                ToastUtils.getInstance().toast("失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.getInstance().toast("取消");
            }
        });
        qq.share(sp);
    }

    /**
     * Follows the same flow as sharePageToQQ but for QZone, adding the site name and site address
     * fields; a cancel is ignored with no toast.
     */
    public static void sharePageToQZone(String url, String title, String drawableUrl, String description, final onShareQzoneFinish onShareQzoneFinish) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);//标题
        sp.setText(description);//内容
        sp.setImageUrl(drawableUrl);//网络图片
        sp.setTitleUrl(url);// 标题的超链接
        sp.setSite("发布分享的网站名称");
        sp.setSiteUrl("发布分享网站的地址");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap hashMap) {
                if (onShareQzoneFinish != null) {
                    onShareQzoneFinish.onQzoneFinish();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.getInstance().toast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }
}
