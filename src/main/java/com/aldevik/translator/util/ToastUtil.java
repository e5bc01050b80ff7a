package com.aldevik.translator.util;

import android.content.Context;
import android.widget.Toast;

/**
 * All fields are static, so every instance shares one Toast and the context given by the latest
 * constructor call.
 */
public class ToastUtil  {
    private static Toast toast = null;
    private static Context mContext;
    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;

    public ToastUtil(Context context){
        mContext = context;
    }


    public void showLong(String s){
        if(toast==null){
            toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        }else{
            twoTime = System.currentTimeMillis();
            // Same text re-shows the existing toast; new text replaces it in place. s must not be
            // null once a toast exists.
            if(s.equals(oldMsg)){
                if(twoTime-oneTime>0){
                    toast.show();
                }
            }else{
                oldMsg = s;
                toast.setText(s);
                toast.show();
            }
        }
        oneTime=twoTime;
    }

    /**
     * Same logic and same Toast as showLong.
     */
    public void showShort(String s){
        if(toast==null){
            toast=Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        }else {
            twoTime = System.currentTimeMillis();
            if(s.equals(oldMsg)){
                if(twoTime - oneTime >0){
                    toast.show();
                }
            }else{
                oldMsg = s;
                toast.setText(s);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
}
