package OOooo.oO0O0o0.ui;

/**
 * An SDK result posted on the EventBus for the game's activity: a code telling what it answers
 * (0 login, 1 and 2 user info, 4 game switches, 11 pay, 14 CD key, ...) and its values.
 */
public class CodedArgs {

    private final int code;
    private final Object[] args;

    public CodedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
