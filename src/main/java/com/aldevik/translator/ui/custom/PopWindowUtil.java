/*
 * Shows a full-screen popup at the bottom with a photo option and a camera option, reports the
 * pick through an ICommonCallback code, and closes the popup through one static reference.
 */
package com.aldevik.translator.ui.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevik.translator.R;

public class PopWindowUtil {
    /**
     * Holds only the most recently shown popup, so dismiss closes that one; a popup shown earlier
     * and still open is no longer reachable from here.
     */
    private static PopupWindow mPopupWindow;

    public static void showPhotoChoose(final Context mContext, View mView, final ICommonCallback callback) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_show_photo, null);
        TextView photo = view.findViewById(R.id.photo_choose);
        TextView camera = view.findViewById(R.id.photo_camera_photo);
        // The root fills the screen, so a tap anywhere outside the option views closes the popup
        // without calling back.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.dismiss();
                // The popup is closed before the callback runs; code 1111 comes from the photo
                // view and 1112 from the camera view, and the callback's boolean result is
                // ignored.
                callback.callBack(mContext,null,1111);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.dismiss();
                callback.callBack(mContext,null,1112);
            }
        });

        view.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);// 设置点击返回按钮消失
        mPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);// 后两个参数为偏移位置
    }

    /**
     * Does nothing when no popup has been shown yet.
     */
    public static void dismiss() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }
}
