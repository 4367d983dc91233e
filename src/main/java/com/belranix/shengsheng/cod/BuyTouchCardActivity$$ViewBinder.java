/*
 * Connects the views of a BuyTouchCardActivity layout to the activity's fields and attaches click
 * listeners to some of them. bind looks up each view by its resource id through the finder, casts
 * it to the type of the matching field and stores it on the target. Three clickable views,
 * imgDescription, tvProtocol and btnConfim, also get a listener built from this binder and the
 * target. unbind sets each of those fields back to null, so bind must run before the fields are
 * read, and unbind drops the view references afterwards.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class BuyTouchCardActivity$$ViewBinder<T extends BuyTouchCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when the id is not found in source, so all
     * fifteen views must exist in the layout. Each lookup-and-assign pair stands on its own, so
     * their order does not affect the result.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgTouch, "field 'imgTouch'");
        target.imgTouch = finder.castView(view, R.id.imgTouch, "field 'imgTouch'");
        view = finder.findRequiredView(source, R.id.tvTouchCard, "field 'tvTouchCard'");
        target.tvTouchCard = finder.castView(view, R.id.tvTouchCard, "field 'tvTouchCard'");
        view = finder.findRequiredView(source, R.id.tvTouchCardPrize, "field 'tvTouchCardPrize'");
        target.tvTouchCardPrize = finder.castView(view, R.id.tvTouchCardPrize, "field 'tvTouchCardPrize'");
        view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.imgDescription, "field 'imgDescription' and method 'onClick1'");
        target.imgDescription = finder.castView(view, R.id.imgDescription, "field 'imgDescription'");
        // The listener has to be attached here, while view still points at imgDescription, because
        // the next lookup reuses the same local variable; the description string above names
        // method onClick1 for this view.
        view.setOnClickListener(
                new BuyTouchCardFirstClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.relHead, "field 'relHead'");
        target.relHead = finder.castView(view, R.id.relHead, "field 'relHead'");
        view = finder.findRequiredView(source, R.id.tvPaymentText, "field 'tvPaymentText'");
        target.tvPaymentText = finder.castView(view, R.id.tvPaymentText, "field 'tvPaymentText'");
        view = finder.findRequiredView(source, R.id.rgPay, "field 'rgPay'");
        target.rgPay = finder.castView(view, R.id.rgPay, "field 'rgPay'");
        view = finder.findRequiredView(source, R.id.cbTouchProtocol, "field 'cbTouchProtocol'");
        target.cbTouchProtocol = finder.castView(view, R.id.cbTouchProtocol, "field 'cbTouchProtocol'");
        view = finder.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onClick1'");
        target.tvProtocol = finder.castView(view, R.id.tvProtocol, "field 'tvProtocol'");
        view.setOnClickListener(
                new BuyTouchCardSecondClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.textPricePrompt, "field 'textPricePrompt'");
        target.textPricePrompt = finder.castView(view, R.id.textPricePrompt, "field 'textPricePrompt'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tvFavorable, "field 'tvFavorable'");
        target.tvFavorable = finder.castView(view, R.id.tvFavorable, "field 'tvFavorable'");
        view = finder.findRequiredView(source, R.id.btnConfim, "field 'btnConfim' and method 'onClick1'");
        target.btnConfim = finder.castView(view, R.id.btnConfim, "field 'btnConfim'");
        view.setOnClickListener(
                new BuyTouchCardThirdClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.relBottom, "field 'relBottom'");
        target.relBottom = finder.castView(view, R.id.relBottom, "field 'relBottom'");
    }

    /**
     * Clears exactly the fields that bind assigned, so any code that uses them after unbind sees
     * null instead of an old view.
     */
    @Override public void unbind(T target) {
        target.imgTouch = null;
        target.tvTouchCard = null;
        target.tvTouchCardPrize = null;
        target.tvTip = null;
        target.imgDescription = null;
        target.relHead = null;
        target.tvPaymentText = null;
        target.rgPay = null;
        target.cbTouchProtocol = null;
        target.tvProtocol = null;
        target.textPricePrompt = null;
        target.tvPrice = null;
        target.tvFavorable = null;
        target.btnConfim = null;
        target.relBottom = null;
    }
}
