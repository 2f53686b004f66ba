/* Stand-in for China Mobile's SMS purchase SDK: it sends nothing; an order is unpaid unless a test called
   answerPaid(true). */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class SMSPurchase {
    private static final SMSPurchase instance = new SMSPurchase();
    private static boolean paid;

    public static SMSPurchase getInstance() {
        return instance;
    }

    /** For tests only. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Ignores both arguments, whereas the SDK keeps the app id and key for its later calls.
     */
    public void setAppInfo(String appId, String appKey) {
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(OnSMSPurchaseListener.INIT_OK);
    }

    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put(OnSMSPurchaseListener.PAYCODE, paycode);
        if (paid) {
            result.put(OnSMSPurchaseListener.TRADEID, UUID.randomUUID().toString());
        }
        listener.onBillingFinish(paid ? OnSMSPurchaseListener.ORDER_OK : OnSMSPurchaseListener.ORDER_UNPAID, result);
    }
}
