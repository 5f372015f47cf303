/*
 * Stores a static reference to itself in onCreate, reads the installed version name, and
 * configures the image loader once for the process. Session data (access token, user id, user bean
 * and level) live in static fields behind instance getters and setters, so they are shared
 * process-wide and lost when the process ends. getIsLogin reports a login only when both token and
 * user id are non-blank.
 */
package com.ixderia.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.ixderia.bean.UserKachaBean;
import com.ixderia.util.StringUtils;

public class GradewineApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static GradewineApplication application;
    private String versionName;
    /**
     * The strings start empty and user starts null; setters write these static fields, so every
     * caller reads the same values.
     */
    private static String accessToken = "";
    private static String userid = "";
    private static UserKachaBean user;
    private static String user_level="";

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        PackageManager pm = this.getPackageManager();
        try {
            // GET_CONFIGURATIONS is passed, but only versionName is read.
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // The version name is empty when the package lookup fails.
            versionName=pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName="";
        }
        initImageLoader(getApplicationContext());
    }

    /**
     * Must run before any ImageLoader use: 3 worker threads at lowered priority, newest requests
     * first, a 2 MB memory cache holding one size per image, up to 50 MB or 100 files on disk, and
     * 5 s connect and 30 s read timeouts.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static GradewineApplication getInstance() {
        return application;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        GradewineApplication.accessToken = accessToken;
    }

    public String getVersionName(){
        return versionName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        GradewineApplication.userid = userid;
    }

    public UserKachaBean getUser_2() {
        return user;
    }

    public void setUser(UserKachaBean user) {
        GradewineApplication.user = user;
    }
    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        GradewineApplication.user_level = user_level;
    }

    /**
     * A token of "abc" with an empty user id gives false.
     */
    public static boolean getIsLogin() {
        if (StringUtils.isBlank(accessToken) || StringUtils.isBlank(userid)) return false;
        return true;
    }
}
