/*
 * Settings screen that shows the app version and routes taps to five actions: going back, opening
 * the speech settings screen, clearing history after confirmation, sharing a fixed text through a
 * chooser, and opening this app's page in a market app. ButterKnife wires the views and the click
 * handler in onCreate, so the bound fields can be used only after bind runs.
 */
package com.aldevik.translator.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldevik.translator.R;
import com.aldevik.translator.data.HistoryRepository;
import com.aldevik.translator.util.AppUtil;
import com.aldevik.translator.util.ToastUtil;

public class AppSettingActivity extends AppCompatActivity {

    @BindView(R.id.tb_backBtn)
    TextView backBtn;
    @BindView(R.id.ttsSetting)
    LinearLayout ttsSetting;
    @BindView(R.id.versiontextview)
    TextView versionText;

    /**
     * Created in onCreate and used by the clear-history and market-link handlers for long toasts.
     */
    ToastUtil toastUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        getSupportActionBar().hide();
        // Bind must come after setContentView, because the bound views are looked up in the
        // inflated layout, and versionText is used right after.
        ButterKnife.bind(this);
        String version = AppUtil.getVersionName(this);
        // An empty version name falls back to 1.0; for example "2.3" becomes "版本：V2.3".
        version = version.length() > 0 ? "版本：V" + version : "版本：V1.0" ;
        versionText.setText(version);
        toastUtil=new ToastUtil(this);
    }

    @OnClick({R.id.tb_backBtn, R.id.ttsSetting, R.id.clearHistory, R.id.share_me, R.id.evaluate_me})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tb_backBtn:
                finish();
                break;
            case R.id.ttsSetting:
                Intent intent=new Intent(this, TtsSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.clearHistory:

                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setTitle("警告");
                normalDialog.setMessage("确定要删除吗？");
                // History is cleared only on the positive button; HistoryRepository.initDatabase
                // reports success as a boolean, which picks the toast.
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(HistoryRepository.initDatabase()){
                                    toastUtil.showLong("清除成功");
                                }else{
                                    toastUtil.showLong("清除出错，请重试");
                                }
                            }
                        });
                // The negative button's handler is empty; the dialog still closes on the tap.
                normalDialog.setNegativeButton("不了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // 显示
                normalDialog.show();
                break;

            case R.id.share_me:
                Intent it=new Intent(Intent.ACTION_SEND);
                it.setType("text/plain");
                it.putExtra(android.content.Intent.EXTRA_TEXT,
                        "发现一个翻译神器，真的很好用~");
                startActivity(Intent.createChooser(it, "分享"));
                break;
            case R.id.evaluate_me:
                try
                {
                    // Opens the market listing for this package name; if no app handles the market
                    // scheme, startActivity throws and the catch shows a toast instead.
                    Intent aIntent = new  Intent("android.intent.action.VIEW",Uri.parse("market://details?id="+getPackageName()));
                    aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(aIntent);
                }
                catch(Exception e) {
                    toastUtil.showLong("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }


                break;
            default:
                break;
        }
    }
}
