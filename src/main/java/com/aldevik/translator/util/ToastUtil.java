package com.aldevik.translator.util;

import android.content.Context;
import android.widget.Toast;

/**
 * All fields are static, so every instance shares one Toast and the application context of the
 * latest constructor call (an activity's own context would outlive the activity).
 */
public class ToastUtil  {
    private static Toast toast = null;
    private static Context mContext;
    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;

    public ToastUtil(Context context){
        mContext = context.getApplicationContext();
    }


    public void showLong(String s){
        if(toast==null){
            toast = Toast.makeText(mContext, s, Toast.LENGTH_LONG);
            toast.show();
            oneTime = System.currentTimeMillis();
        }else{
            twoTime = System.currentTimeMillis();
            // Same text re-shows the existing toast; new text replaces it in place. s must not be
            // null once a toast exists.
            toast.setDuration(Toast.LENGTH_LONG);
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
     * Same logic and same Toast as showLong, shown for the short duration.
     */
    public void showShort(String s){
        if(toast==null){
            toast=Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        }else {
            twoTime = System.currentTimeMillis();
            toast.setDuration(Toast.LENGTH_SHORT);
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
