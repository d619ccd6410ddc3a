/*
 * A Runnable queued by PayResultForwarder that gives one payment result to the handler and then,
 * if a statistics service exists, reports it. Code 0 sends pay_ok plus a pay record priced by
 * getPrice2, and any other code sends pay_error with that code. The shared PayHelper.source is
 * then reset so that the next payment is not logged under this one's tag.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayResultTask implements Runnable {
    private PayResultForwarder outer;

    private final IDNPayHandler handler;
    private final IDNPayService.PayPoint point;
    private final int resultCode;
    private final String message;

    PayResultTask(PayResultForwarder outer, IDNPayHandler handler, IDNPayService.PayPoint point, int resultCode, String message) {
        this.handler = handler;
        this.point = point;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public final void run() {
        this.handler.onPayResult(this.point, this.resultCode, this.message);
        if(GameApplication.getInstance().getStatisticService() != null) {
            if (this.resultCode == 0) {
                PayHelper.reportPayOk(this.point, PayHelper.source);
                GameApplication.getInstance().getStatisticService().pay(PayHelper.getPrice2(this.point), 0.0D, -1);
            } else {
                PayHelper.reportPayError(this.point, PayHelper.source, this.resultCode);
            }
            // The reset happens only inside the statistics check, so without a statistics service
            // source keeps its last value.
            PayHelper.source = "unknown";
        }
    }
}
