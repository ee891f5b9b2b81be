/*
 * Fills each VIP product row of item_account_paylist_product through data binding, setting texts
 * and visibilities from the PayProduct. BaseQuickAdapter inflates the layout and calls convert for
 * each row it shows. Every view's state is therefore set on each call, because a recycled row
 * still carries the previous product's state.
 */
package com.tortavio.tv.module.account.adapter;

import android.graphics.Paint;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.tv.R;
import com.tortavio.tv.databinding.ItemAccountPaylistProductBinding;
import com.tortavio.tv.module.account.model.PayProduct;
import com.tortavio.tv.utils.StringUtil;

/**
 * The VIP products of the subscribe page (item_account_paylist_product): name, price, the price
 * before the discount struck through, the product's tag, and a renewal hint for automatic-renewal
 * products.
 */
public class PayProductAdapter extends BaseQuickAdapter<PayProduct, BaseViewHolder> {

    public PayProductAdapter() {
        super(R.layout.item_account_paylist_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayProduct item) {
        ItemAccountPaylistProductBinding binding = DataBindingUtil.getBinding(helper.itemView);
        // A recycled row already has a binding attached; only a freshly inflated row needs bind.
        if (binding == null) {
            binding = DataBindingUtil.bind(helper.itemView);
        }
        binding.nameTv.setText(item.name);
        binding.priceTv.setText(StringUtil.formatToString(item.price));
        // Example: price 30 with originalPrice 45 shows the struck-through 45; equal prices leave
        // it invisible but still taking its space.
        boolean discounted = item.originalPrice > item.price;
        binding.originalPriceTv.setVisibility(discounted ? View.VISIBLE : View.INVISIBLE);
        binding.originalPriceTv.setText(mContext.getString(R.string.pay_product_original_price, StringUtil.formatToString(item.originalPrice)));
        // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing.
        binding.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        binding.hintTv.setText(item.tag);
        // A null or empty tag hides the hint entirely.
        binding.hintTv.setVisibility(item.tag == null || item.tag.isEmpty() ? View.GONE : View.VISIBLE);
        binding.renewlyHintTv.setVisibility(item.isAutoPay() ? View.VISIBLE : View.GONE);
    }
}
