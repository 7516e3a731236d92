/*
 * Loads the user's messages page by page into MessageAdapter. Page 1 loads in onCreate, and
 * further pages load as EndlessRecyclerOnScrollListener reports that the list has scrolled to its
 * end. Page 1 replaces the adapter's data and later pages append to it. The EmptyRecyclerView
 * shows tv_message_empty when it holds no rows. Tapping a message shows its title and content in a
 * dialog and, if it is unread, asks the server to mark it read, then redraws only that row.
 */
package com.brinotro.wallet.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateFormat;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.AppConstants;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.model.MessageModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.EmptyRecyclerView;
import com.zalleza.widget.EndlessRecyclerOnScrollListener;

/**
 * The user's messages, a page at a time; opening one shows it and marks it read on the server.
 */
@Route(path = AppConstants.RouterPaths.messageRoute)
public class MessageListActivity extends TitleActivity {
    /** The read mark's type for a message of this list (the home popup sends its own). */
    private static final int MESSAGE_TYPE = 0;

    private final DataRepository repository = DataRepository.getInstance();
    private MessageAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MessageListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        EmptyRecyclerView list = findViewById(R.id.rv_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.tv_message_empty));
        // The listener supplies the page number to fetch. loadPage treats any page other than 1 as
        // an append.
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadPage(currentPage);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                open(adapter.getItem(position), position);
            }
        });
        // The first page is requested explicitly; the scroll listener only asks for pages after
        // it.
        loadPage(1);
    }

    private void loadPage(final int page) {
        repository.getUserMessages(page, new ResultCallback<MessageModel>() {
            @Override
            public void onResponse(MessageModel result, boolean isCache) {
                // A response without a list leaves the current rows untouched, on page 1 as well.
                if (result.list == null) {
                    return;
                }
                // page is captured as a final value, so a late answer still knows whether to
                // replace the rows or append to them.
                if (page == 1) {
                    adapter.setNewData(result.list);
                } else {
                    adapter.addData(result.list);
                }
            }

            @Override
            public void onError(String error) {
                // No messages is answered as an error; the empty view says so.
                if (page == 1) {
                    // Clearing the data lets the empty view appear. Errors on later pages go to
                    // the default error handling instead.
                    adapter.setNewData(null);
                } else {
                    super.onError(error);
                }
            }
        });
    }

    private void open(final MessageModel.MessageBean message, final int position) {
        // The dialog opens on every tap, read or not. Its positive button only dismisses it.
        new AlertDialog.Builder(this).setTitle(message.title).setMessage(message.content)
                .setPositiveButton(R.string.profile2_ok, null).show();
        // Messages that are already read need no server call.
        if (message.hasRead) {
            return;
        }
        repository.markMessageRead(String.valueOf(message.id), MESSAGE_TYPE, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean isCache) {
                // The flag is set on the same bean the adapter holds, so notifyItemChanged redraws
                // that row with the read colour.
                message.hasRead = true;
                adapter.notifyItemChanged(position);
            }
        });
    }

    private static class MessageAdapter extends BaseQuickAdapter<MessageModel.MessageBean, BaseViewHolder> {
        MessageAdapter() {
            super(R.layout.item_message);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageModel.MessageBean item) {
            helper.setText(R.id.tv_message_title, item.title)
                    .setText(R.id.tv_message_content, item.content)
                    .setText(R.id.tv_message_time, DateFormat.format("yyyy-MM-dd HH:mm", item.createTime));
            // The dot's colour is set on every bind, so a recycled row never keeps the colour of
            // the message it showed before.
            helper.getView(R.id.v_message_dot).setBackgroundResource(
                    item.hasRead ? R.color.message_read : R.color.message_unread);
        }
    }
}
