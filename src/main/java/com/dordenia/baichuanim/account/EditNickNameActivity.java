/*
 * Lets the user change their nickname and avatar. Tapping the avatar opens a popup that either
 * picks a gallery image (request 2) or takes a photo into a cache file (request 1). Either result
 * goes to a crop screen that writes into the fixed cache file out (request 3), and a successful
 * crop marks that file as the new avatar and previews it. On submit, a new avatar is uploaded
 * first and the returned URL replaces photoUrl. modifyUserInfo then sends the nickname and photo
 * URL, and on success copies both into AccountManager and closes the screen.
 */
package com.dordenia.baichuanim.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMResourceUtil;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONObject;

public class EditNickNameActivity extends ActionbarActivity {

    @BindView(R.id.nickNameEdit)
    EditText nickNameEdit;
    @BindView(R.id.faceImage)
    RoundedImageView faceImage;
    /**
     * photoUrl and nickName start from the stored account values, so whichever one the user leaves
     * unchanged is sent back as it was.
     */
    String photoUrl;
    String nickName;
    /**
     * The crop destination is the same path for every crop, so each new crop overwrites the
     * previous one.
     */
    File out;
    /**
     * The camera's output file is restored from saved state in onCreate and written out in
     * onSaveInstanceState.
     */
    private File photoFile;
    /**
     * Stays null until a crop succeeds; onSubmit uses it to tell whether the avatar changed.
     */
    File newFaceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        ButterKnife.bind(this);
        photoUrl = AccountManager.getInstace().getPhotoUrl();
        nickName = AccountManager.getInstace().getNickName();

        out = KMResourceUtil.getExternalCacheDirFile(this, "face.jpg");
        // The camera may outlive this activity; the file it writes to comes back with the state.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        setTitle("修改信息");

        // Shows the stored avatar URL, with def_face passed as the default image.
        HttpClient.loadImageFitInside(faceImage, AccountManager.getInstace().getPhotoUrl(), R.drawable.def_face);

    }

    @OnClick(R.id.faceImage)
    public void onViewClicked() {
        final PopupMenu popupMenu = new PopupMenu(this, faceImage);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_photo, popupMenu.getMenu());
        //设置监听器
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_pick) {
                    Intent pickIntent = KMResourceUtil.createPickPhotoIntent();
                    startActivityForResult(pickIntent, 2);
                } else if (item.getItemId() == R.id.action_take) {
                    // The path is set before the camera starts so onActivityResult can find the
                    // photo under request code 1.
                    photoFile = KMResourceUtil.getExternalCacheDirFile(EditNickNameActivity.this, "photo.jpg");
                    Intent takeIntent = KMResourceUtil.createTakePhotoIntent(photoFile);
                    startActivityForResult(takeIntent, 1);
                }
                // Returns true for every item, so the popup treats any click as handled.
                return true;
            }
        });
        popupMenu.show();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would have a null photoFile when the camera result
        // for request 1 arrives.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Depends on photoFile being set by the menu handler or restored in onCreate.
            Uri uri = Uri.fromFile(photoFile);
            Intent cropIntent = KMResourceUtil.createCropPhotoIntent(uri, out);
            startActivityForResult(cropIntent, 3);
        }
        //相册选择
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // A gallery result carries the chosen image's URI in the intent data.
            Uri uri = data.getData();
            Intent cropIntent = KMResourceUtil.createCropPhotoIntent(uri, out);
            startActivityForResult(cropIntent, 3);
        }
        //裁剪完成
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // The avatar counts as changed only after the crop step; a cancelled crop leaves
            // newFaceFile and the preview unchanged.
            newFaceFile = out;
            // Because out always has the same path, Picasso would otherwise show its cached copy
            // of the previous crop.
            Picasso.with(this).invalidate(newFaceFile);
            Picasso.with(this).load(newFaceFile).fit().into(faceImage);
        }

    }

    @OnClick(R.id.submit)
    void onSubmit() {

        // A whitespace-only nickname counts as empty. If the avatar is also unchanged, nothing is
        // sent.
        if (TextUtils.isEmpty(nickNameEdit.getText().toString().trim()) && newFaceFile == null) {
            ToastUtils.showToast(this, "未做任何修改");
            return;
        }

        if (!TextUtils.isEmpty(nickNameEdit.getText().toString().trim())) {
            // For example, "  Amy " becomes "Amy". An empty field keeps the stored nickname.
            nickName = nickNameEdit.getText().toString().trim();
        }

        if (newFaceFile != null) {
            // The server stores a URL, not a file, so the upload must finish before modifyUserInfo
            // runs with the new URL.
            HttpClient.getInstance().uploadFile(this, newFaceFile, new HttpClient.FileUploadCallback() {
                @Override
                public void onComplete(String url) {
                    photoUrl = url;
                    modifyUserInfo();
                }

                @Override
                public void onFail(Exception ex, String info) {
                    // On upload failure modifyUserInfo is not called, so the nickname is not saved
                    // either.
                    ToastUtils.showToast(EditNickNameActivity.this, String.format("%s", info));
                }
            });
        } else {
            modifyUserInfo();
        }

    }

    /**
     * Reads the nickName and photoUrl fields at call time, so onSubmit must update them first.
     */
    void modifyUserInfo() {
        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();
        HttpClient.getInstance().modifyUserInfo(this, nickName, photoUrl, new HttpClient.HttpJsonRequestWrapper() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showToast(EditNickNameActivity.this, jsonObject.optString("info"));
                // Local account data is updated only after the server accepts the change, keeping
                // the two in step.
                AccountManager.getInstace().setNickName(nickName);
                AccountManager.getInstace().setPhotoUrl(photoUrl);
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                progressHUD.dismiss();
            }
        });
    }
}
