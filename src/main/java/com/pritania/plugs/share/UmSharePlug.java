/*
 * Wraps the Umeng social and analytics SDK behind a lazily created singleton. preInit and init
 * register the app with Umeng under a channel label built as channel, then "_" and sub-channel
 * when present, and init also sets the WeChat and QQ keys and their file-provider authority. The
 * share methods open a share panel or post straight to QQ, each casting the context to Activity.
 * Shared state is the listener stored by the two share overloads, which shareQQImage reuses. The
 * static onActivityResult passes activity results on to UMShareAPI.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pritania.config.ConfigManager;
import com.pritania.util.AppUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.ChannelHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmSharePlug {

    private static volatile UmSharePlug _instance;
    /**
     * Listener from the latest share call. shareQQImage reads it without setting it, so it stays
     * null until one of the share overloads has run.
     */
    private UmShareListener mUmShareListener;


    /**
     * Copies of the last link share's arguments. Only the url overload of share writes them, and
     * they are read only while building its UMWeb.
     */
    private String mContent;
    private String mSubContent;
    private String mUrl;

    /**
     * Shares the link: content is its title, subContent its description.
     * The context must be an Activity, because it is cast for ShareAction. WeChat targets are
     * listed only when a WeChat app id is configured. Without one, only QQ and QZone are shown.
     */
    public void share(Context context, String url, String content, String subContent, UmShareListener umShareListener) {
        mUrl = url;
        mContent = content;
        mSubContent = subContent;
        mUmShareListener = umShareListener;
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(mContent);
        web.setDescription(mSubContent);

        if (!TextUtils.isEmpty(ConfigManager.getInstance().getWECHAT_APP_ID())) {
                new ShareAction((Activity) context).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(mUmShareListener)
                        .open();
        } else {
            new ShareAction((Activity) context).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
                    .setCallback(mUmShareListener)
                    .open();
        }

    }

    /**
     * Shares the configured share picture. With a WeChat app id, the panel depends on
     * AdConfig.OPEN_AD: false lists only WeChat friends and moments, true adds QZone and QQ.
     * Without an app id, only QZone and QQ are listed.
     */
    public void share(Context context,UmShareListener umShareListener) {
        UMImage umImage = new UMImage(context,ConfigManager.getInstance().getSHARE_PIC_RES_ID());
        mUmShareListener = umShareListener;

        if (!TextUtils.isEmpty(ConfigManager.getInstance().getWECHAT_APP_ID())) {
            if (!AdConfig.OPEN_AD) {
                new ShareAction((Activity) context).withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(mUmShareListener)
                        .open();
            } else {
                new ShareAction((Activity) context).withMedia(umImage)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(mUmShareListener)
                        .open();
            }
        } else {
            new ShareAction((Activity) context).withMedia(umImage)
                    .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
                    .setCallback(mUmShareListener)
                    .open();
        }

    }

    /**
     * Posts the share picture straight to QQ with share() rather than opening a panel. The
     * callback is whatever listener the last share call stored.
     */
    public void shareQQImage(Context context){

        UMImage umImage = new UMImage(context,ConfigManager.getInstance().getSHARE_PIC_RES_ID());
        new ShareAction((Activity) context).withMedia(umImage)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mUmShareListener)
                .share();
    }

    /**
     * Builds the channel label the same way as preInit, so both calls register the same channel.
     * WeChat and QQ get the same authority, the package name plus ".fileprovider".
     */
    public void init(Context context) {
        String channelValue = ChannelHelper.getChannel(context);
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context)))
            channelValue += "_" + ChannelHelper.getSubChannel(context);
        UMConfigure.init(context, ConfigManager.getInstance().getUMENG_ID(), channelValue, UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin(ConfigManager.getInstance().getWECHAT_APP_ID(), ConfigManager.getInstance().getWECHAT_APP_SECRET());
        PlatformConfig.setWXFileProvider(AppUtils.getPackageName(context) + ".fileprovider");

        PlatformConfig.setQQZone(ConfigManager.getInstance().getQQ_APP_ID(), ConfigManager.getInstance().getQQ_APP_KEY());
        PlatformConfig.setQQFileProvider(AppUtils.getPackageName(context) + ".fileprovider");

        // Page views are collected automatically, and SDK logging is switched off whatever the
        // debug flag is.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Static, so an Activity can forward its results without fetching the singleton. It only hands
     * the request code, result code and data to UMShareAPI for that context.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes only the Umeng app id and the channel label to UMConfigure.preInit. It sets no
     * platform keys; those come from init.
     */
    public void preInit(Context context) {
        String channelValue = ChannelHelper.getChannel(context);
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context)))
            channelValue += "_" + ChannelHelper.getSubChannel(context);
        UMConfigure.preInit(context, ConfigManager.getInstance().getUMENG_ID(), channelValue);
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private UmSharePlug() {
    }

    /**
     * Double-checked locking: the volatile _instance lets the unsynchronized first check see a
     * fully built object, and the check inside the lock stops two threads from each creating one.
     */
    public static UmSharePlug getInstance() {
        if (_instance == null) {
            synchronized (UmSharePlug.class) {
                if (_instance == null) {
                    _instance = new UmSharePlug();
                }
            }
        }
        return _instance;
    }
}
