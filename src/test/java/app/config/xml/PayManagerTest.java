package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import app.carrier.config.PayParams;

import com.pay.fee.BasePay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay manager: an order goes to the pay channel of its pay type, or ends unpaid when none can take it. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final PayManager pay = PayManager.getInstance5();
    private final List<PayParams> finished = new ArrayList<>();

    @Before
    public void listen() {
        pay.payAgents.clear();
        pay.loginStatus = 0;
        pay.payChannelManager = new ChannelPayManager();
        pay.setPayAgentListener(new PayManager.PayAgentListener() {
            public void onPayFinish(PayParams order) {
                finished.add(order);
            }

            public void onInitPayAgentFinish(BasePay agent) {
            }
        });
    }

    @Test
    public void anOrderIsPaidThroughTheChannelOfItsPayTypeWhichAnswersUnpaid() {
        UnpaidChannel channel = new UnpaidChannel(107);
        pay.payAgents.add(channel);

        PayParams order = order(107, 600);
        pay.startPay(order);

        assertSame(order, channel.asked);
        assertEquals(1, finished.size());
        assertEquals(1, finished.get(0).getResultCode());
        assertEquals(3, order.getPayAttribute());
    }

    @Test
    public void ordersNoChannelCanTakeEndUnpaidAtOnce() {
        UnpaidChannel channel = new UnpaidChannel(107);
        pay.payAgents.add(channel);
        pay.payChannelManager.setConfig("500");

        pay.startPay(order(107, 0));
        pay.startPay(order(5, 100));
        pay.startPay(order(107, 600));

        assertNull(channel.asked);
        assertEquals(3, finished.size());
        for (PayParams order : finished) {
            assertEquals(1, order.getResultCode());
        }
    }

    @Test
    public void aFailedOrderOfALoggedInPlayerIsOfferedAgainThroughTheChoiceChannel() {
        UnpaidChannel choice = new UnpaidChannel(13);
        pay.payAgents.add(choice);

        pay.startPay(order(5, 100));
        assertNull(choice.asked);

        pay.setLoginStatus(1);
        PayParams fromChoice = order(5, 100);
        fromChoice.setMode(2);
        pay.startPay(fromChoice);
        assertNull(choice.asked);

        PayParams order = order(5, 100);
        pay.startPay(order);
        assertSame(order, choice.asked);
    }

    @Test
    public void theMarketTypeIsTheFirstChannelOutsideTheMarketsElseTheMarketsTogether() {
        pay.channelPayTypes.clear();
        pay.updateMarketType();
        assertEquals(0, pay.getMarketType());

        pay.channelPayTypes.put("a", 10);
        pay.channelPayTypes.put("b", 11);
        pay.updateMarketType();
        assertEquals(13, pay.getMarketType());

        pay.channelPayTypes.put("c", 107);
        pay.updateMarketType();
        assertEquals(107, pay.getMarketType());
    }

    private static PayParams order(int payType, int price) {
        PayParams order = new PayParams();
        order.setPayType(payType);
        order.setQuantity(price);
        return order;
    }

    /** A billing stand-in: a ready channel that answers every order unpaid. */
    static class UnpaidChannel extends BasePay {
        final int payType;
        PayParams asked;

        UnpaidChannel(int payType) {
            this.payType = payType;
            mIsInited = true;
        }

        public int getPayType() {
            return payType;
        }

        public int getPayAttribute() {
            return 3;
        }

        public String getFeeInfoFileName() {
            return "";
        }

        public boolean init(Context context) {
            return true;
        }

        public void pay(Activity activity, PayParams params) {
            asked = params;
            params.setMode(payType == 13 ? 2 : params.getMode()); // the choice channel's answers are its own orders
            params.setResultCode(1);
            onPayFinish(params);
        }
    }
}
