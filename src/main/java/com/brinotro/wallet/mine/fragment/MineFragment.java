/*
 * Drives the account page: it inflates a data-bound layout, binds it to the single MyAccount
 * object a MineModel keeps, and reloads that account on resume, when it becomes visible, and when
 * the scroll view is pulled down. Each row click logs an analytics event under "my_page" and then
 * opens a screen, though some rows open login instead. The fragment stays registered with EventBus
 * from onCreate to onDestroy so that logout events refresh app state. The headImage binding
 * adapter loads the avatar and shows a default image when no one is logged in.
 */
package com.brinotro.wallet.mine.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brabevik.umeng.UmengAnalyticsHelper;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.event.LogoutEvent;
import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.R;
import com.brinotro.wallet.XCApplication;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.widget.OverScrollView;
import com.brinotro.wallet.databinding.FragmentMineBinding;
import com.brinotro.wallet.home.view.LoanOnlineActivity;
import com.brinotro.wallet.mine.activity.ContactUsActivity;
import com.brinotro.wallet.mine.activity.FeedBackActivity;
import com.brinotro.wallet.mine.activity.LoginActivity;
import com.brinotro.wallet.mine.activity.MessageListActivity;
import com.brinotro.wallet.mine.activity.ProductRecordsActivity;
import com.brinotro.wallet.mine.activity.SettingActivity;
import com.brinotro.wallet.mine.activity.UserInfoActivity;
import com.brinotro.wallet.mine.model.MineModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener{

    private MineModel mineModel;
    private FragmentMineBinding binding;
    private static MineFragment instance;

    /**
     * Each call creates a new fragment and overwrites the static instance with it.
     */
    public static MineFragment newInstance() {
        instance = new MineFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events arrive for the whole fragment lifetime,
        // even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the logout event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        XCApplication.refreshState(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        // All eight clickable rows share this fragment as their listener, and onClick tells them
        // apart by view id.
        binding.rlMineUserInfo.setOnClickListener(this);
        binding.rlMineCredit.setOnClickListener(this);
        binding.flHomeMessage.setOnClickListener(this);
        binding.rlMineIdea.setOnClickListener(this);
        binding.rlMineRecord.setOnClickListener(this);
        binding.rlMineService.setOnClickListener(this);
        binding.rlMineSetting.setOnClickListener(this);
        binding.rlMineWelfare.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting up the header image needs measured sizes, so it waits for the first global
        // layout pass.
        binding.collapsingToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.mineContentSv.setHeaderImage(binding.homeMineBgIv,getActivity());
                // Removing the listener after the first pass keeps the setup from running again on
                // every later layout.
                binding.collapsingToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // A pull-down reloads the account without forcing a refresh. mineModel is assigned below,
        // before any user scroll can happen.
        binding.mineContentSv.setOnScrollDownListener(new OverScrollView.OnScrollDownListener() {
            @Override
            public void onScrollDown() {
                mineModel.loadMyAccount(false);
            }
        });


        // The model is scoped to this fragment, so the same MineModel is returned across
        // configuration changes.
        mineModel = ViewModelProviders.of(this).get(MineModel.class);
        // The binding receives the one MyAccount object that MineModel mutates in place and never
        // replaces, so this reference stays current.
        binding.setMyAccount(mineModel.myAccountData.getValue());
        mineModel.myAccountData.observe(this, new Observer<MineModel.MyAccount>() {
            @Override
            public void onChanged(@Nullable MineModel.MyAccount personData) {
                // setValue hands back the same mutated object, so the binding would not notice the
                // new field values on its own; notifyChange makes it re-read every bound field.
                personData.notifyChange();
            }
        });

    }

    /**
     * The layout reaches this adapter through the headImage attribute. When no one is logged in,
     * the default avatar is shown whatever URL is given.
     */
    @BindingAdapter("headImage")
    public static void loadHeadImage(ImageView imageView, String imageUrl) {
        // 设置默认图片
        if(!UserSession.getInstance().isLoggedIn()) {

            ImageLoader.load(imageView, "", R.mipmap.user_touxiang_default);
            return;
        }
        if(TextUtils.isEmpty(imageUrl)) {
        }else{
            try {
                // Drops the query string, so "a.png?w=100" becomes "a.png". Without a '?', indexOf
                // returns -1 and substring throws, and the catch then loads the URL unchanged.
                imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));
                ImageLoader.load(imageView, imageUrl, R.mipmap.user_touxiang_default);
            } catch (Exception e){
                ImageLoader.load(imageView, imageUrl, R.mipmap.user_touxiang_default);
            }
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onViewCreated has created mineModel, hence the null check. The state
        // refresh below runs in either case.
        if(getUserVisibleHint() && mineModel!=null) {
            mineModel.loadMyAccount(false);
        }
        XCApplication.refreshState(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in screens opened from onClick show up on
        // return.
        if(mineModel!=null) {
            mineModel.loadMyAccount(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A new map for each click holds the single key for the tapped row, which is logged under
        // the "my_page" event.
        HashMap<String,String> map = new HashMap<>();
        map.clear();
        switch (v.getId()) {
            case R.id.rl_mine_user_info:
                map.put("my_person_info_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                // User info, messages and feedback need a session, so these rows open login when
                // the user is logged out.
                if (mineModel.mDataRepository.isLoggedIn()) {
                    startActivity(UserInfoActivity.newIntent(getActivity()));
                } else {
                    startActivity(LoginActivity.newIntent(getActivity()));
                }
                break;
            case R.id.rl_mine_credit:
                map.put("my_credit_report_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                startActivity(new Intent(getContext(), LoanOnlineActivity.class));
                break;
            case R.id.fl_home_message:
                map.put("my_message_icon_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                if (mineModel.mDataRepository.isLoggedIn()) {
                    startActivity(MessageListActivity.newIntent(getActivity()));

                } else {
                    startActivity(LoginActivity.newIntent(getActivity()));
                }
                break;
            case R.id.rl_mine_idea:
                map.put("my_suggest_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                if (mineModel.mDataRepository.isLoggedIn()) {
                    startActivity(FeedBackActivity.newIntent(getActivity()));
                } else {
                    startActivity(LoginActivity.newIntent(getActivity()));
                }
                break;
            case R.id.rl_mine_record:
                map.put("my_history_app_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                startActivity(ProductRecordsActivity.newIntent(getActivity()));
                break;
            case R.id.rl_mine_setting:
                map.put("my_setting_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                startActivity(SettingActivity.newIntent(getActivity()));
                break;
            case R.id.rl_mine_service:
                map.put("my_help_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                startActivity(ContactUsActivity.newIntent(getActivity()));
                break;
            case R.id.rl_mine_welfare:
                map.put("my_activity_name_click", "点击");
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"my_page",map);
                // getValue is not null here, because MineModel seeds a value in its constructor.
                // loadMyAccount sets myWelfareUrl to an empty string when the user is logged out,
                // and an empty URL leads to login; any other URL is routed through
                // RouteDispathActivity.
                String url = mineModel.myAccountData.getValue().myWelfareUrl;
                if (!TextUtils.isEmpty(url)) {
                    RouteDispathActivity.navigate(getContext(), url);
                } else {
                    startActivity(LoginActivity.newIntent(getActivity()));
                }
                break;
        }
    }

}
