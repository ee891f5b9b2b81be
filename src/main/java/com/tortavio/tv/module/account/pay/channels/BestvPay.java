/*
 * Shows QR-code payment for the QR-based pay types. pay hands the pay-way list and the product
 * captured by the constructor to QrDialogUtils. The class also has its own dialog path: the
 * private showQRDialog builds a TvDialog, renders the first entry's QR code into the WeChat slot
 * and a second entry's into the Alipay slot, and adds a discount banner for auto-renew products.
 * That dialog is kept in tvDialog so onActivityResult can close it, and QR bitmaps are encoded on
 * an IO thread and set on the main thread.
 */
package com.tortavio.tv.module.account.pay.channels;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.qrcode.QRCodeUtil;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.PayProduct;
import com.tortavio.tv.module.account.model.PayWayInfo;
import com.tortavio.tv.module.account.pay.IPayChannel;
import com.tortavio.tv.module.account.pay.IPayResult;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.StringUtil;
import com.tortavio.tv.utils.TextViewUtil;
import com.tortavio.tv.widgets.TvDialog;
import com.tendcloud.dot.DotOnclickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BestvPay implements IPayChannel {
    /**
     * Set only by the private showQRDialog and null until then, which is why onActivityResult
     * checks it.
     */
    private TvDialog tvDialog;
    private PayProduct payProduct;

    public BestvPay(PayProduct payProduct) {
        this.payProduct = payProduct;
    }

    @Override
    public void pay(Context context, final IPayResult iPayResult, final List<PayWayInfo> payWayInfoList) {
        // iPayResult is not used here; the list and the stored product go straight to
        // QrDialogUtils.
        QrDialogUtils.INSTANCE.showQrDialog(context, payWayInfoList, payProduct);
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        // Only request code 1001 closes the dialog; other codes, the result code and the data are
        // ignored.
        if (requestCode == 1001) {
            if (tvDialog != null) {
                tvDialog.dismiss();
            }
        }
    }

    private void showQRDialog(Context context, List<PayWayInfo> payWayInfoList) {
        // A null or empty list returns before any dialog is created, so tvDialog keeps its
        // previous value.
        if (payWayInfoList == null || payWayInfoList.isEmpty()) {
            return;
        }
        tvDialog = new TvDialog(context, R.style.dialog);
        tvDialog.setContentView(R.layout.layout_dialog_bestv_pay_qrcode);
        tvDialog.show();

        // The banner stub is inflated only for a product of type 2 that reports auto-pay. The name
        // and tag views exist only after inflate, so the lookups below must follow it.
        if (payProduct != null && payProduct.type == 2 && payProduct.isAutoPay()) {
            TvLog.e("==auto view==");
            ViewStub viewStub = tvDialog.findViewById(R.id.layout_ad_product);
            viewStub.inflate();
            TextView productNameTv = tvDialog.findViewById(R.id.tv_product_name);
            TextView productTagTv = tvDialog.findViewById(R.id.tv_product_tag);
            productTagTv.setText(payProduct.tag);
            initADView(context, productNameTv);
        }
        TextView titleTv = tvDialog.findViewById(R.id.title_tv);
        CBImageView wxQR = tvDialog.findViewById(R.id.wechat_qr_iv);
        CBImageView alipayQR = tvDialog.findViewById(R.id.alipay_qr_iv);

        int qr_size = context.getResources().getDimensionPixelSize(R.dimen.d_350);
        int logo_size = context.getResources().getDimensionPixelSize(R.dimen.d_70);
        // The logo is chosen from the first entry's type alone and reused for the second code.
        // Type "25" or "27" gives the WeChat logo; any other type gives the Alipay logo.
        int logo_id = PayHelper.PAY_BESTV_WIXIN.equals(payWayInfoList.get(0).type) ||
                PayHelper.PAY_JIANGUO_NEW_WECHAT.equals(payWayInfoList.get(0).type) ?
                R.drawable.pay_wechat_logo : R.drawable.pay_alipay_logo;
        showQR(context, payWayInfoList.get(0).qrUrl, qr_size, logo_size, wxQR, logo_id);

        // With a single entry, the Alipay panel and the spacer beside it are hidden so that only
        // one code shows.
        if(payWayInfoList.size() > 1) {
            showQR(context, payWayInfoList.get(1).qrUrl, qr_size, logo_size, alipayQR, logo_id);
        } else {
            tvDialog.findViewById(R.id.alipay_layout).setVisibility(View.GONE);
            tvDialog.findViewById(R.id.space).setVisibility(View.GONE);
        }
        tvDialog.findViewById(R.id.close_iv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDialog.dismiss();
            }
        }));
        // The title is filled with the current user's nickname through the pay_dialog_title format
        // string.
        titleTv.setText(context.getString(R.string.pay_dialog_title, MemberManager.getInstance().getCurrentUser().nickname));
    }

    /**
     * Builds the banner text from price and originalPrice. When the ratio price/originalPrice is
     * above 0.5, it shows the amount saved; otherwise it shows the ratio times ten as a discount
     * figure. Example: price 15 and originalPrice 20 give 0.75, so the text reads name, 立减 5 元，仅需
     * 15 元. Price 8 and originalPrice 20 give 0.4, so it reads name, 4 折，仅需 8 元. Numbers are drawn
     * in red at size 54 between the brown labels.
     */
    private void initADView(Context context, TextView productNameTv) {
        float discount = StringUtil.div(payProduct.price, payProduct.originalPrice, 1);
        float preferential_price = StringUtil.subtraction(payProduct.originalPrice, payProduct.price, 1);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (discount > 0.5) {
            builder.append(TextViewUtil.INSTANCE.toColorSpan(payProduct.name + "立减",
                    context.getResources().getColor(R.color.color_89391D)))
                    .append(TextViewUtil.INSTANCE.toColorAndSizeSpan(StringUtil.formatToString(preferential_price),
                            context.getResources().getColor(R.color.red_FFE43A44), 54))
                    .append(TextViewUtil.INSTANCE.toColorSpan("元，仅需",
                            context.getResources().getColor(R.color.color_89391D)))
                    .append(TextViewUtil.INSTANCE.toColorAndSizeSpan(StringUtil.formatToString(payProduct.price),
                            context.getResources().getColor(R.color.red_FFE43A44), 54))
                    .append(TextViewUtil.INSTANCE.toColorSpan("元",
                            context.getResources().getColor(R.color.color_89391D)));
        } else {
            builder.append(TextViewUtil.INSTANCE.toColorSpan(payProduct.name, context.getResources().getColor(R.color.color_89391D)))
                    .append(TextViewUtil.INSTANCE.toColorAndSizeSpan(StringUtil.formatToString(10 * discount),
                            context.getResources().getColor(R.color.red_FFE43A44), 54))
                    .append(TextViewUtil.INSTANCE.toColorSpan("折，仅需",
                            context.getResources().getColor(R.color.color_89391D)))
                    .append(TextViewUtil.INSTANCE.toColorAndSizeSpan(StringUtil.formatToString(payProduct.price),
                            context.getResources().getColor(R.color.red_FFE43A44), 54))
                    .append(TextViewUtil.INSTANCE.toColorSpan("元",
                            context.getResources().getColor(R.color.color_89391D)));
        }
        productNameTv.setText(builder, TextView.BufferType.SPANNABLE);
        Statistics.onEvent("member_premodel_show");
    }

    /**
     * Encodes the QR bitmap with the logo in the middle. subscribeOn moves the encoding to an IO
     * thread, and observeOn delivers the bitmap to the main thread, where the ImageView may be
     * touched. Only onNext is emitted, so the consumer runs once per call.
     */
    private void showQR(Context context, String url, int qr_size, int logo_size, final ImageView imageView, int logo_id) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                emitter.onNext(QRCodeUtil.createQRImage(url, qr_size, qr_size,
                        drawableToBitmap(logo_size, context.getResources().getDrawable(logo_id))));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * 生成二维码中间的logo
     */
    private static Bitmap drawableToBitmap(int size, Drawable drawable) {
        // Uses ARGB_8888 unless the drawable reports itself opaque; in that case RGB_565, which
        // has no alpha channel, is enough.
        Bitmap bitmap = Bitmap.createBitmap(size, size,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set before draw so the drawable fills the size-by-size square of the new
        // bitmap.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * No-op: the product stays the one passed to the constructor.
     */
    @Override
    public void setPayProduct(PayProduct payProduct) {

    }

    /**
     * No-op override; this channel opens its dialog through pay, and the private overload above
     * takes no IPayResult.
     */
    @Override
    public void showQRDialog(Context context, List<PayWayInfo> payWayInfos, IPayResult iPayResult) {

    }
}
