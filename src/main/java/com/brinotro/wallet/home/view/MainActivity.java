/*
 * Hosts a three-tab screen: a ViewPager with swiping turned off holds three fragments, and a row
 * of radio buttons mirrors whichever page is current. The `page` field holds the selected tab. It
 * is read from the "page" intent extra in onCreate and onNewIntent, written by selectTab and by
 * the pager listener, and applied again in onPostResume. updateBadge shows or removes a badge on
 * the profile button; it runs after each tab change, on resume and on each MineDataUpdatedEvent
 * from EventBus. While resumed, a screenshot listener may start a floating window service, and the
 * back key needs two presses within two seconds to send the task to the background.
 */
package com.brinotro.wallet.home.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.event.MineDataUpdatedEvent;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.R;
import com.brinotro.wallet.XCApplication;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.base.third.baidu.LocationService;
import com.brinotro.wallet.databinding.ActivityMainBinding;
import com.brinotro.wallet.find.view.FindFragment;
import com.brinotro.wallet.mine.fragment.MineFragment;
import com.brinotro.wallet.mine.service.FloatWindowService;
import com.brinotro.wallet.mine.view.ScreenShotHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

@Route(path = "/app/home")
public class MainActivity extends TitleActivity {

    /**
     * Null until onCreate binds the inflated layout; updateBadge checks for null because the
     * EventBus subscription is registered in onCreate before this is set.
     */
    private ActivityMainBinding binding;
    /**
     * Selected tab index, 0 to 2; a value outside that range still reaches the pager but leaves
     * every radio button unchanged in selectTab.
     */
    private int page = 0;
    private ScreenShotHelper screenShotHelper;

    /**
     * Static, so the two-second back-press window is shared by all instances and survives the
     * activity being recreated.
     */
    private static long lastBackPressTime = 0;
    /**
     * Created lazily on the first notification and set back to null once hidden, so the next
     * notification binds a fresh badge.
     */
    private Badge badge;

    /**
     * Created at construction, before onCreate, so onResume and onDestroy can use the helper
     * without null checks.
     */
    public MainActivity() {
        screenShotHelper = ScreenShotHelper.create(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() on the next line returns this new intent;
        // without it the "page" extra would come from the intent that first launched the activity.
        setIntent(intent);
        page = getIntent().getIntExtra("page", 0);
        selectTab(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate, so the flag and the subscription are in place
        // before the base class's onCreate runs.
        setNeedLogin(false);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // Must be read before initViewPager, which selects the initial tab from `page`; a missing
        // extra defaults to tab 0.
        page = getIntent().getIntExtra("page", 0);
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
        binding = DataBindingUtil.bind(rootView);
        setContentView(rootView);
        hideActionBar();
        getToolbar().setFitsSystemWindows(true);
        setSwipeBackEnabled(false);
        initViewPager();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Applies `page` again after resume, so the tab matches the last selection or a page set
        // by onNewIntent.
        selectTab(page);
        updateBadge();
    }

    /**
     * Asks DataRepository whether there are notifications. If there are, it binds a QBadgeView to
     * the profile radio button once and configures it on every call, passing -1 as the badge
     * number. Otherwise it hides any existing badge and drops it.
     */
    private void updateBadge() {
        if (binding != null) {
            boolean hasNotification = DataRepository.getInstance().hasNotifications();
            if (hasNotification) {
                if (badge == null) {
                    badge = new QBadgeView(this).bindTarget(binding.radioButtonProfile);
                }
                badge.setBadgeGravity(Gravity.END | Gravity.TOP).setBadgePadding(3, true).setBadgeNumber(-1);
            } else {
                if (badge != null) {
                    badge.hide(true);
                    badge = null;
                }
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume; Android delivers a repeated startService to the running service
        // instead of creating a second instance.
        startService(new Intent(this, LocationService.class));
        // The listener is replaced on each resume. A screenshot starts FloatWindowService, with
        // the image path under "local_screen_shot", only when AppGlobals.environment equals
        // "com.brinotro.wallet".
        screenShotHelper.setListener(new ScreenShotHelper.OnScreenShotListener() {
            @Override
            public void onScreenShot(String path) {
                String name = AppGlobals.environment;
                Logger.debug("name", name);

                if (!TextUtils.isEmpty(name) && name.equals("com.brinotro.wallet")) {
                    //开启悬浮球
                    Intent intent = new Intent(MainActivity.this, FloatWindowService.class);
                    intent.putExtra("local_screen_shot", path);
                    startService(intent);
                }

            }
        });
        screenShotHelper.start();
        XCApplication.updatePushAliasAndTags(this);
        FindFragment.newInstance().requestFindData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping the helper and the service is wrapped so that a failure is logged rather than
        // thrown during destroy.
        try {
            screenShotHelper.stop();
            stopService(new Intent(this, FloatWindowService.class));
        } catch (Exception e) {
            Logger.error("floatWindowService", e.toString());
        }
    }

    /**
     * Records the position, moves the pager without animation, checks only the matching radio
     * button and refreshes the badge. If the item changes, the pager listener calls back into this
     * method once with the same position; that second call finds the item already current, so no
     * further callback follows.
     */
    private void selectTab(int position) {
        page = position;
        if (binding.viewpager != null) {
            binding.viewpager.setCurrentItem(position, false);
        }
        switch (position) {
            case 0:
                binding.radioButtonHome.setChecked(true);
                binding.radioButtonFind.setChecked(false);
                binding.radioButtonProfile.setChecked(false);
                break;
            case 1:
                binding.radioButtonHome.setChecked(false);
                binding.radioButtonFind.setChecked(true);
                binding.radioButtonProfile.setChecked(false);
                break;
            case 2:
                binding.radioButtonHome.setChecked(false);
                binding.radioButtonFind.setChecked(false);
                binding.radioButtonProfile.setChecked(true);
                break;
        }
        updateBadge();

    }


    /**
     * Keeps fragments and titles in two parallel lists filled by addPage, so index i in both
     * belongs to the same page; getItem and getPageTitle throw for an index past the pages added.
     */
    static class PageAdapter extends FragmentPagerAdapter {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * With paging turned off, only taps in onViewClick and the "page" extra change pages. The
     * offscreen limit of 3 is at least the number of other pages, so no fragment is torn down when
     * switching.
     */
    private void initViewPager() {
        binding.viewpager.setPagingEnabled(false);
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        adapter.addPage(HomeFragment.newInstance(), "首页");
        adapter.addPage(FindFragment.newInstance(), "发现");
        adapter.addPage(MineFragment.newInstance(), "我的");
        binding.viewpager.setOffscreenPageLimit(3);
        binding.viewpager.setAdapter(adapter);
        // Runs before the listener is added, so the initial selection does not also go through
        // onPageSelected.
        selectTab(page);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
                switch (position) {
                    case 0:
                        selectTab(0);
                        break;
                    case 1:
                        selectTab(1);
                        break;
                    case 2:
                        selectTab(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Builds an explicit intent without a "page" extra, so both a new launch and onNewIntent fall
     * back to tab 0.
     */
    public static Intent createIntent(Context context) {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        return i;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.homeLayout:
                selectTab(0);
                break;
            case R.id.findLayout:
                selectTab(1);
                break;
            case R.id.mineLayout:
                selectTab(2);
                break;
            default:
                break;
        }
    }


    /**
     * Only the back key's ACTION_DOWN is consumed, and it returns true. The first press stores the
     * time and shows a toast. A second press under 2000 ms later moves the task to the background
     * instead of finishing. For example, presses at 10000 and 11500 ms differ by 1500 and leave
     * the app; a press at 12500 ms differs by 2500 and only resets the time and shows the toast
     * again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 判断时间间隔
                    long curTime = System.currentTimeMillis();
                    if ((curTime - lastBackPressTime) < 2000) {
                        moveTaskToBack(true);
                    } else {
                        lastBackPressTime = curTime;
                        showToast(getString(R.string.try_again_exit_app));
                    }
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;

    }

    /**
     * Delivered on the main thread, so the badge view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MineDataUpdatedEvent eventObj) {
        updateBadge();
    }
}
