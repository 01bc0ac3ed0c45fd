/*
 * Shows the user's profile from ApiManager.userInfo() and lets it be edited. The loaded fields are
 * the avatar, the gender icons, nickname, family name, signature and a masked mobile number.
 * Tapping the title-bar right text saves the text fields and gender through editUserInfo. The
 * avatar is saved on its own path: a sheet dialog opens the EasyPhotos camera or album,
 * onActivityResult uploads the chosen file through OssUtils, and the returned URL alone is sent to
 * editUserInfo. userInfoValue is the state shared by the load, the gender taps, the save and the
 * mobile-change result.
 */
package com.fenlenex.hxt.pages.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fenlenex.hxt.AppConfig;
import com.fenlenex.hxt.AppConstants;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.components.UISheetDialog;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.pages.auth.ResetPswActivity;
import com.fenlenex.hxt.pages.callbacks.OnAlertEventListener;
import com.fenlenex.hxt.pages.mine.adapter.ImagePickerAdapter;
import com.fenlenex.hxt.utils.OssUtils;
import com.fenlenex.hxt.utils.ParamsMap;
import com.fenlenex.hxt.utils.ToastUtils;
import com.fenlenex.hxt.utils.Utils;
import com.fenlenex.hxt.utils.image.GlideEngine;
import com.fenlenex.hxt.utils.image.ImageLoader;
import com.fenlenex.hxt.utils.router.RouterPath;
import com.fenlenex.hxt.value.UserInfoValue;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Registered with ARouter under RouterPath.ACT_USER_INFO, so other screens can open it by path.
 */
@Route(path = RouterPath.ACT_USER_INFO)
public class UserInfoActivity extends BaseActivity {

    /**
     * Both the camera and the album launch with this code, so one branch in onActivityResult
     * handles either source.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.btn_change_user_avatar)
    TextView btnChangeUserAvatar;
    @BindView(R.id.img_man)
    ImageView imgMan;

    @BindView(R.id.img_female)
    ImageView imgFemale;

    @BindView(R.id.ed_user_nick_name)
    EditText edUserNickName;
    @BindView(R.id.ed_user_home_name)
    EditText edUserHomeName;
    @BindView(R.id.ed_user_sign)
    EditText edUserSign;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.layout_user_mobile)
    LinearLayout layout_user_mobile;


    /**
     * A new dialog is built on every avatar tap.
     */
    private UISheetDialog selectPicDialog;

    /**
     * Replaced by an empty list on each avatar tap and passed to the album as its preselection.
     * After a result it holds the returned photos, and only index 0 is uploaded.
     */
    private ArrayList<Photo> selImageList;
    /**
     * The album limit, so at most one photo comes back.
     */
    private int maxImgCount = 1;

    private ImagePickerAdapter adapter;

    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Holds the loaded profile. Gender taps and the mobile-change result write into it, and the
     * save reads gender from it.
     */
    private UserInfoValue userInfoValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initImmersionBar() {
        // Pads the toolbar below the status bar and uses dark status and navigation icons.
        // keyboardEnable makes the layout adjust for the soft keyboard so the edit fields stay
        // reachable.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.bgColor_white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitleText("个人信息");

        setTitleRightText("保存");

        // userInfoValue stays null until this request succeeds. The gender taps and the save
        // action dereference it, so using them before the load finishes throws; a failed load
        // closes the screen.
        mNetBuilder.request(ApiManager.getInstance().userInfo(), value -> {

            userInfoValue = value;

            //更新性别
            imgFemale.setSelected(value.getGender() == 0);
            imgMan.setSelected(value.getGender() == 1);

            //加载头像
            if (!TextUtils.isEmpty(value.getAvatar()))
                Glide.with(mContext)
                        .load(value.getAvatar())
                        .placeholder(R.mipmap.icon_default_avatar)
                        .into(imgUserAvatar);
            else
                imgUserAvatar.setImageResource(R.mipmap.icon_default_avatar);

            edUserNickName.setText(value.getNickname());
            edUserHomeName.setText(value.getFamily());
            edUserSign.setText(value.getDescribe());

            // Only the masked form is displayed; the raw number stays in userInfoValue.
            tvUserMobile.setText(Utils.getHideMobile(value.getMobile()));


        }, new SimpleNetCallback() {
            // Without the profile there is nothing to edit: a failed load is shown and closes the
            // screen.
            @Override
            public void onRequestFail(HttpException e) {
                ToastUtils.toastText(e.getErrMsg());
                finish();
            }
        });

    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();

        // The three checks run in order and stop at the first empty field, so only one prompt
        // shows. A field holding only spaces passes, because TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(edUserNickName.getText().toString())) {
            ToastUtils.toastText("请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(edUserHomeName.getText().toString())) {
            ToastUtils.toastText("请填写家庭名称");
            return;
        }
        if (TextUtils.isEmpty(edUserSign.getText().toString())) {
            ToastUtils.toastText("请填写个性签名");
            return;
        }


        // The loading overlay stays up until either callback calls closeLoading.
        showLoading();

        // Gender comes from userInfoValue, which the toggles update, not from the views. The
        // avatar is not sent here because it is saved when it is uploaded.
        Map<String, Object> map = ParamsMap.create()
                .putParams("nickname", edUserNickName.getText().toString())
                .putParams("gender", userInfoValue.getGender())
                .putParams("family", edUserHomeName.getText().toString())
                .putParams("describe", edUserSign.getText().toString())
                .build();

        // Success closes the screen. Failure keeps it open with the typed text, so the user can
        // tap save again.
        mNetBuilder.request(ApiManager.getInstance().editUserInfo(map), ignored -> {
            closeLoading();
            ToastUtils.toastText("保存成功");
            finish();
        }, new SimpleNetCallback() {
            @Override
            public void onRequestFail(HttpException e) {
                closeLoading();
                ToastUtils.toastText(e.getErrMsg());
            }
        });

    }

    @OnClick({R.id.btn_change_user_avatar, R.id.img_user_avatar,
            R.id.img_man, R.id.img_female,
            R.id.layout_user_mobile, R.id.layout_modify_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_user_avatar:
            case R.id.img_user_avatar:

                // A fresh list means the album opens with nothing preselected, even after an
                // earlier pick.
                selImageList = new ArrayList<>();
                // Kind 2 is the camera or album sheet. clickEvent below gets ACTION_SHEET_CAMERA
                // for the camera and ACTION_SHEET_PHOTO for the album.
                selectPicDialog = new UISheetDialog(mContext, 2, AppConfig.SELECT_PIC_TYPE);
                selectPicDialog.builder();
                selectPicDialog.show();
                selectPicDialog.hidCancel();
                selectPicDialog.hidTitle();
                selectPicDialog.setCancelable(false);
                selectPicDialog.setCanceledOnTouchOutside(false);
                selectPicDialog.setOnAlertEventListener(new OnAlertEventListener() {
                    @Override
                    public void clickEvent(int eventActionId) {
                        switch (eventActionId) {
                            // take a photo with the camera
                            case AppConstants.ACTION_SHEET_CAMERA:
                                // The FileProvider authority must match a provider declared in the
                                // manifest, or the camera cannot be given a file to write to.
                                EasyPhotos.createCamera(mContext, false)
                                        .setFileProviderAuthority(getPackageName() + ".fileprovider")
                                        .start(REQUEST_CODE_SELECT);
                                break;

                            // pick from the gallery
                            case AppConstants.ACTION_SHEET_PHOTO:
                                // The album is capped at maxImgCount, has the puzzle menu off, and
                                // opens with selImageList preselected.
                                EasyPhotos.createAlbum(mContext, false, false, GlideEngine.getInstance())
                                        .setFileProviderAuthority(getPackageName() + ".fileprovider")
                                        .setCount(maxImgCount)
                                        .setPuzzleMenu(false)
                                        .setSelectedPhotos(selImageList)
                                        .start(REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                });
                break;

            // The gender taps change only local state and the icons; nothing reaches the server
            // until save.
            case R.id.img_man:
                userInfoValue.setGender(1);
                imgMan.setSelected(true);
                imgFemale.setSelected(false);
                break;
            case R.id.img_female:
                userInfoValue.setGender(0);
                imgMan.setSelected(false);
                imgFemale.setSelected(true);
                break;

            case R.id.layout_user_mobile:
                // Request code 111 pairs this launch with the branch in onActivityResult that
                // reads the "mobile" extra.
                ARouter.getInstance().build("/mine/UserChangeMobileActivity").navigation(UserInfoActivity.this, 111);
                break;
            case R.id.layout_modify_password:
                // Started without a result, so nothing on this screen refreshes when it returns.
                startActivity(new Intent(mContext, ResetPswActivity.class).putExtra("type", 1));
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // This is the extra key under which EasyPhotos returns the picked photos.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // A missing or empty list does nothing, and no loading overlay is shown.
            if (photos != null && photos.size() > 0) {

                // The list's contents are replaced with the returned photos. With a limit of 1,
                // photos.get(0) is the one upload.
                selImageList.clear();
                selImageList.addAll(photos);

                showLoading();

                // The upload has two steps: the file goes to OSS, then the returned URL goes to
                // editUserInfo. One loading overlay covers both steps and is closed in each of the
                // three terminal callbacks.
                OssUtils.getInstance(UserInfoActivity.this).uploadFile(selImageList.get(0).path, true, new OssUtils.IOssCallBack() {
                    // Progress updates are ignored; only the overlay shows activity.
                    @Override
                    public void progress(int progress) {

                    }

                    @Override
                    public void success(String url) {
                        Map<String, Object> map = ParamsMap.create()
                                .putParams("avatar", url)
                                .build();

                        mNetBuilder.request(ApiManager.getInstance().editUserInfo(map), ignored -> {
                            closeLoading();

                            // The avatar view changes only after the server accepts the URL. It
                            // loads as a circle, with a fallback icon different from the default
                            // used at load time.
                            ImageLoader.loadCircleImg(mContext, imgUserAvatar, url, R.mipmap.icon_user_avatar);

                            ToastUtils.toastText("上传头像成功");
                        }, new SimpleNetCallback() {
                            @Override
                            public void onRequestFail(HttpException e) {
                                closeLoading();
                                ToastUtils.toastText(e.getErrMsg());
                            }
                        });

                    }

                    @Override
                    public void failure(String errmsg) {
                        closeLoading();
                        ToastUtils.toastText(errmsg);
                    }
                });
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            userInfoValue.setMobile(data.getStringExtra("mobile"));
            tvUserMobile.setText(Utils.getHideMobile(userInfoValue.getMobile()));
        }
    }
}
