/*
 * Carries one payment request's parameters between a string map and typed fields. The map
 * constructor sends each recognised key to its setter and keeps every other non-null pair in
 * extras; toParamMap goes the other way, writing the fields and then the extras into a new
 * HashMap. Keys on both sides come from StringDecoder and XorDecoder calls rather than literals.
 * copyPayInfo is the one path that fills payAttribute from a BasePay.
 */
package app.carrier.config;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import com.pay.fee.BasePay;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

    public int mode = 1;
    public int payType = 0;
    public int payAttribute = -1;
    public String payTitle = "";
    public int quantity = 0;
    public String returnUrl = "";
    public String notifyUrl = "";
    /**
     * The default -4 is outside the -1 to -3 range that setResultCode ties to a message, so a
     * fresh object keeps its empty errorMessage.
     */
    public int resultCode = -4;
    public String subject = "";
    public String errorMessage = "";
    public String remark = "";
    public int timeout = 0;
    public float amount = 0;
    public float rate = 1;
    public String productName = "";
    public String sign = "";
    public String payId = "";
    /**
     * Holds every pair whose key matched none of the known keys in the map constructor, plus
     * anything added through putExtra; toParamMap copies these after the fixed keys.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayParams(){
    }

    /**
     * Entries are visited in HashMap order, which is not fixed, so when both the result-code key
     * and the error-message key are present, whichever comes later decides errorMessage. For
     * example, result code -1 followed by an explicit message keeps the explicit one, and the
     * reverse order keeps the code's message.
     */
    public PayParams(HashMap<String, String> paramMap){
        for(Map.Entry<String, String> e : paramMap.entrySet()){
            String key = e.getKey();
            String value = e.getValue();
            // Skipping null keys and values means none of the setters below is ever handed null
            // from this constructor.
            if(key == null || value == null) continue;

            // known keys go to their fields, anything else is kept as an extra
            if (key.equals(XorDecoder.decodeXor(new byte[]{}, 5))) {
                setSign(value);
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 56))) {
                setSubject(value);
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 93))) {
                setErrorMessage(value);
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 161))) {
                // Integer.parseInt and Float.parseFloat in these branches throw
                // NumberFormatException on text such as "" or "abc", which aborts construction
                // rather than skipping the entry.
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 209))) {
                setReturnUrl(value);
            } else if (key.equals(XorDecoder.decodeXor(new byte[]{}, 203))) {
                setNotifyUrl(value);
            } else if (key.equals(XorDecoder.decodeXor(new byte[]{}, 22))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 48))) {
                setTimeout(Integer.parseInt(value));
            } else if (key.equals(XorDecoder.decodeXor(new byte[]{}, 204))) {
                setAmount(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 123))) {
                setProductName(value);
            } else if (key.equals(XorDecoder.decodeXor(new byte[]{}, 155))) {
                setPayTitle(value);
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 75))) {
                setRate(Float.parseFloat(value));
            } else if (key.equals(XorDecoder.decodeXor(new byte[]{}, 84))) {
                setRemark(value);
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 20))) {
                setQuantity(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decodeString(new byte[]{}, 176))) {
                setMode(Integer.parseInt(value));
            } else {
                putExtra(key, value);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's puts or removes change what toParamMap later
     * emits.
     */
    public HashMap<String, String> getExtras(){
        return this.extras;
    }

    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    /** The billing point's id of the order. */
    public void setPayId(String payId) {
        // A null id is stored as the empty string.
        this.payId = payId == null ? "" : payId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        // Unlike subject, errorMessage, remark and payId, this setter and the other plain ones
        // store null as given.
        this.sign = sign;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    /**
     * Overwrites any payType set earlier, including one parsed by the map constructor, and is the
     * only place payAttribute leaves its default -1.
     */
    public void copyPayInfo(BasePay payment) {
        this.payType = payment.getPayType();
        this.payAttribute = payment.getPayAttribute();
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public int getResultCode() {
        return resultCode;
    }

    // codes -1, -2 and -3 also set a matching error message
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // Codes other than -1, -2 and -3 leave errorMessage as it was; for example,
        // setResultCode(0) after setResultCode(-1) still carries the -1 message.
        if(resultCode == -1) this.errorMessage = XorDecoder.decodeXor(new byte[]{}, 194);
        else if(resultCode == -2) this.errorMessage = StringDecoder.decodeString(new byte[]{}, 13);
        else if(resultCode == -3) this.errorMessage = XorDecoder.decodeXor(new byte[]{}, 248);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject){
        this.subject = subject == null ? "" : subject;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = (remark == null) ? "" : remark;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
    
    public static HashMap<String, String> toParamMap(PayParams params){
        // Double-brace initialisation builds an anonymous HashMap subclass whose initializer reads
        // params directly. Numbers are written with String.valueOf, so an amount of 5 becomes
        // "5.0", which Float.parseFloat reads back as 5.
        HashMap<String, String> map = new HashMap<String, String>(){{
            put(StringDecoder.decodeString(new byte[]{}, 190), String.valueOf(params.getMode()));
            put(XorDecoder.decodeXor(new byte[]{}, 151), String.valueOf(params.getPayType()));
            put(StringDecoder.decodeString(new byte[]{}, 253), String.valueOf(params.getPayAttribute()));
            put(XorDecoder.decodeXor(new byte[]{}, 248), String.valueOf(params.getPayTitle()));
            put(StringDecoder.decodeString(new byte[]{}, 215), String.valueOf(params.getQuantity()));
            put(StringDecoder.decodeString(new byte[]{}, 22), String.valueOf(params.getReturnUrl()));
            // This put and the other direct ones store the getter's value as is, so a null
            // notifyUrl, subject, remark, productName or sign becomes a null map value. The
            // String.valueOf lines instead turn a null String into the text "null".
            put(XorDecoder.decodeXor(new byte[]{}, 250), params.getNotifyUrl());
            put(XorDecoder.decodeXor(new byte[]{}, 137), String.valueOf(params.getResultCode()));
            put(XorDecoder.decodeXor(new byte[]{}, 90), params.getSubject());
            put(StringDecoder.decodeString(new byte[]{}, 81), String.valueOf(params.getErrorMessage()));
            put(XorDecoder.decodeXor(new byte[]{}, 89), params.getRemark());
            put(StringDecoder.decodeString(new byte[]{}, 9), String.valueOf(params.getTimeout()));
            put(StringDecoder.decodeString(new byte[]{}, 96), String.valueOf(params.getAmount()));
            put(XorDecoder.decodeXor(new byte[]{}, 176), String.valueOf(params.getRate()));
            put(StringDecoder.decodeString(new byte[]{}, 163), params.getProductName());
            put(XorDecoder.decodeXor(new byte[]{}, 110), params.getSign());
        }};

        // Extras are written after the fixed keys, so an extra whose key equals one of them
        // replaces the field's value in the result.
        for(Map.Entry<String, String> entry : params.getExtras().entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            // skip extras with an empty key or no value
            if(key == null || key.equals("") || value == null) continue;

            map.put(key, value);
        }

        return map;
    }

}
