/*
 * Lets a signed-in user view and change their avatar, nickname and gender, open the password
 * screen, or log out, starting from a user record passed in the launching intent. Avatar changes
 * run as a chain of activity results: a gallery pick or a camera shot goes to the system crop
 * action, and the crop result starts a multipart upload of the cropped file. The fields
 * protraitPath, origUri and cropUri carry file locations between these steps, so each step relies
 * on the one before it having set them. Gender is saved straight from a dialog, while the nickname
 * comes back from a separate editing screen.
 */
package com.quararen.yum.kd358e.module.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.LoginBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EditUserInfoActivity extends BackActivity implements EasyPermissions.PermissionCallbacks {
    // 输出的头像尺寸
    private static final int CROP = 200;
    /**
     * Request codes for startActivityForResult, which onActivityResult routes on: BYCROP marks the
     * gallery pick, BYCAMERA the camera shot, BYSDCARD the finished crop, and NICKNAME the
     * nickname screen.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;
    public static final int REQUEST_CODE_NICKNAME = 3;
    /**
     * User record read from the "mInfo" extra. It is null when the extra is missing or unreadable,
     * and the screen then redirects to login. A returned nickname updates it in place.
     */
    private LoginBean.DataBean mInfo;
    /*主界面数据控件*/
    CircleImageView mIvAvatar;
    /**
     * These view fields, together with mIvAvatar above, are assigned by
     * EditUserInfoActivity_ViewBinding and cleared again by its unbind.
     */
    TextView mIvNickName;
    TextView mIvSex;
    LinearLayout mLyResetPwd;
    View mBtnLogout;
    //===end
    /*头像图片*/
    private String protraitPath;
    /**
     * Permission request code for the camera. It shares the value 3 with REQUEST_CODE_NICKNAME but
     * is used only with EasyPermissions, not with activity results.
     */
    private static final int RC_CAMERA_PERM = 3;
    /**
     * Directory for camera and crop files. File names are appended to it by plain concatenation,
     * so any separator must already be at its end.
     */
    private static final String FILE_SAVEPATH = Const.DEFAULT_SAVE_IMAGE_PATH;
    /*原始地址*/
    private Uri origUri;
    /*裁剪地址*/
    private Uri cropUri;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("修改用户");
        try {
            // Any failure while reading the extra, including intents with no extras at all, is
            // caught and leaves mInfo null, so fillUi can send the user to login.
            mInfo = (LoginBean.DataBean) getIntent().getExtras().getSerializable("mInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillUi();
    }

    /**
     * Shows the avatar, nickname and gender from mInfo. Gender code 1 is shown as 男 and any other
     * value as 女. Without a user record it opens the login screen and closes this one.
     */
    private void fillUi() {
        if (mInfo != null) {
            Glide.with(this).load(StringUtils.fullUrl(mInfo.getUserinfo().getAvatar())).into(mIvAvatar);
            mIvNickName.setText(mInfo.getUserinfo().getNickname());
            mIvSex.setText(mInfo.getUserinfo().getGender() == 1 ? "男" : "女");
        } else {//没有登录 则跳转到登录
            LoginActivity.show(this);
            EditUserInfoActivity.this.finish();
        }
    }

    public void onClick(View view) {
        // One handler serves all five clickable views, which the binding wires to this method, and
        // it dispatches on the view id.
        switch (view.getId()) {
            case R.id.ly_headView:
                handleEditFace();
                break;
            case R.id.ly_nick:
                Intent intent = new Intent(getContext(), EditNickNameActivity.class);
                // The current nickname is passed under "nickname", and the edited value comes back
                // as "newnickname" in onActivityResult.
                intent.putExtra("nickname", mInfo.getUserinfo().getNickname());
                startActivityForResult(intent, REQUEST_CODE_NICKNAME);
                break;
            case R.id.ly_sex:
                handleEditSex();
                break;
            case R.id.ly_reset_pwd:
                startActivity(new Intent(getContext(), EditPasswordActivity.class));
                break;
            case R.id.btn_logout:
                // The runnable given to AccountHelper.logout shows the success toast and closes
                // this screen.
                AccountHelper.logout(mBtnLogout, new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.showToast(getString(R.string.tip_logout_success));
                        finish();
                    }
                });
                break;

        }
    }

    //选择修改头像
    private void handleEditFace() {
        // Option 0 of the choose_upload_type list opens the gallery. Every other option goes
        // through the camera permission check first.
        DialogHelper.getSelectDialog(this, getResources().getStringArray(R.array.choose_upload_type), "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    startImagePick();
                } else {
                    requestCamera();
                }
            }
        }).show();
    }

    //修改用户性别
    private void handleEditSex() {
        // Sends the chosen list index to the server as a string, along with the fixed value "358".
        // Only when the response code is 1 does the label change and a user-info broadcast go out,
        // so other screens can refresh; otherwise the server's message is shown. Index 1 is shown
        // as 男 and any other index as 女, matching fillUi.
        DialogHelper.getSelectDialog(this, getResources().getStringArray(R.array.choose_sex), "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int selectPosition) {
                String position = String.valueOf(selectPosition);
                // The request runs on the io scheduler and its result arrives on the main thread,
                // so the consumers can touch views and show toasts directly.
                Network.getAccountApi()
                        .onEditSex(position, "358")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) throws Exception {

                                if (bean.getCode() == 1) {
                                    BaseApplication.showToast(getString(R.string.msg_submit_success));
                                    mIvSex.setText(selectPosition == 1 ? "男" : "女");
                                    UIHelper.sendBroCastUpdataUserInfo(EditUserInfoActivity.this);
                                } else {
                                    BaseApplication.showToast(bean.getMsg());

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                BaseApplication.showToast("请求数据发生异常");
                            }
                        });
            }
        }).show();
    }

    /**
     * 添加图片选择
     */
    private void startImagePick() {
        // The result returns under REQUEST_CODE_GETIMAGE_BYCROP, whose handler passes the picked
        // image's URI on to startActionCrop.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYCROP);
    }

    /**
     * 拍照获取图片
     */
    private void startActionCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getCameraTempFile sets origUri and protraitPath before the camera opens, so the photo is
        // written there and onActivityResult later crops origUri. If storage is not mounted it
        // returns null and the extra carries no location.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(cameraIntent, REQUEST_CODE_GETIMAGE_BYCAMERA);
    }

    /**
     * 选择图片裁剪
     *
     * @param output Uri
     */
    private void startActionCrop(Uri output) {

        // Asks the system crop action for a square 1:1 crop, scaled to CROP by CROP pixels (200 x
        // 200) and written as JPEG to the URI from getUploadTempFile. That call also repoints
        // protraitPath at the crop file, which is the file uploadImg later sends.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(output, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(output));
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true); //直接返回Bitmap
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // From API 24 the source may be a FileProvider content URI, so the crop app is granted
        // read access to it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The crop result comes back under REQUEST_CODE_GETIMAGE_BYSDCARD, which triggers the
        // upload.
        startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    /**
     * 用于裁剪后的图片Uri
     *
     * @param uri Original Uri
     * @return Uri
     */
    private Uri getUploadTempFile(Uri uri) {

        // Creates the save directory if needed and builds a name of the form
        // longsunyum_crop_<yyyyMMddHHmmss>.jpg. It stores the name's path in protraitPath and a
        // file URI in cropUri. Without mounted external storage it shows a toast and returns null,
        // leaving both fields as they were.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            BaseApplication.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        // Names have one-second resolution, so two requests within the same second produce the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // 照片命名
        String cropFileName = "longsunyum_crop_" + timeStamp + ".jpg";
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        cropUri = Uri.fromFile(new File(protraitPath));

        return this.cropUri;
    }

    /**
     * 拍照后裁剪
     *
     * @return Uri
     */
    private Uri getCameraTempFile() {
        // Same directory check as getUploadTempFile, but the name uses the longsunyum_camera_
        // prefix, and the path is stored in protraitPath and origUri.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            BaseApplication.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        // 用当前时间给取得的图片命名
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String portraitName = "longsunyum_camera_" + timeStamp + ".jpg";
        protraitPath = FILE_SAVEPATH + portraitName;
        if (Build.VERSION.SDK_INT >= 24) {
            this.origUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(protraitPath));
        } else {
            this.origUri = Uri.fromFile(new File(protraitPath));
        }
        return this.origUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored for the three image steps, so the chain simply
        // stops at that point.
        switch (requestCode) {
            case REQUEST_CODE_GETIMAGE_BYSDCARD:
                if (resultCode == RESULT_OK) {
                    uploadImg();
                }
                break;
            case REQUEST_CODE_GETIMAGE_BYCAMERA:
                if (resultCode == RESULT_OK) {
                    startActionCrop(origUri);// 拍照后裁剪
                }
                break;
            case REQUEST_CODE_GETIMAGE_BYCROP:
                if (resultCode == RESULT_OK) {
                    // data.getData() is the URI of the image chosen in the gallery.
                    startActionCrop(data.getData());// 选图后裁剪

                }
                break;
            case REQUEST_CODE_NICKNAME:
                // This branch checks only that data is present, not resultCode. Any returned
                // intent updates both the stored record and the label.
                if (data != null) {
                    String nickname = data.getStringExtra("newnickname");
                    mInfo.getUserinfo().setNickname(nickname);
                    mIvNickName.setText(nickname);
                }
                break;
        }
    }

    //上传图片
    private void uploadImg() {
        // Shows progress first. Every path below hides it again, either in the response and error
        // consumers or in the missing-file branch.
        showProgress(getResources().getString(R.string.progress_upload));

        File file = new File(protraitPath);
        // At this point protraitPath names the crop output. It is sent as the multipart part
        // "file", plus an "appid" field with the fixed value "358".
        if (!StringUtils.isEmpty(protraitPath) && file.exists()) {
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("appid", StringUtils.toRequestBody("358"));
            Network.getAccountApi()
                    .onEditFace(photo, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) throws Exception {
                            EditUserInfoActivity.this.hideProgress();
                            // On code 1 the cropped image is read back through cropUri and shown
                            // directly, not reloaded from the server. A failure to read it is only
                            // logged, and the broadcast and success toast still follow.
                            if (bean.getCode() == 1) {
                                try {
                                    InputStream in = getContentResolver().openInputStream(cropUri);
                                    Bitmap bitmap = BitmapFactory.decodeStream(in);// 解析图片流
                                    in.close();
                                    //加载头像到主界面
                                    mIvAvatar.setImageBitmap(bitmap);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                UIHelper.sendBroCastUpdataUserInfo(EditUserInfoActivity.this);
                                BaseApplication.showToast(getString(R.string.msg_upload_success));
                            } else {
                                BaseApplication.showToast(bean.getMsg());

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            EditUserInfoActivity.this.hideProgress();
                            BaseApplication.showToast("请求数据发生异常");
                        }
                    });

        } else {
            BaseApplication.showToast("图片不存在");
            hideProgress();

        }

    }

    /**
     * Opens the camera when CAMERA is already granted; otherwise it asks for the permission with
     * an empty rationale. The annotation makes EasyPermissions call this method again once
     * RC_CAMERA_PERM is granted, and that call then takes the first branch.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void requestCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // all permissions is ok
            startActionCamera();
        } else {
            EasyPermissions.requestPermissions(this, "",
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // For RC_CAMERA_PERM this return avoids opening the camera twice, since the annotated
        // requestCamera already does it. A grant for any other code opens the camera directly, and
        // a failure there is shown as a toast.
        if (requestCode == RC_CAMERA_PERM) {
            // requestCamera() runs after grant via @AfterPermissionGranted
            return;
        }
        try {
            startActionCamera();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // This toast is shown for any denied request, whatever its request code.
        Toast.makeText(getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated method. Without this forwarding none of
        // those callbacks would fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
