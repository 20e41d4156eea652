package app.config.order;

/** The pay server's answer about an order: code 0 means it is paid. */
public class PayResponse {
    private final int code;

    public PayResponse(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
