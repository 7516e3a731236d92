/*
 * Shows the account from MineInfoModel's mMineInfo LiveData and lets the user change the avatar,
 * nickname or sex. Each change goes through the model's mDataRepository. Nickname and sex go
 * through updateUser with TYPE_NICKNAME or TYPE_SEX. The avatar goes through uploadHeadPortrait
 * after FeedBackActivity.copyPicture has copied the picked image into the cache folder. Each
 * successful change calls loadAccount again, so the observer redraws the fields from the server's
 * account rather than from what was typed.
 */
package com.brinotro.wallet.mine.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.mine.model.MineInfoModel;
import com.zalleza.datamanager.model.HeadPortraitModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;

import java.io.File;

/**
 * The user's profile: avatar, nickname, sex and phone from the account, with the avatar, nickname
 * and sex changed on the server.
 */
public class UserInfoActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Request code for the avatar picker, checked in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;
    /** updateUser types. */
    private static final int TYPE_NICKNAME = 1;
    private static final int TYPE_SEX = 2;

    private MineInfoModel infoModel;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSex;
    private TextView tvPhone;

    public static Intent newIntent(Context context) {
        return new Intent(context, UserInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ivAvatar = findViewById(R.id.iv_user_info_avatar);
        tvNickname = findViewById(R.id.tv_user_info_nickname);
        tvSex = findViewById(R.id.tv_user_info_sex);
        tvPhone = findViewById(R.id.tv_user_info_phone);
        findViewById(R.id.rl_user_info_avatar).setOnClickListener(this);
        findViewById(R.id.rl_user_info_nickname).setOnClickListener(this);
        findViewById(R.id.rl_user_info_sex).setOnClickListener(this);

        infoModel = ViewModelProviders.of(this).get(MineInfoModel.class);
        // mLoading drives the indicator for loadAccount. The update and upload calls show and hide
        // it directly.
        infoModel.mLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                if (loading != null && loading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
        infoModel.mMineInfo.observe(this, new Observer<MineInfoModel.MineInfo>() {
            @Override
            public void onChanged(@Nullable MineInfoModel.MineInfo info) {
                // All four fields are redrawn from each new account value. The avatar keeps its
                // current image when imageUrl is empty.
                tvNickname.setText(info.name);
                tvSex.setText(info.sex);
                tvPhone.setText(info.phone);
                if (!TextUtils.isEmpty(info.imageUrl)) {
                    ImageLoader.load(ivAvatar, info.imageUrl);
                }
            }
        });
        // Loads the account when the screen opens; every call in this class passes false.
        infoModel.loadAccount(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info_avatar:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(pick, REQUEST_PICTURE);
                break;
            case R.id.rl_user_info_nickname:
                editNickname();
                break;
            case R.id.rl_user_info_sex:
                chooseSex();
                break;
        }
    }

    private void editNickname() {
        final EditText input = new EditText(this);
        // Prefills the dialog with the current nickname from the LiveData value. This needs the
        // account to have loaded before the row is tapped.
        input.setText(infoModel.mMineInfo.getValue().name);
        new AlertDialog.Builder(this).setTitle(R.string.user_info_nickname).setView(input)
                .setNegativeButton(R.string.profile2_cancel, null)
                .setPositiveButton(R.string.profile2_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        // Blank or whitespace-only names are dropped without a message or a
                        // request.
                        if (!TextUtils.isEmpty(name)) {
                            updateUser(TYPE_NICKNAME, name);
                        }
                    }
                }).show();
    }

    private void chooseSex() {
        // Entry order is what the which + 1 mapping below depends on: tapping the second entry
        // (which = 1) sends "2".
        String[] sexes = {getString(R.string.user_info_male), getString(R.string.user_info_female)};
        new AlertDialog.Builder(this).setTitle(R.string.user_info_sex)
                .setItems(sexes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // sex codes: 1 male, 2 female
                        updateUser(TYPE_SEX, String.valueOf(which + 1));
                    }
                }).show();
    }

    /**
     * Shows the indicator and hides it in both callbacks. On success it toasts the server's
     * message and reloads the account, so the new value appears through the observer.
     */
    private void updateUser(int type, String value) {
        showLoading();
        infoModel.mDataRepository.updateUser(type, value, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean isCache) {
                hideLoading();
                showToast(result.result);
                infoModel.loadAccount(false);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for any other request, a cancelled pick or an answer without a URI.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Reuses the feedback screen's copier because the upload takes a file path. A null result
        // means the copy failed and has already been logged.
        File picture = FeedBackActivity.copyPicture(this, data.getData());
        if (picture == null) {
            return;
        }
        showLoading();
        // Success shows no toast. The new avatar appears when the reloaded account's imageUrl
        // reaches the observer.
        infoModel.mDataRepository.uploadHeadPortrait(picture.getAbsolutePath(), new ResultCallback<HeadPortraitModel>() {
            @Override
            public void onResponse(HeadPortraitModel result, boolean isCache) {
                hideLoading();
                infoModel.loadAccount(false);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                hideLoading();
            }
        });
    }
}
