/*
 * Pages through the user's browse records from the repository into RecordAdapter. Page 1 loads in
 * onCreate, and each further page loads when EndlessRecyclerOnScrollListener reports the end of
 * the list. Page 1 replaces the data and later pages append to it. A tap passes the record's url
 * to RouteDispathActivity.navigate. Errors go to the callback's default handling.
 */
package com.brinotro.wallet.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateFormat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.brinotro.wallet.base.core.TitleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.AppConstants;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.model.ProductRecordsData;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.zalleza.widget.EmptyRecyclerView;
import com.zalleza.widget.EndlessRecyclerOnScrollListener;

/**
 * Browse history: the products the user opened, newest first, a page at a time; a tap opens the
 * product's link.
 */
@Route(path = AppConstants.RouterPaths.viewedProductRoute)
public class ProductRecordsActivity extends TitleActivity {
    private final DataRepository repository = DataRepository.getInstance();
    private RecordAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ProductRecordsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_records);
        EmptyRecyclerView list = findViewById(R.id.rv_records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new RecordAdapter();
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.tv_records_empty));
        // The listener passes the next page number, which loadPage uses to choose between
        // replacing and appending.
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadPage(currentPage);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The tapped row's bean supplies the url, which is routed unchanged.
                RouteDispathActivity.navigate(ProductRecordsActivity.this, adapter.getItem(position).url);
            }
        });
        // The first page is requested here; the scroll listener only asks for the pages after it.
        loadPage(1);
    }

    private void loadPage(final int page) {
        repository.getBrowseRecords(page, new ResultCallback<ProductRecordsData>() {
            @Override
            public void onResponse(ProductRecordsData result, boolean isCache) {
                // Unlike the message list, a null list on page 1 is passed on and clears the rows,
                // so the empty view can show. On later pages a null list is skipped, so the rows
                // already loaded stay.
                if (page == 1) {
                    adapter.setNewData(result.list);
                } else if (result.list != null) {
                    adapter.addData(result.list);
                }
            }
        });
    }

    private static class RecordAdapter extends BaseQuickAdapter<ProductRecordsData.ListBean, BaseViewHolder> {
        RecordAdapter() {
            super(R.layout.item_product_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductRecordsData.ListBean item) {
            helper.setText(R.id.tv_record_name, item.name)
                    .setText(R.id.tv_record_desc, item.desc)
                    .setText(R.id.tv_record_time, DateFormat.format("yyyy-MM-dd HH:mm", item.update_time));
            // The logo is loaded on every bind, so a recycled row always shows this record's image
            // and never the previous one.
            ImageLoader.load(helper.getView(R.id.iv_record_logo), item.logo);
        }
    }
}
