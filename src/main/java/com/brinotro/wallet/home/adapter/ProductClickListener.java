package com.brinotro.wallet.home.adapter;

/**
 * Told of a tapped product: the click type, the product's id and the row's adapter position.
 */
public interface ProductClickListener {

    /**
     * The position lets the caller reach that row without searching by productId.
     */
    public void onProductClick(int type,int productId,int position);
}
