/*
 * Lets the user submit a real-name verification either as an individual (name and ID number) or as
 * an organisation (one photo). The two tab buttons switch which input frame is shown and set
 * currMode, which onSubmit reads to choose the personal or the company path. The photo comes from
 * the camera or the gallery through a context menu. It is compressed, and its file is kept in
 * photoFile, which also survives instance-state saving. The company path uploads that file first
 * and passes the returned url to a second request. On success, either path calls clear on
 * AccountManager, returns RESULT_OK and finishes.
 */
package com.dordenia.baichuanim.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMResourceUtil;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.dordenia.baichuanim.utils.compressor.Compressor;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONObject;

/*
  实名认证
 */
public class AuthenticationActivity extends AppCompatActivity {

    @BindView(R.id.frame1) View frame1;//个人认证框
    @BindView(R.id.frame2) View frame2;//机构认证框

    @BindView(R.id.leftbt) View leftBt;//左边按钮（个人）
    @BindView(R.id.rightbt) View rightBt;//右边按钮（机构）

    @BindView(R.id.lefticon) ImageView leftIcon;//左边图标（个人）
    @BindView(R.id.righticon) ImageView rightIcon;//右边图标（机构）

    @BindView(R.id.lefttext) TextView leftText;//左边文字（个人）
    @BindView(R.id.righttext) TextView righrText;//右边文字（机构）

    @BindView(R.id.photoimage) ImageView photoImageView;//照片
    @BindView(com.alibaba.mobileim.R.id.name) EditText nameET;//姓名
    @BindView(R.id.idcard) EditText idcardET;//身份证

    /**
     * Mode values held in currMode; onSubmit switches on exactly these two, so a new mode also
     * needs a new case there.
     */
    private final static int m_个人 = 1;
    private final static int m_机构 = 2;

    private int currMode = m_个人;

    /**
     * Background of the selected tab button, while colorUnsel is the other tab's background; the
     * two click handlers always apply them as a pair.
     */
    private final static int colorSel = 0xFF444345;
    private final static int colorUnsel = 0xFF353436;//按钮颜色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        // Runs the left-tab handler once so that the visible frame, the tab colours and currMode
        // start out consistent with personal mode.
        onLeftButtonClicked();//初始为个人认证
        // The camera may outlive this activity; the file it writes to comes back with the state.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }

        // The context menu is attached to the root view so that onTakePhoto can open it from code;
        // its items come from menu_photo in onCreateContextMenu.
        registerForContextMenu(findViewById(R.id.main));
    }

    @OnClick(R.id.leftbt)
    void onLeftButtonClicked() {
        frame1.setVisibility(View.VISIBLE);
        frame2.setVisibility(View.GONE);

        leftBt.setBackgroundColor(colorSel);//个人按钮背景颜色改变
        leftIcon.setImageResource(R.drawable.persauth_sel);//加载图标
        leftText.setTextColor(Color.WHITE);//个人文字白色

        rightBt.setBackgroundColor(colorUnsel);//机构按钮背景颜色改变
        rightIcon.setImageResource(R.drawable.copauth_unsel);//加载图标
        righrText.setTextColor(0xFF505050);//机构文字深灰色
        // Must stay in step with the visible frame, because onSubmit decides what to send from
        // this value alone.
        currMode = m_个人;
    }

    @OnClick(R.id.rightbt)
    void onRightButtonClicked() {
        frame1.setVisibility(View.GONE);
        frame2.setVisibility(View.VISIBLE);

        leftBt.setBackgroundColor(colorUnsel);//个人按钮背景颜色改变
        leftIcon.setImageResource(R.drawable.persauth_unsel);//加载图标
        leftText.setTextColor(0xFF505050);//个人文字深灰色

        rightBt.setBackgroundColor(colorSel);//机构按钮背景颜色改变
        rightIcon.setImageResource(R.drawable.copauth_sel);//加载图标
        righrText.setTextColor(Color.WHITE);//机构文字白色
        currMode = m_机构;
    }

    //拍照
    @OnClick(R.id.addphoto)
    void onTakePhoto() {
        // Opens the pick/take menu; the user's choice arrives in onContextItemSelected.
        openContextMenu(findViewById(R.id.main));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_photo, menu);
    }

    /**
     * Photo for the organisation submission. It is set to the camera target file or to the gallery
     * file's path, and is then replaced by compressImage's output. It is null until a photo is
     * chosen, and onSubmitC checks it before uploading.
     */
    private File photoFile;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Request code 2 means a gallery pick and 1 means the camera; onActivityResult tells the
        // two results apart only by these codes.
        if (item.getItemId() == R.id.action_pick) {
            Intent pickImageIntent = KMResourceUtil.createPickPhotoIntent();
            startActivityForResult(pickImageIntent, 2);
        } else if (item.getItemId() == R.id.action_take){
            // The camera writes into this fixed cache file, so each new capture overwrites the
            // previous one. The path must be set before the intent starts, because the camera
            // branch of onActivityResult never reads the returned intent.
            photoFile = KMResourceUtil.getExternalCacheDirFile(this, "photo.jpg");
            Intent takePhotoIntent = KMResourceUtil.createTakePhotoIntent(photoFile);
            startActivityForResult(takePhotoIntent, 1);
        }
        // Returns true for every item, including one that matches neither id and so does nothing.
        return true;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the camera target file if the activity is recreated
        // while the camera is open.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through both checks and leave the preview as it was.
        if (resultCode == RESULT_OK && requestCode == 1) {
            //camera
            compressImage(photoFile);
            // Loads photoFile after compressImage has reassigned it, so the preview shows the
            // compressed file.
            Picasso.with(this).load(photoFile).fit().into(photoImageView);
        }
        if (resultCode == RESULT_OK && requestCode == 2) {
            //pick
            photoFile = new File(KMResourceUtil.getImageAbsolutePath(this, data.getData()));
            compressImage(photoFile);
            Picasso.with(this).load(photoFile).fit().into(photoImageView);
        }
    }

    void compressImage(File image){
        // Builds a compressor that writes into the "compress" directory of the external cache, and
        // reassigns photoFile to the file it returns. Later steps therefore use that result rather
        // than the input image.
        photoFile = new Compressor.Builder(this)
                .setMaxWidth(3072)
                .setMaxHeight(3072)
                .setQuality(85)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(KMResourceUtil.getAndCreateExternalCacheDir(this, "compress"))
                .build()
                .compressToFile(image);
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        // A currMode value outside these two cases submits nothing.
        switch (currMode) {
            case m_个人:
                onSubmitP();
                break;
            case m_机构:
                onSubmitC();
                break;
        }
    }

    private void onSubmitP() {
        String name = nameET.getText().toString();//真实姓名
        String idcard = idcardET.getText().toString();//身份证号
        // Only emptiness is checked, so a value made only of spaces passes.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            ToastUtils.showToast(this, "信息未填写完整");
            return;
        }
        KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        // The progress dialog closes in onComplete; onSuccess then shows the server's info text
        // and closes the screen with RESULT_OK.
        HttpClient.getInstance().realName(this, name, idcard, new HttpClient.HttpJsonRequestWrapper(){
            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showToast(AuthenticationActivity.this, jsonObject.optString("info"));
                AccountManager.getInstace().clear();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void onSubmitC() {
        // A missing file, or one of 10 bytes or fewer, counts as no photo and stops the submission
        // here.
        if (photoFile == null || !photoFile.exists() || photoFile.length() <= 10) {
            ToastUtils.showToast(this, "请先添加营业执照");
            return;
        }
        KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().uploadFilePrivate(this, photoFile, new HttpClient.FileUploadCallback(){
            @Override
            public void onComplete(String data) {
                // The upload's dialog is closed before realNameCompany opens its own. The response
                // body is then parsed as JSON and its "url" is passed on; a parse failure shows a
                // generic toast and sends nothing further.
                progressHUD.dismiss();
                try {
                    JSONObject datajson = new JSONObject(data);
                    realNameCompany(datajson.optString("url"));

                } catch (Exception e) {
                    ToastUtils.showToast(AuthenticationActivity.this, "异常");
                }
            }
            @Override
            public void onFail(Exception exc, String failInfo) {
                progressHUD.dismiss();
                ToastUtils.showToast(AuthenticationActivity.this, String.format("%s",failInfo));
            }
        });
    }
    
    /**
     * Second step of the organisation path: sends the uploaded image url for verification and, on
     * success, finishes the same way as the personal path.
     */
    private void realNameCompany(String picUrl) {
        KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().realNameCompany(this, picUrl, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showToast(AuthenticationActivity.this, jsonObject.optString("info"));
                AccountManager.getInstace().clear();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
