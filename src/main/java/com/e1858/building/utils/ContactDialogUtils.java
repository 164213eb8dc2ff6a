package com.e1858.building.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Items the worker cannot change, such as the service information: tells the worker to contact
 * customer service to change them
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
