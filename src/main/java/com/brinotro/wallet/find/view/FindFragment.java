/*
 * Hosts the discovery screen: a banner carousel, a horizontal market gallery, a recommended-entry
 * list and an optional bottom button, all built from one FindData response. Data is requested with
 * needSession true whenever the fragment becomes visible to the user, including on resume while
 * visible, and with needSession false on pull-to-refresh. Each response replaces the findData
 * field, pushes it into the data binding, then rebuilds the four sections. The field is assigned
 * before the sections are built, which the recommend click handler relies on because it reads the
 * field. Clicks log a "discover_page" Umeng event and navigate through the route dispatcher.
 */
package com.brinotro.wallet.find.view;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabevik.umeng.UmengAnalyticsHelper;
import com.zalleza.datamanager.RepositoryHolder;
import com.zalleza.datamanager.model.FindData;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.R;
import com.brinotro.wallet.XCApplication;
import com.brinotro.wallet.base.adapter.FullyLinearLayoutManager;
import com.brinotro.wallet.base.core.BaseFragment;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.widget.FindBanner;
import com.brinotro.wallet.databinding.FragmentFindBinding;
import com.brinotro.wallet.find.adapter.FindBaseReportAdapter;
import com.brinotro.wallet.find.adapter.FindGalleryAdapter;
import com.brinotro.wallet.home.adapter.ProductClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/app/discovery")
public class   FindFragment extends BaseFragment {

    /**
     * Holds the most recent instance made by newInstance; nothing else in this class reads it.
     */
    private static FindFragment instance;
    private FragmentFindBinding binding;
    /**
     * Starts as an empty FindData so the binding has an object before the first response.
     */
    private FindData findData = new FindData();
    private FindGalleryAdapter galleryAdapter;
    private FindBaseReportAdapter recommendAdapter;

    public static FindFragment newInstance() {
        instance = new FindFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_find, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFindData(findData);
        // This adapter is replaced by a new one each time recommendations are bound.
        recommendAdapter = new FindBaseReportAdapter(getTitleActivity());
        // Nested scrolling is off so the recommend list moves with its parent; its layout manager
        // also refuses vertical scrolling.
        binding.rvFindRecommend.setNestedScrollingEnabled(false);
        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color_5cc448));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh asks without session (false), unlike the visibility-driven load.
                requestFindData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-entering setUserVisibleHint triggers a fresh load each time the visible fragment
        // resumes, not only on a visibility change.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    public void requestFindData(boolean needSession) {
        // A new RepositoryHolder is made per request. The callback may arrive after the view is
        // gone, which is why binding is checked for null.
        new RepositoryHolder().repository.loadFindData(needSession,new ResultCallback<FindData>() {
            @Override
            public void onResponse(FindData result, boolean fromCache) {
                handleFindData(result,fromCache);
            }

            public void handleFindData(FindData findData,boolean fromCache) {
                FindFragment.this.findData = findData;
                // The spinner is stopped only if a pull refresh started it.
                if (binding != null && binding.swipeRefresh.isRefreshing()) {
                    binding.swipeRefresh.setRefreshing(false);
                }
                if (binding != null) {
                    binding.setFindData(findData);
                }
                // When the view is gone, bindFindData skips the sections, but the field is still
                // updated, so a recreated view's binding gets the latest data in onViewCreated.
                bindFindData(findData);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (binding != null) {
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This also runs with false; only a true hint loads data, while the push alias update runs
        // on every call.
        if (getUserVisibleHint()) {
            requestFindData(true);
        }
        XCApplication.updatePushAliasAndTags(getContext());
    }

    /**
     * Sections are built in the order banner, gallery, recommend, bottom button, and all of them
     * need a live binding.
     */
    private void bindFindData(FindData findData) {
        if (binding != null) {
            setupBanner(findData);
            setupGallery(findData);
            setupRecommend(findData);
            setupBottomButton(findData);
        }
    }

    private void setupBottomButton(final FindData findData) {
        // A non-null popupList shows the bottom bar; without it the bar is hidden.
        if (findData.popupList != null) {
            binding.flFindBottom.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(findData.popupList.submitBtn)) {
                // The server text is parsed as HTML; a fixed label is used when it is empty.
                binding.tvFindBtn.setText(Html.fromHtml("\n" + findData.popupList.submitBtn));
            } else {
                binding.tvFindBtn.setText("开启信用");
            }
            binding.tvFindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty btnUrl makes the tap do nothing, not even log.
                    if (!TextUtils.isEmpty(findData.popupList.btnUrl)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("discover_start_report_btn", "点击");
                        UmengAnalyticsHelper.logEventWithParams(getActivity(),"discover_page", map);

                        RouteDispathActivity.navigate(getActivity(), findData.popupList.btnUrl);
                    }
                }
            });
        } else {
            binding.flFindBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Data binding adapter for the setImageSrc layout attribute. An empty URL leaves the current
     * image in place, and common_error is passed to the loader along with the URL.
     */
    @BindingAdapter("setImageSrc")
    public static void loadImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.display(imageView, url, R.mipmap.common_error);
        }
    }

    private void setupBanner(final FindData findData) {
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < findData.banner.size(); i++) {
            imageList.add(findData.banner.get(i).image);
        }
        binding.bannerCover.setBannerStyle(FindBanner.STYLE_CIRCLE_INDICATOR);
        binding.bannerCover.setIndicatorGravity(FindBanner.GRAVITY_CENTER);
        binding.bannerCover.setDelayTime(5000);
        // Existing timers are cleared before playback starts again, since this runs on every
        // response.
        binding.bannerCover.clearTimers();
        binding.bannerCover.startPlay();
        // With a single image, auto-play is off; with two or more, images rotate every 5000 ms.
        if (imageList.size() == 1) {
            binding.bannerCover.setAutoPlay(false);
        } else {
            binding.bannerCover.setAutoPlay(true);
        }

        binding.bannerCover.setImages(imageList);
        binding.bannerCover.setOnBannerClickListener(new FindBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                // Click positions are treated as one-based: position 1 reads banner index 0, and
                // position 3 reads index 2.
                map.put("discover_banner_name", findData.banner.get(position - 1).name);
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"discover_page", map);

                RouteDispathActivity.navigate(getTitleActivity(), findData.banner.get(position - 1).url);
            }
        });
    }

    private void setupGallery(final FindData findData) {
        binding.rvFindGallery.setLayoutManager(
                new FullyLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // A fresh adapter is built over marketList on every bind; the listener below gets the row
        // position, which it uses to look up the market name.
        galleryAdapter = new FindGalleryAdapter(R.layout.item_home_page_brinotro_find, findData.marketList,getTitleActivity());
        galleryAdapter.setEnableLoadMore(false);
        binding.rvFindGallery.setAdapter(galleryAdapter);
        galleryAdapter.setListener(new ProductClickListener() {
            @Override
            public void onProductClick(int marketId, int productId, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("discover_gallery_product_name",findData.marketList.get(position).name);
                UmengAnalyticsHelper.logEventWithParams(getActivity(),"discover_page", map);
                requestMarketAction(marketId,productId);
            }
        });
    }

    /**
     * Reports a market browse to the repository. The reply text is only written to the error log,
     * and no error handling is added here.
     */
    public void requestMarketAction(int marketId, int productId) {
        new RepositoryHolder().repository.saveBrowseMarket(marketId, productId, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean fromCache) {
                handleStringResult(result, fromCache);
            }

            public void handleStringResult(StringResult stringResult,boolean fromCache) {
                Logger.logError(stringResult.result);
            }
        });
    }

    private void setupRecommend(final FindData findData) {
        // A null or empty tipLists hides the whole recommend block.
        if (findData.tipLists == null || findData.tipLists.size() == 0) {
            binding.llFindRecommend.setVisibility(View.GONE);
        } else {
            binding.llFindRecommend.setVisibility(View.VISIBLE);
            binding.rvFindRecommend.setLayoutManager(new FullyLinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recommendAdapter = new FindBaseReportAdapter(getTitleActivity());
            recommendAdapter.setEnableLoadMore(false);
            // This reads the field, which handleFindData set to this same object just before
            // binding.
            recommendAdapter.addData(this.findData.tipLists);
            binding.rvFindRecommend.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (FindFragment.this.findData.tipLists != null) {
                        // Whether popupList exists decides the analytics keys: the "basics" pair
                        // when present, the "standard" pair otherwise. Both record the entry name
                        // and its keywords as a string.
                        if(FindFragment.this.findData.popupList!= null){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("discover_basics_recommend_product_name", FindFragment.this.findData.tipLists.get(position).name);
                            map.put("discover_basics_recommend_label_name", FindFragment.this.findData.tipLists.get(position).keywords.toString());
                            UmengAnalyticsHelper.logEventWithParams(getActivity(),"discover_page", map);
                        }else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("discover_standard_recommend_product_name", FindFragment.this.findData.tipLists.get(position).name);
                            map.put("discover_standard_recommend_label_name", FindFragment.this.findData.tipLists.get(position).keywords.toString());
                            UmengAnalyticsHelper.logEventWithParams(getActivity(),"discover_page", map);
                        }
                    }
                    // Only entries with a URL record a browse and navigate; the entry's market id
                    // goes in the productId slot, with 0 as marketId.
                    if (!TextUtils.isEmpty(FindFragment.this.findData.tipLists.get(position).url)) {
                        requestMarketAction(0, FindFragment.this.findData.tipLists.get(position).marketId);
                        RouteDispathActivity.navigate(getTitleActivity(), FindFragment.this.findData.tipLists.get(position).url);
                    }
                }
            });
        }
    }
}
