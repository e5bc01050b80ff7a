/*
 * Shows a photo named by the "imagePath" intent extra, lets the user rotate and crop it, sends the
 * crop for text recognition and, on request, translates the recognized text. onCreate decodes the
 * file, turns it upright from its EXIF orientation and hands it to the crop view. The recognize
 * button uploads the scaled crop and, when text comes back, opens the translation panel with that
 * text. The translate button sends whatever is in the source field, so recognition normally runs
 * first. Both requests go through OkHttp's enqueue, so results reach the views only through
 * runOnUiThread.
 */
package com.aldevik.translator.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldevik.translator.R;
import com.aldevik.translator.data.TranslationClient;
import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.util.BitmapUtil;
import com.aldevik.translator.util.ClickFeedbackUtil;
import com.aldevik.translator.util.LanguageUtil;
import com.aldevik.translator.util.LogUtil;
import com.aldevik.translator.util.ToastUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CropImageActivity extends AppCompatActivity {
    @BindView(R.id.tb_backBtn)
    TextView backBtn;

    @BindView(R.id.recognizeBtn)
    TextView recognizeBtn;

    @BindView(R.id.tb_title)
    TextView tranWayText;

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    @BindView(R.id.translateLayer)
    LinearLayout translateLayer;

    @BindView(R.id.translateBtn)
    TextView translateBtn;

    @BindView(R.id.cancelBtn)
    TextView cancelBtn;

    @BindView(R.id.fromText)
    EditText fromText;

    @BindView(R.id.toText)
    EditText toText;

    /**
     * Language codes and engine are read from this at each click rather than cached in onCreate,
     * so a settings change is used by the next request.
     */
    UserPreferences userCacheData;

    /**
     * The image currently on screen; each rotation replaces it with the result of
     * BitmapUtil.rotateBitmap and sets it on the crop view again, so the crop is taken from the
     * orientation the user sees.
     */
    Bitmap bitmap;

    private ToastUtil toastUtil;

    /**
     * Written in the OkHttp callback and read inside the runOnUiThread runnable posted right
     * after, which is why it is a field and not a local.
     */
    private String tranResultStr = "";

    /**
     * Holds the latest recognition result; an empty string counts as "nothing recognized" and
     * shows a retake hint instead of the panel.
     */
    private String ocrResultStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // The layout brings its own back button and title (tb_ ids), so the action bar is hidden.
        getSupportActionBar().hide();
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every @BindView field is null until then.
        ButterKnife.bind(this);

        userCacheData = new UserPreferences(this);
        String fromLng = userCacheData.getFromLng();
        String toLng = userCacheData.getToLng();
        // The title shows the pair as "source name -> target name", built from the stored language
        // codes.
        tranWayText.setText(LanguageUtil.getLanguageName(fromLng) + " -> " + LanguageUtil.getLanguageName(toLng));
        toastUtil = new ToastUtil(CropImageActivity.this);

        String imagePath = getIntent().getStringExtra("imagePath");

        if(!imagePath.isEmpty()) {
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
                // If reading EXIF throws, control jumps to the catch before setImageBitmap, so
                // nothing is shown even when decoding worked.
                ExifInterface ei = new ExifInterface(imagePath);
                // -1 is returned when the tag is absent; no case then matches and the decoded
                // bitmap is used as is, as for ORIENTATION_NORMAL and the mirrored values.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

                // Rotate the image upright according to its EXIF orientation
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = BitmapUtil.rotateBitmap(bitmap, 90.0F);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = BitmapUtil.rotateBitmap(bitmap, 180.0F);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = BitmapUtil.rotateBitmap(bitmap, 270.0F);
                        break;
                }

                cropImageView.setImageBitmap(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.error("CropImage", ex.toString());
                toastUtil.showLong("图片加载失败，请返回后再试一下");
            }
        }
        else {
            toastUtil.showLong("读取图片失败,请返回后再试一下");
        }
    }

    /**
     * Every id listed here is routed to this one method, and the switch picks the action; a new
     * button needs its id both in this list and in a case below.
     */
    @OnClick({R.id.cancelBtn, R.id.recognizeBtn
            , R.id.rotateRightBtn, R.id.tb_backBtn
            , R.id.translateBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tb_backBtn:
                finish();
                break;
            case R.id.rotateRightBtn:
                // Each press turns the current bitmap by another 90 degrees, so four presses bring
                // it back to the starting orientation.
                bitmap = BitmapUtil.rotateBitmap(bitmap, 90.0F);
                cropImageView.setImageBitmap(bitmap);
                break;
            case R.id.recognizeBtn:
                toastUtil.showLong("图片识别君正在努力识别，请稍候");
                // Both fields are emptied first so text from an earlier image is not left on
                // screen while the new request is in flight.
                fromText.setText("");
                toText.setText("");
                // Only the cropped area is sent, shrunk with scale factor 0.5; only the source
                // language goes along, as recognition needs no target.
                Bitmap scaleImg = BitmapUtil.scaleBitmap(cropImageView.getCroppedImage(), 0.5f);
                TranslationClient.requestPhotoTranslation(userCacheData.getFromLng(), scaleImg).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        toastUtil.showLong("图片识别君出了点问题，请再试一下");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // If reading the body throws, the catch below shows the same error
                            // toast as a network failure.
                            ocrResultStr = TranslationClient.readBody(response);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a non-empty result opens the panel; otherwise the panel
                                    // keeps its state and a retake hint is shown.
                                    if (!ocrResultStr.isEmpty()) {
                                        translateLayer.setVisibility(View.VISIBLE);
                                        fromText.setText(ocrResultStr);
                                    } else {
                                        toastUtil.showLong("您选择的图片可能不够清晰，图片识别君尽力了，请重新拍一张吧~");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toastUtil.showLong("图片识别君出了点问题，请再试一下");
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.translateBtn:
                ClickFeedbackUtil.playClickFeedback(CropImageActivity.this, view);
                toText.setText("");
                String fromLng = userCacheData.getFromLng();
                String toLng = userCacheData.getToLng();
                // The text is taken from the field, so any edits the user made to the recognized
                // text are what gets translated.
                String text = fromText.getText().toString();
                // Final so the anonymous callback can capture it; it is passed to parseResult so
                // the response is read the way the requested engine formats it.
                final int translateWay = userCacheData.getTranEngine();

                TranslationClient.requestTranslation(fromLng, toLng, text, translateWay).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        toastUtil.showLong("抱歉，后台君可能开小差了，请再给它一次机会");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            tranResultStr = TranslationClient.parseResult(response, translateWay);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread because OkHttp calls onResponse on a
                                    // background thread and views may only change on the main one.
                                    toText.setText(tranResultStr);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toastUtil.showLong("抱歉，翻译失败，请再试一次");
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.cancelBtn:
                // Only hides the panel; both text fields keep their contents until the next
                // recognize clears them.
                translateLayer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
