/* Stand-in for the SMS purchase SDK's listener: its answer codes and the keys of a billing answer. */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
    int INIT_OK = 1000;
    int ORDER_OK = 1001;
    int ORDER_UNPAID = 1002;
    String PAYCODE = "Paycode";
    String TRADEID = "TradeID";

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap<String, String> result);
}
