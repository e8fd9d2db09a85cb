/*
 * Shows a non-cancellable dialog listing denied permissions by readable name. Its confirm button
 * opens the system settings page through the library's SettingService, and cancel ends that
 * request.
 */
package com.zallador.utils.perimission;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * Offers the app's settings page when permissions were denied for good.
 */
public class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(List<String> permissions) {
        List<String> names = Permission.transformText(mContext, permissions);
        // Built before the dialog and captured by both button lambdas, so each button acts on the
        // same settings request.
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        // mContext is used as the dialog's context, so it must be able to show a dialog.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("权限提示")
                .setMessage("以下权限已被拒绝，请在设置中开启：\n" + TextUtils.join("\n", names))
                .setPositiveButton("去设置", (dialog, which) -> settingService.execute())
                .setNegativeButton("取消", (dialog, which) -> settingService.cancel())
                .show();
    }
}
