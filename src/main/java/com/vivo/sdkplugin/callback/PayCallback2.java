/*
 * Turns the parameters of an incoming command into a payment request and hands it to the pay
 * listener held by FingerCodeManager. doExec is the entry point: it calls buildPayInfo, which
 * checks a mode parameter first and only then copies each payment field from the command
 * parameters into a VivoPayInfo builder. When the mode does not match, the listener is still
 * notified, but with null.
 */
package com.vivo.sdkplugin.callback;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback2 extends Callback {

    public PayCallback2() {
        // Registers this callback under command code 50203, next to the 50202 used by
        // ResultCallback2.
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String mode = getParam(XorDecoder.decodeXor(new byte[]{}, 227));

        // The mode is logged before it is checked, so a rejected mode still shows up in the debug
        // log.
        String modeMsg = XorDecoder.decodeXor(new byte[]{}, 4) + mode;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 250), modeMsg);

        // TextUtils.equals counts two nulls as equal but a null against a non-null constant as
        // unequal, so a missing mode parameter makes this return null.
        if(!TextUtils.equals(mode, StringDecoder.decodeString(new byte[]{}, 91))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();

        String appId = getParam(XorDecoder.decodeXor(new byte[]{}, 106));
        builder.setAppId(appId);

        String cpOrderNo = getParam(XorDecoder.decodeXor(new byte[]{}, 249));
        builder.setCpOrderNo(cpOrderNo);

        String productName = getParam(XorDecoder.decodeXor(new byte[]{}, 28));
        builder.setProductName(productName);

        String productDesc = getParam(XorDecoder.decodeXor(new byte[]{}, 151));
        builder.setProductDesc(productDesc);

        String orderAmount = getParam(StringDecoder.decodeString(new byte[]{}, 40));
        builder.setOrderAmount(orderAmount);

        String vivoSignature = getParam(StringDecoder.decodeString(new byte[]{}, 223));
        builder.setVivoSignature(vivoSignature);

        String uid = getParam(XorDecoder.decodeXor(new byte[]{}, 110));
        builder.setExtUid(uid);

        String notifyUrl = getParam(StringDecoder.decodeString(new byte[]{}, 224));
        builder.setNotifyUrl(notifyUrl);

        String expireTime = getParam(XorDecoder.decodeXor(new byte[]{}, 32));
        builder.setExpireTime(expireTime);

        // This extra parameter is a fixed pair of decoded constants rather than a value read from
        // the command.
        builder.appendExtParams(XorDecoder.decodeXor(new byte[]{}, 51), StringDecoder.decodeString(new byte[]{}, 184));

        String ext1 = getParam(StringDecoder.decodeString(new byte[]{}, 2));
        // Unlike the pair above, this extra parameter takes its value from the command.
        builder.appendExtParams(StringDecoder.decodeString(new byte[]{}, 97), ext1);

        String extInfo = getParam(XorDecoder.decodeXor(new byte[]{}, 239));
        builder.setExtInfo(extInfo);

        VivoPayInfo payInfo = builder.build();

        return payInfo;
    }

    @Override
    public void doExec(Context context, boolean success) {
        // The success flag is not consulted, and a null result from buildPayInfo is passed to
        // notifyPayListener as it is.
        VivoPayInfo payInfo = buildPayInfo();
        FingerCodeManager.getInstance().notifyPayListener(payInfo);
    }

}
