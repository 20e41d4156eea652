/*
 * Turns a text expression into a string and pushes the result to the callback whenever an input
 * changes. The constructor sorts the expression into one of five modes and builds its inputs.
 * Those inputs are nested ExpressionSources, AnimatedValues that report back through
 * onPropertyChanged, or a host variable listener that reports through onValueChanged. Every input
 * change calls update, which recomputes value and forwards it to the callback. Nested sources
 * report through the shared listener, so a change deep in an expression ripples up to the
 * outermost callback.
 */
package app.script.value;

import sdk.ui.anim.AnimationConfig;
import app.binding.xml.ValueListener;

import java.util.ArrayList;

public class ExpressionSource
implements ValueListener,
AnimatedValue.PropertyValueListener {
    public String key;
    public String value;
    public AnimationConfig host;
    // 0 = variable, 1 = literal, 2 = ifelse, 3 = numeric expression, 4 = concatenation
    public int mode;
    public ExtendCallback callback;
    public ArrayList<Object> values;
    public ArrayList<ExpressionSource> parts;
    public AnimatedValue number;
    public ArrayList<AnimatedValue> conditions;
    public boolean initialized;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor hands it to child sources.
     */
    public ExtendCallback listener = new ExtendCallback(){

        @Override
        public void onChanged(String value) {
            ExpressionSource.this.update();
        }
    };

    public ExpressionSource(AnimationConfig animationConfig, String expression, ExtendCallback extendCallback) {
        this.host = animationConfig;
        this.key = expression;
        this.callback = extendCallback;
        if (expression.isEmpty()) {
            this.value = "";
        } else {
            char c = expression.charAt(0);
            // Order matters: ifelse is checked before "+", so its arguments may contain "+". "+"
            // is checked before the quote test, so "'a'+'b'" becomes a concatenation.
            if (expression.startsWith("ifelse")) {
                // 40 is the character code of '('. The argument text runs up to the final
                // character, which is taken to be the closing parenthesis.
                int paren = expression.indexOf(40);
                String function = expression.substring(0, paren);
                ArrayList<String> arguments = AnimatedValue.splitArguments(expression.substring(paren + 1, expression.length() - 1));
                if (function.equals("ifelse")) {
                    this.mode = 2;
                    this.conditions = new ArrayList();
                    this.values = new ArrayList();
                    // Arguments pair up as condition and value. For ifelse(#a,'x',#b,'y','z'), i=0
                    // and i=2 give the conditions #a and #b with values x and y, and 'z' is left
                    // for the else branch.
                    for (int i = 0; i < arguments.size() - 1; i += 2) {
                        this.conditions.add(new AnimatedValue(animationConfig, null, arguments.get(i), 0.0f, this, false));
                        String argument = arguments.get(i + 1);
                        // Any argument containing a quote counts as a literal, and its first and
                        // last characters are removed.
                        if (argument.contains("'")) {
                            this.values.add(argument.substring(1, argument.length() - 1));
                            continue;
                        }
                        this.values.add(new ExpressionSource(animationConfig, argument, this.listener));
                    }
                    String elseArgument = arguments.get(arguments.size() - 1);
                    if (elseArgument.contains("'")) {
                        this.values.add(elseArgument.substring(1, elseArgument.length() - 1));
                    } else {
                        this.values.add(new ExpressionSource(animationConfig, elseArgument, this.listener));
                    }
                }
            } else if (expression.contains("+")) {
                // Spaces are removed from the whole expression, literals included. "'Hi' + @name"
                // becomes "'Hi'~@name" and splits into "'Hi'" and "@name".
                expression = expression.replace(" ", "").replace("+", "~");
                this.mode = 4;
                this.parts = this.splitParts(expression);
            } else if (c == '\'') {
                this.mode = 1;
                this.value = expression.substring(1, expression.length() - 1);
            } else if (c != '#' && c != '@') {
                if (expression.contains("#")) {
                    this.mode = 3;
                    this.number = new AnimatedValue(animationConfig, null, expression, 0.0f, this, false);
                } else {
                    this.mode = 1;
                    this.value = expression;
                }
            } else {
                // The prefix character is dropped to form the variable name, and the host notifies
                // this instance when that variable changes.
                this.mode = 0;
                this.key = expression.substring(1);
                animationConfig.addValueListener(this.key, this);
            }
        }
        // The flag is set only here, so callbacks fired while child sources are being built make
        // update return early. One full computation then follows.
        this.initialized = true;
        this.update();
    }

    public final void updateIfElse() {
        int count = this.conditions.size();
        // the last value is the else branch
        Object obj = this.values.get(this.values.size() - 1);
        this.value = obj instanceof String ? (String)obj : ((ExpressionSource)obj).getValue();
        for (int i = 0; i < count; ++i) {
            // The first condition that is non-zero selects its value. With conditions [0, 1],
            // values[1] is used, and if every condition is 0 the else value remains.
            if (this.conditions.get(i).getValue() == 0.0f) continue;
            obj = this.values.get(i);
            this.value = obj instanceof String ? (String)obj : ((ExpressionSource)obj).getValue();
            break;
        }
    }

    @Override
    public void onPropertyChanged(String name, float value) {
        this.update();
    }

    @Override
    public void onValueChanged(String value, String key) {
        this.update();
    }

    public final ArrayList<ExpressionSource> splitParts(String expression) {
        ArrayList<ExpressionSource> arrayList = new ArrayList<ExpressionSource>();
        String[] pieces = expression.split("~");
        for (int i = 0; i < pieces.length; ++i) {
            // Each piece reports through the shared listener, so a change in any one part rebuilds
            // the whole concatenation.
            arrayList.add(new ExpressionSource(this.host, pieces[i], this.listener));
        }
        return arrayList;
    }

    /**
     * Returns "" instead of null, so callers can concatenate the result directly.
     */
    public String getValue() {
        String value = this.value;
        if (value == null) {
            value = "";
        }
        return value;
    }

    public final void update() {
        if (!this.initialized) return;
        int mode = this.mode;
        // Literal mode 1 matches no branch and keeps the value set in the constructor.
        if (mode != 0) {
            if (mode != 2) {
                if (mode == 3) {
                    // The int cast truncates toward zero, so 3.7 gives "3" and -2.5 gives "-2".
                    this.value = "" + (int)this.number.getValue();
                } else if (mode == 4) {
                    this.value = "";
                    for (ExpressionSource expressionSource : this.parts) {
                        this.value = this.value + expressionSource.getValue();
                    }
                }
            } else {
                this.updateIfElse();
            }
        } else {
            // A variable missing from the host map yields null, which the check below turns into
            // "".
            this.value = this.host.variables.get(this.key);
        }
        if (this.value == null) {
            this.value = "";
        }
        ExtendCallback extendCallback = this.callback;
        if (extendCallback != null) {
            extendCallback.onChanged(this.value);
        }
    }

    /** Receives the recomputed text; callers override onChanged or onResult. */
    public static interface ExtendCallback {
        /**
         * Implementations can override either method. By default, onChanged forwards to onResult,
         * which does nothing.
         */
        public default void onChanged(String value) {
            onResult(value);
        }

        public default void onResult(String value) {
        }
    }

    /** A view whose source path is the expression's text. */
    public static interface SourceListener extends ExtendCallback {
        void setSource(String src);

        @Override
        default void onResult(String value) {
            // The computed text is used directly as the source path.
            setSource(value);
        }
    }

}
