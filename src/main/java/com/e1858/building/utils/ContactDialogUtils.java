package com.e1858.building.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 服务信息等不能自行修改的项目：提示联系客服修改
 */
public class ContactDialogUtils {

    private ContactDialogUtils() {
    }

    public static void showContactDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title("提示")
                .content("该信息不能自行修改，如需修改请联系客服")
                .positiveText("我知道了")
                .show();
    }
}
