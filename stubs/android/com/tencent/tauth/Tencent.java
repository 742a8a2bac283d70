// Stand-in for the QQ sign-in library: QQ is not available here, so sign-in and shares report an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Error code reported when the QQ app cannot be reached. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE = "QQ 不可用：本设备无法使用 QQ 登录和分享。";

    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private boolean sessionValid;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        reportUnavailable(listener, "login");
        return 0;
    }

    public void logout(Context context) {
        sessionValid = false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportUnavailable(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportUnavailable(listener, "shareToQzone");
    }

    /** No QQ activity is ever started, so there is never a result to hand over. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void reportUnavailable(IUiListener listener, String action) {
        if (listener == null) return;
        String detail = action + (permissionGranted ? "" : " (permission not granted)");
        final UiError error = new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, detail);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
