/*
 * Builds the wallet home screen: a cover banner, four fixed menu tiles, a floating image, an
 * optional pop-up dialog and a column of sections appended in the order the server lists them. The
 * first load runs in onViewCreated, and loadData runs again on swipe refresh and whenever the
 * fragment becomes visible again. Each loadData call asks the repository for the home page and,
 * for logged-in users, for the pop-up. A home response first copies menu entries into the view
 * model's UI model, whose observer calls notifyChange so the data-bound tiles redraw; bindHomeData
 * then rebuilds the banner and every section from scratch. Clickable items share one pattern: when
 * the item's isLogin flag is 1 and no user is logged in, the login route opens carrying the target
 * url; otherwise the item navigates to the url directly.
 */
package com.brinotro.wallet.home.view;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevik.umeng.UmengAnalyticsHelper;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.HomePageModel;
import com.zalleza.datamanager.model.HomePopUpModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.zalleza.widget.StandardDialog;
import com.brinotro.wallet.R;
import com.brinotro.wallet.XCApplication;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.widget.Banner;
import com.brinotro.wallet.base.widget.ObservableNestScrollview;
import com.brinotro.wallet.base.widget.SpacesItemDecoration;
import com.brinotro.wallet.databinding.FragmentHomeBinding;
import com.brinotro.wallet.home.adapter.HomePageCreditAdapter;
import com.brinotro.wallet.home.adapter.HomePageRecommendAdapter;
import com.brinotro.wallet.home.adapter.HomepageApplyRankAdapter;
import com.brinotro.wallet.home.adapter.ProductClickListener;
import com.brinotro.wallet.home.model.HomePageViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment:首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the fragment made by the latest newInstance call; each call replaces the previous one.
     */
    private static HomeFragment instance;
    /**
     * Fragment-scoped view model. Its LiveData value is the UI model that the layout binding,
     * handleHomePage and onClick all read and change in place.
     */
    private HomePageViewModel viewModel;
    /**
     * 申请排行榜
     */
    private static final String SECTION_TITLE_APPLY_RANK = "申请排行榜";
    /**
     * 推荐
     */
    private static final String SECTION_TITLE_RECOMMEND = "青禾推荐";
    /**
     * 信用卡
     */
    private static final String SECTION_TITLE_CREDIT_CARD = "信用卡";
    /**
     * 空标题
     */
    private static final String SECTION_TITLE_EMPTY = "";
    /**
     * 申请排行榜
     */
    private static final int SECTION_TYPE_APPLY_RANK = 0;
    /**
     * 推荐
     */
    private static final int SECTION_TYPE_RECOMMEND = 1;
    /**
     * 信用卡
     */
    private static final int SECTION_TYPE_CREDIT_CARD = 2;
    /**
     * 空标题
     */
    private static final int SECTION_TYPE_EMPTY = 3;
    /**
     * Maps the string form of each section type to its title, for example "1" to the recommend
     * title; filled by initTitleMap.
     */
    private HashMap<String, String> titleMap = new HashMap<>();
    private FragmentHomeBinding binding;
    /**
     * Reused parameter map for banner click analytics; it is cleared before every event, so each
     * event carries exactly one entry.
     */
    private HashMap<String, String> umengParams = new HashMap<>();
    /**
     * Head row of the section most recently added by addSectionHeader; each new section overwrites
     * it.
     */
    private View sectionHeadView;

    /**
     * 初始化各个模块
     */
    private void initTitleMap() {
        // Keys are built with "" + type, so calling this again on a later onViewCreated overwrites
        // the same four keys rather than adding new ones.
        titleMap.put("" + SECTION_TYPE_APPLY_RANK, SECTION_TITLE_APPLY_RANK);
        titleMap.put("" + SECTION_TYPE_RECOMMEND, SECTION_TITLE_RECOMMEND);
        titleMap.put("" + SECTION_TYPE_CREDIT_CARD, SECTION_TITLE_CREDIT_CARD);
        titleMap.put("" + SECTION_TYPE_EMPTY, SECTION_TITLE_EMPTY);
    }

    public static HomeFragment newInstance() {
        instance = new HomeFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders ties the view model to this fragment, so the same instance is
        // returned when the view is recreated; addObserver hands it this fragment's lifecycle
        // events.
        viewModel = ViewModelProviders.of(this).get(HomePageViewModel.class);
        getLifecycle().addObserver(viewModel);

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // bind attaches data binding to the view inflated just above. The binding receives the UI
        // model's current value, and handleHomePage later fills that same object in place, so the
        // value must already exist before the first response arrives.
        binding = DataBindingUtil.bind(view);
        binding.setInfo(viewModel.uiObjectMutableLiveData.getValue());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView because it reaches the swipe layout through the binding
        // created there.
        initSwipeRefresh();
        initTitleMap();

        // handleHomePage calls setValue with the object it just changed, which fires this
        // observer; notifyChange is what makes the bound menu tiles pick up the new names, icons
        // and tags.
        viewModel.uiObjectMutableLiveData.observe(this, new Observer<HomePageViewModel.HomePageUIModel>() {
            @Override
            public void onChanged(@Nullable HomePageViewModel.HomePageUIModel homePageUIModel) {
                //观察到数据就刷新UI
                homePageUIModel.notifyChange();
            }
        });
        // true lets the repository answer with the home page it already holds; a swipe refresh
        // passes false to load it afresh.
        loadData(true);

    }

    /**
     * 初始化SwipeRefresh
     */
    private void initSwipeRefresh() {
        // A pull calls loadData(false); the spinner is turned off later in that request's response
        // or error callback.
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color_5cc448));//设置旋转色
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    /**
     * 加载首页数据
     */
    public void loadData(boolean useCache) {
        // The pop-up is requested on every loadData call for logged-in users, whether or not
        // useCache is set, so each visible reload can show it again.
        if (DataRepository.getInstance().isLoggedIn()) {//如果登录了，加载弹窗
            loadPopUp();
        }
        // The repository's isCache flag travels through handleHomePage into bindHomeData; a new
        // RepositoryHolder is created for each request.
        new RepositoryHolder().repository.loadHomePage(useCache, new ResultCallback<HomePageModel>() {
            @Override
            public void onResponse(HomePageModel result, boolean isCache) {
                handleHomePage(result, isCache);
            }

            /**
             * 处理首页返回数据
             */
            private void handleHomePage(HomePageModel result, boolean isCache) {
                // The spinner is stopped only when a binding exists and it is spinning, so a plain
                // first load leaves the layout untouched.
                if (binding != null && binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                if(viewModel==null){
                    return;
                }
                HomePageViewModel.HomePageUIModel homePageUIModel = viewModel.uiObjectMutableLiveData.getValue();
                // Menu entry i is copied into UI tile i by position, so the UI model's list needs
                // at least as many tiles as the response has menu entries. onClick later reads
                // tiles 0 to 3 by these same positions.
                for (int i = 0; i < result.menu.size(); i++) {
                    HomePageModel.MenuBean menuBean = result.menu.get(i);
                    homePageUIModel.list.get(i).name = menuBean.name;
                    homePageUIModel.list.get(i).image = menuBean.icon;
                    homePageUIModel.list.get(i).tag = menuBean.tag;
                    homePageUIModel.list.get(i).isLogin = menuBean.isLogin;
                    homePageUIModel.list.get(i).url = menuBean.url;
                    homePageUIModel.list.get(i).status = menuBean.status;
                }
                // LiveData dispatches even though the object is the same one already held, which
                // triggers the observer set in onViewCreated.
                viewModel.uiObjectMutableLiveData.setValue(homePageUIModel);
                // The sections are rebuilt after the tiles, so one response drives both the menu
                // and the rest of the page.
                bindHomeData(result, isCache);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // A failed home request stops the pull-to-refresh spinner too.
                if (binding != null) {
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 加载弹窗
     */
    public void loadPopUp() {
        // Reached only through loadData for logged-in users; every call may show a dialog again.
        new RepositoryHolder().repository.getHomePopUp(new ResultCallback<HomePopUpModel>() {
            @Override
            public void onResponse(HomePopUpModel result, boolean isCache) {
                handlePopUp(result, isCache);
            }

            /**
             * 处理弹窗返回数据
             */
            private void handlePopUp(HomePopUpModel result, boolean isCache) {
                //有弹窗就显示
                showPopUp(result);
                //发送确认收到弹窗的消息
                if (result != null) {
                    // The pop-up is acknowledged by its id, turned into a string, and its type,
                    // after showPopUp has run, including styles or data that showed nothing.
                    logPopUpResult("" + result.id, result.type);
                }
            }

            @Override
            public void onError(String reason) {
                super.onError(reason);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the fragment becomes visible again. Before its view exists, onViewCreated
        // does the first load, so the pop-up is not requested (and shown) twice.
        if (getUserVisibleHint() && binding != null) {//设置初始化各个view属性
            loadData(true);
        }
        // Runs on every visibility change, visible or hidden, and also before the view exists.
        XCApplication.updatePushAliasAndTags(getContext());
    }

    /**
     * 绑定首页数据
     *
     * @param model   首页数据
     * @param isCache 是否来自缓存
     */
    private void bindHomeData(final HomePageModel model, boolean isCache) {
        // The cover banner is restyled and the section container emptied first, so a later
        // response, for example a fresh one after a held one, replaces the sections instead of
        // appending a second copy.
        setupBanner(binding.bannerCover);
        binding.llHomePageContainer.removeAllViews();

        // Sections are appended in advertList order; the tile click listeners and the scroll
        // listener are set again on every bind.
        setupCoverBanner(model);
        addAdvertSections(model);
        bindMenuClicks();
        showFloatingLayer(model);
    }

    /**
     * 显示弹窗
     *
     * @param model 弹窗数据
     */
    private void showPopUp(final HomePopUpModel model) {
        // Only styles 1 and 2 show anything; a null model or any other style returns without a
        // dialog.
        if (model == null) {
            return;
        }
        final int style = model.style;
        // Style 1 is an image dialog. It is skipped when the picture url is empty, and the target
        // url is passed through as given.
        if (style == 1) {
            final String pictureUrl = model.pictureUrl;
            final String url = model.url;
            if (TextUtils.isEmpty(pictureUrl)) {
                return;
            }
            HomeImagePopDialog.newInstance(getActivity(), "homeImage",
                    pictureUrl,
                    url).showSafely();
        } else if (style == 2) {
            // Style 2 is a text dialog; a null or empty title or content is shown as an empty
            // string.
            String title = model.title;
            String content = model.content;
            int buttonType = model.buttonType;
            final String url = model.url;
            String buttonTitle;
            StandardDialog builder = StandardDialog.create(getActivity());
            builder.setTitleText(TextUtils.isEmpty(title) ? "" : title);
            builder.setContentText(TextUtils.isEmpty(content) ? "" : content);

            // With a target url, the confirm label is the fixed enter label when buttonType is 0
            // and the server's buttonName otherwise. A cancel button is then added, and the
            // showDialog chained to it displays the dialog even when no confirm button was set.
            if (!TextUtils.isEmpty(url)) {
                if (buttonType == 0) {
                    buttonTitle = "立即进入";
                } else {
                    buttonTitle = model.buttonName;
                }
                if (!TextUtils.isEmpty(buttonTitle)) {
                    builder.setConfirmButton(buttonTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RouteDispathActivity.navigate(getActivity(), url);
                            dialog.dismiss();
                        }
                    });
                }
                String cancel = "取消";
                if (!TextUtils.isEmpty(cancel)) {
                    builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).showDialog();
                }
            } else {
                // Without a url, the label is the fixed acknowledge label for buttonType 0 and
                // buttonName otherwise. Here showDialog is chained to the confirm button, so a
                // non-zero buttonType with an empty buttonName shows no dialog at all.
                if (buttonType == 0) {
                    buttonTitle = "我知道了";
                } else {
                    buttonTitle = model.buttonName;
                }
                if (!TextUtils.isEmpty(buttonTitle)) {
                    builder.setConfirmButton(buttonTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RouteDispathActivity.navigate(getActivity(), url);
                            dialog.dismiss();
                        }
                    }).showDialog();
                }
            }
        }
    }

    /**
     * 确认收到弹窗
     */
    private void logPopUpResult(String id, int type) {
        // Marks the pop-up message as read. The response text is only written to the log, and
        // errors go to the callback's base onError.
        new RepositoryHolder().repository.markMessageRead(id, type, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean isCache) {
                handleResult(result, isCache);
            }

            private void handleResult(StringResult result, boolean isCache) {
                Logger.e(result.result);
            }
        });
    }

    /**
     * 处理浮窗
     *
     * @param model 首页数据
     */
    private void showFloatingLayer(final HomePageModel model) {
        // Both the model and its floating layer may be null. Without a picture, the image keeps
        // whatever visibility and listener it already had.
        if (model != null && model.floatingLayer != null) {
            final String picture = model.floatingLayer.picture;
            final String linkUrl = model.floatingLayer.linkUrl;
            if (!TextUtils.isEmpty(picture)) {
                ImageLoader.load(binding.ivFlb, picture);
                // Made visible again on every bind that has a picture, which undoes any hiding
                // done by the scroll listener since the last load.
                binding.ivFlb.setVisibility(View.VISIBLE);
                binding.ivFlb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click logs an analytics event, then either opens login with the
                        // layer's link url or navigates to that url.
                        UmengAnalyticsHelper.logSimpleEvent(getTitleActivity(), "home_activity_icon");
                        if (model.floatingLayer.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                            ARouter.getInstance()
                                    .build("/user/login")
                                    .withString("url", model.floatingLayer.linkUrl)
                                    .navigation(getActivity());
                        } else {
                            RouteDispathActivity.navigate(getActivity(), linkUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindMenuClicks() {
        // All four tiles share this fragment's onClick, which tells them apart by view id.
        binding.rlLoan.setOnClickListener(this);
        binding.rlCredit.setOnClickListener(this);
        binding.rlCard.setOnClickListener(this);
        binding.rlCustom.setOnClickListener(this);

        binding.homePageSv.setOnScrollChangedListener(new ObservableNestScrollview.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                Logger.e("OnScrollChangedListener==l:" + x + "==t:" + y + "==oldl:" + oldx + "==oldt:" + oldy);
                // Only vertical movement counts. For example, y 120 and oldy 100 give dY 20, which
                // hides the floating image until the next bind; a purely horizontal scroll gives 0
                // and leaves it shown.
                int dY = Math.abs(y - oldy);
                if (dY > 0) {
                    binding.ivFlb.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置浮窗动画
     */
    private void animateFloatingLayer(int dY) {

        // Slides the floating image along the x axis from 0 to dY pixels, with a duration of 1500.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.ivFlb, "translationX", new float[]{0f, dY});
        animator.setDuration(1500);
        animator.start();
    }

    /**
     * 设置Banner样式
     */
    private void setupBanner(Banner banner) {
        // Shared by the cover banner and every untitled banner section: a centred circle indicator
        // and a delay time of 5000.
        banner.setBannerStyle(Banner.STYLE_CIRCLE_INDICATOR);
        banner.setIndicatorGravity(Banner.GRAVITY_CENTER);
        banner.setDelayTime(5000);
    }

    /**
     * 设置顶部banner数据
     */
    private void setupCoverBanner(final HomePageModel model) {
        final List<String> images = new ArrayList<>();
        // A null banner list leaves images empty and keeps the previous auto-play setting. One
        // image turns auto-play off; two or more turn it on.
        if (model.banner != null) {
            for (int i = 0; i < model.banner.size(); i++) {
                images.add(model.banner.get(i).image);
            }
            if (model.banner.size() == 1) {
                binding.bannerCover.setAutoPlay(false);
            } else {
                binding.bannerCover.setAutoPlay(true);
            }
        }

        // Stopping and resetting before setImages drops the pages from the previous response;
        // onResume starts auto-play again.
        binding.bannerCover.stopAutoPlay();
        binding.bannerCover.reset();
        binding.bannerCover.setImages(images);
        binding.bannerCover.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                umengParams.clear();
                // Click positions start at 1, so position 1 reads banner entry 0. The list comes
                // from the model captured when this listener was set.
                HomePageModel.BannerBean bannerData = model.banner.get(position - 1);
                // The event carries the banner's name under the same key as the event name.
                umengParams.put("home_banner", bannerData.name);
                UmengAnalyticsHelper.logEventWithParams(getTitleActivity(), "home_banner", umengParams);
                if (bannerData.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", bannerData.url)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getTitleActivity(), bannerData.url);
                }
            }
        });
    }

    /**
     * 开启banner的自动轮播功能
     */
    public void startBannerAutoPlay() {
        // Called from onResume and paired with stopBannerAutoPlay in onPause, so the cover banner
        // pages only while the fragment is resumed.
        binding.bannerCover.startAutoPlay();
    }

    /**
     * 停止banner的自动轮播功能
     */
    public void stopBannerAutoPlay() {
        binding.bannerCover.stopAutoPlay();
    }

    /**
     * 添加各个模块的信息
     *
     * @param model 首页数据
     */
    private void addAdvertSections(HomePageModel model) {
        // Each advert entry is dispatched by its module number, and unknown modules are skipped.
        // For example, modules 1, 3, 0 append a recommend header and horizontal list, then an
        // untitled banner, then an apply-rank header and list, in that order.
        for (int i = 0; i < model.advertList.size(); i++) {
            HomePageModel.AdvertListBean advertListBean = model.advertList.get(i);
            switch (advertListBean.module) {
                case SECTION_TYPE_APPLY_RANK://申请排行榜
                    addApplyRankSection(advertListBean, advertListBean.module);
                    break;
                case SECTION_TYPE_RECOMMEND://推荐
                    addRecommendSection(advertListBean, advertListBean.module);
                    break;
                case SECTION_TYPE_CREDIT_CARD://信用卡
                    addCreditSection(advertListBean, advertListBean.module);
                    break;
                case SECTION_TYPE_EMPTY://空标题
                    addBannerSection(advertListBean, advertListBean.module);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 模块1：申请排行榜
     *
     * @param advertListBean 首页数据
     * @param module         模块类别
     */
    private void addApplyRankSection(HomePageModel.AdvertListBean advertListBean, int module) {
        // The list lives inside the header layout, so the RecyclerView is looked up in the view
        // that addSectionHeader returns after appending it.
        View cardView = addSectionHeader(advertListBean.advert.title, advertListBean.advert.link,
                advertListBean.advert.customize, module, advertListBean.advert.isLogin, advertListBean.advert.moreLogo);
        List<HomePageModel.AdvertListBean.DataBean> data = advertListBean.data;

        RecyclerView recyclerView = cardView.findViewById(R.id.rv_home_page_list);
        // Together with the layout manager below that refuses vertical scrolling, this leaves
        // scrolling to the outer scroll view, so the page moves as one and the list never scrolls
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);//滑动事件层级传递
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10, true, 100);

        recyclerView.addItemDecoration(itemDecoration);
        // Load-more is off, so the section shows only the data list it was given; a product click
        // reports the browse through submitApply.
        final HomepageApplyRankAdapter adapter = new HomepageApplyRankAdapter(R.layout.item_home_page_apply_rank, data,getTitleActivity());
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new ProductClickListener() {
            @Override
            public void onProductClick(int type, int productId, int position) {
                submitApply(type, productId);
            }
        });

    }

    /**
     * 申请后台响应操作
     */
    public void submitApply(final int type, final int productId) {
        // Only logged-in users report the browse; for anyone else this method does nothing. The
        // response is only logged.
        if (UserSession.getInstance().isLoggedIn()) {
            new RepositoryHolder().repository.saveBrowseMarket(type, productId, new ResultCallback<StringResult>() {
                @Override
                public void onResponse(StringResult result, boolean isCache) {
                    handleResult(result, isCache);
                }

                private void handleResult(StringResult result, boolean isCache) {
                    Logger.e(result.result);
                }
            });
        }

    }

    /**
     * 模块4：空标题
     *
     * @param advertListBean 首页数据
     */
    private void addBannerSection(final HomePageModel.AdvertListBean advertListBean, int module) {
        // Untitled sections skip addSectionHeader and append their own banner layout straight to
        // the container, inflated without a parent.
        View sectionView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_pager_list_banner, null);
        binding.llHomePageContainer.addView(sectionView);

        Banner banner = sectionView.findViewById(R.id.banner_cover);
        setupBanner(banner);
        List<String> images = new ArrayList<>();
        // A null data list gives an empty image list rather than an exception.
        for (int i = 0; i < (advertListBean.data == null ? 0 : advertListBean.data.size()); i++) {
            images.add(advertListBean.data.get(i).image);
        }
        banner.stopAutoPlay();
        banner.reset();
        if (images.size() == 1) {
            banner.setAutoPlay(false);
        } else {
            banner.setAutoPlay(true);
        }
        banner.setAutoPlay(true);

        banner.setImages(images);
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                // As with the cover banner, click position 1 maps to data entry 0; each entry's
                // own isLogin and url decide between login and direct navigation.
                HomePageModel.AdvertListBean.DataBean bannerData = advertListBean.data.get(position - 1);
                if (bannerData.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", bannerData.url)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getTitleActivity(), bannerData.url);
                }
            }
        });
    }

    /**
     * 模块2：推荐
     *
     * @param advertListBean 首页数据
     * @param sectionType    模块类别
     */
    private void addRecommendSection(HomePageModel.AdvertListBean advertListBean, int sectionType) {
        // Uses the same header as the other sections, but the list below lies horizontally and
        // still scrolls sideways, since only vertical scrolling is left to the page.
        View cardView = addSectionHeader(advertListBean.advert.title, advertListBean.advert.link,
                advertListBean.advert.customize, sectionType, advertListBean.advert.isLogin, advertListBean.advert.moreLogo);
        List<HomePageModel.AdvertListBean.DataBean> data = advertListBean.data;
        RecyclerView recyclerView = cardView.findViewById(R.id.rv_home_page_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10, true, 101);
        recyclerView.addItemDecoration(itemDecoration);
        final HomePageRecommendAdapter adapter = new HomePageRecommendAdapter(R.layout.item_home_page_brinotro_recommend, data,getTitleActivity());
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new ProductClickListener() {
            @Override
            public void onProductClick(int type, int productId, int position) {
                submitApply(type, productId);
            }
        });
    }

    /**
     * 模块3：信用卡
     *
     * @param advertListBean 首页数据
     * @param sectionType    模块类别
     */
    private void addCreditSection(final HomePageModel.AdvertListBean advertListBean, int sectionType) {
        // Built the same way as the apply-rank section, with the credit card adapter and row
        // layout in its place.
        View cardView = addSectionHeader(advertListBean.advert.title, advertListBean.advert.link,
                advertListBean.advert.customize, sectionType, advertListBean.advert.isLogin, advertListBean.advert.moreLogo);
        List<HomePageModel.AdvertListBean.DataBean> data = advertListBean.data;

        RecyclerView recyclerView = cardView.findViewById(R.id.rv_home_page_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10, true, 100);

        recyclerView.addItemDecoration(itemDecoration);
        final HomePageCreditAdapter adapter = new HomePageCreditAdapter(R.layout.item_home_page_credit, data,getTitleActivity());
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new ProductClickListener() {
            @Override
            public void onProductClick(int type, int productId, int position) {
                submitApply(type, productId);
            }
        });

    }

    /**
     * 添加模块的HeaderView
     *
     * @param sectionTitle   模块标题
     * @param sectionActionUrl   点击后连接的url
     * @param moreText   右边的描述字段
     * @param sectionType 模块类型
     * @param isLogin 链接是否需要登录
     * @param moreLogo 是否显示header
     */
    public View addSectionHeader(String sectionTitle, final String sectionActionUrl, String moreText, final int sectionType, final int isLogin, int moreLogo) {
        // Inflated without a parent and appended to the container at the end; callers use the
        // returned view to find rv_home_page_list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_homepage_list, null);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        tv_name.setText(sectionTitle);

        TextView tv_lookfor_all = headerView.findViewById(R.id.tv_lookfor_all);
        tv_lookfor_all.setText(moreText);

        View itemHead = headerView.findViewById(R.id.rl_home_page_list_head);
        // Looks up the same view as itemHead; the field ends up holding the head of the last
        // section built.
        sectionHeadView = headerView.findViewById(R.id.rl_home_page_list_head);

        // moreLogo 1 shows the head row with its title and more text; any other value hides the
        // row and with it the clickable area.
        if (moreLogo == 1) {
            sectionHeadView.setVisibility(View.VISIBLE);
        } else {
            sectionHeadView.setVisibility(View.GONE);
        }

        itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A head click opens login with the section url when isLogin is 1 and nobody is
                // logged in, and otherwise navigates to that url.
                if (isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", sectionActionUrl)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getActivity(), sectionActionUrl);
                }
            }
        });
        binding.llHomePageContainer.addView(headerView);
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
//      开始自动轮播
        startBannerAutoPlay();
        // Logs a home page view on every resume, including returns from other screens.
        UmengAnalyticsHelper.logSimpleEvent(getTitleActivity(), "home_page");
    }

    @Override
    public void onPause() {
        super.onPause();
//      暂停自动轮播
        stopBannerAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Tiles map to UI model positions: loan 0, credit 1, card 2, custom 3, matching the order
        // in which handleHomePage copies menu entries.
        int id = v.getId();
        switch (id) {
            case R.id.rl_loan:
                HomePageViewModel.HomePageUIModel.MenuModel loanMenu = viewModel.uiObjectMutableLiveData.getValue().list.get(0);
                // A null or empty url is written back into the tile as an empty string before
                // routing, so login and navigation never receive null.
                if (TextUtils.isEmpty(loanMenu.url)) {
                    loanMenu.url = "";
                }
                if (loanMenu.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", loanMenu.url)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getActivity(), loanMenu.url);
                }
                UmengAnalyticsHelper.logSimpleEvent(getTitleActivity(), "home_loan_market_icon");
                break;
            case R.id.rl_credit:
                HomePageViewModel.HomePageUIModel.MenuModel creditMenu = viewModel.uiObjectMutableLiveData.getValue().list.get(1);
                if (TextUtils.isEmpty(creditMenu.url)) {
                    creditMenu.url = "";
                }
                if (creditMenu.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", creditMenu.url)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getActivity(), creditMenu.url);
                }
                UmengAnalyticsHelper.logSimpleEvent(getActivity(), "home_credit_report_icon");
                break;
            case R.id.rl_custom:
                HomePageViewModel.HomePageUIModel.MenuModel customMenu = viewModel.uiObjectMutableLiveData.getValue().list.get(3);
                if (TextUtils.isEmpty(customMenu.url)) {
                    customMenu.url = "";
                }
                if (customMenu.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", customMenu.url)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getActivity(), customMenu.url);
                }
                UmengAnalyticsHelper.logSimpleEvent(getTitleActivity(), "home_credit_man_icon");

                break;
            case R.id.rl_card:
                HomePageViewModel.HomePageUIModel.MenuModel cardMenu = viewModel.uiObjectMutableLiveData.getValue().list.get(2);
                if (TextUtils.isEmpty(cardMenu.url)) {
                    cardMenu.url = "";
                }
                if (cardMenu.isLogin == 1 && !UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/user/login")
                            .withString("url", cardMenu.url)
                            .navigation(getActivity());
                } else {
                    RouteDispathActivity.navigate(getActivity(), cardMenu.url);
                }
                UmengAnalyticsHelper.logSimpleEvent(getTitleActivity(), "home_credit_card_icon");
                break;
            default:
                break;
        }
    }

    /**
     * 以下为viewmodel绑定UI
     */
    @BindingAdapter(value = "url")
    public static void bindImageUrl(ImageView view, String imageUrl) {
        // A null or empty image url is passed to the loader as an empty string.
        ImageLoader.load(view, TextUtils.isEmpty(imageUrl) ? "" : imageUrl);
    }

    /**
     * 以下为viewmodel绑定UI
     */
    @BindingAdapter(value = "listtext")
    public static void bindListText(TextView view, String listText) {
        // Null and empty text both show as empty, so no stale text stays in a reused view.
        if (TextUtils.isEmpty(listText)) {
            view.setText("");
        } else {
            view.setText(listText);
        }
    }

    /**
     * 以下为viewmodel绑定UI
     */
    @BindingAdapter(value = "hottag")
    public static void bindHotTag(TextView view, HomePageViewModel.HomePageUIModel.MenuModel model) {
        // The tag view is shown only when status is 1 and the tag text is non-empty, with the tag
        // as its text; every other case hides it.
        boolean isShow = model.status == 1 ? true : false;

        if (isShow) {//显示新图标
            view.setVisibility(View.VISIBLE);
            String hottag = model.tag;
            if (TextUtils.isEmpty(hottag)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(hottag);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
