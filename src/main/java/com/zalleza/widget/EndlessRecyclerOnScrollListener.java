/*
 * Calls onLoadMore with the next page number when a list laid out by a LinearLayoutManager is
 * scrolled to its end. The loading flag blocks further calls until the item count grows past the
 * count seen last time, so each page is requested once and only after the previous one has added
 * items.
 */
package com.zalleza.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        int visibleItemCount;
        int totalItemCount;
        int firstVisibleItem;
        private int previousTotal = 0;
        /**
         * Starts true with previousTotal at 0, so the first scroll that finds any items only
         * records the count.
         */
        private boolean loading = true;
        private int currentPage = 1;


        private LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // If a load adds no items, the count never exceeds previousTotal and no further page
            // is requested.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // True once the first visible position reaches the total minus the attached children:
            // with 20 items, 5 children and item 15 first, 15 <= 15 requests page 2 on the first
            // trigger.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                currentPage++;
                onLoadMore(currentPage);
                loading = true;
            }
        }

        public abstract void onLoadMore(int currentPage);
    }
