package app.script.value;

import sdk.ui.anim.AnimationConfig;
import app.binding.xml.ValueListener;

import java.util.ArrayList;

/**
 * Computes a string from a variable (@ or #), a quoted literal, an ifelse(...) call, a numeric
 * expression or a + concatenation, and recomputes it when its inputs change.
 */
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
    public ExtendCallback listener = new ExtendCallback(){

        @Override
        public void onChanged(String string) {
            ExpressionSource.this.update();
        }
    };

    public ExpressionSource(AnimationConfig animationConfig, String string, ExtendCallback extendCallback) {
        this.host = animationConfig;
        this.key = string;
        this.callback = extendCallback;
        // An empty key is an empty literal; mode stays 0 but the variable lookup in update uses
        // the same empty key.
        if (string.isEmpty()) {
            this.value = "";
        } else {
            char c = string.charAt(0);
            // The prefix test runs before the "+" test, so an ifelse whose arguments contain + is
            // still parsed as ifelse.
            if (string.startsWith("ifelse")) {
                int n = string.indexOf(40);
                String string2 = string.substring(0, n);
                ArrayList<String> arrayList = AnimatedValue.splitArguments(string.substring(n + 1, string.length() - 1));
                if (string2.equals("ifelse")) {
                    this.mode = 2;
                    this.conditions = new ArrayList();
                    this.values = new ArrayList();
                    // Arguments come in condition/value pairs with one trailing else value, e.g.
                    // ifelse(c1,'a',c2,'b','c') gives two conditions and three values.
                    for (int i = 0; i < arrayList.size() - 1; i += 2) {
                        this.conditions.add(new AnimatedValue(animationConfig, null, arrayList.get(i), 0.0f, this, false));
                        string2 = arrayList.get(i + 1);
                        // A value containing a quote is taken as a literal with its first and last
                        // characters removed; others become nested expressions.
                        if (string2.contains("'")) {
                            this.values.add(string2.substring(1, string2.length() - 1));
                            continue;
                        }
                        this.values.add(new ExpressionSource(animationConfig, string2, this.listener));
                    }
                    string2 = arrayList.get(arrayList.size() - 1);
                    if (string2.contains("'")) {
                        this.values.add(string2.substring(1, string2.length() - 1));
                    } else {
                        this.values.add(new ExpressionSource(animationConfig, string2, this.listener));
                    }
                }
            } else if (string.contains("+")) {
                // Spaces are dropped and + is turned into ~ before splitting, so literals in a
                // concatenation lose their spaces.
                string = string.replace(" ", "").replace("+", "~");
                this.mode = 4;
                this.parts = this.splitParts(string);
            } else if (c == '\'') {
                this.mode = 1;
                this.value = string.substring(1, string.length() - 1);
            } else if (c != '#' && c != '@') {
                // A string with # that does not start with # or @ is evaluated as a number.
                if (string.contains("#")) {
                    this.mode = 3;
                    this.number = new AnimatedValue(animationConfig, null, string, 0.0f, this, false);
                } else {
                    this.mode = 1;
                    this.value = string;
                }
            } else {
                this.mode = 0;
                this.key = string.substring(1);
                animationConfig.addValueListener(this.key, this);
            }
        }
        // Nested parts and listeners may call update during construction; the flag keeps those
        // calls from running before the fields are set.
        this.initialized = true;
        this.update();
    }

    public final void updateIfElse() {
        int n = this.conditions.size();
        // the last value is the else branch
        Object obj = this.values.get(this.values.size() - 1);
        this.value = obj instanceof String ? (String)obj : ((ExpressionSource)obj).getValue();
        // The first non-zero condition wins; if none holds the else value set above stays.
        for (int i = 0; i < n; ++i) {
            if (this.conditions.get(i).getValue() == 0.0f) continue;
            obj = this.values.get(i);
            this.value = obj instanceof String ? (String)obj : ((ExpressionSource)obj).getValue();
            break;
        }
    }

    @Override
    public void onPropertyChanged(String string, float f) {
        this.update();
    }

    @Override
    public void onValueChanged(String string, String string2) {
        this.update();
    }

    public final ArrayList<ExpressionSource> splitParts(String string) {
        ArrayList<ExpressionSource> arrayList = new ArrayList<ExpressionSource>();
        String[] pieces = string.split("~");
        for (int i = 0; i < pieces.length; ++i) {
            arrayList.add(new ExpressionSource(this.host, pieces[i], this.listener));
        }
        return arrayList;
    }

    public String getValue() {
        String string;
        String string2 = string = this.value;
        if (string == null) {
            string2 = "";
        }
        return string2;
    }

    public final void update() {
        if (!this.initialized) return;
        int n = this.mode;
        if (n != 0) {
            if (n != 2) {
                if (n == 3) {
                    // The numeric result is truncated toward zero, e.g. 3.9 gives "3".
                    this.value = "" + (int)this.number.getValue();
                } else if (n == 4) {
                    this.value = "";
                    for (ExpressionSource expressionSource : this.parts) {
                        this.value = this.value + expressionSource.getValue();
                    }
                }
            } else {
                this.updateIfElse();
            }
        } else {
            this.value = this.host.variables.get(this.key);
        }
        // Missing variables and empty results become "", so callbacks never receive null.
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
            setSource(value);
        }
    }

}
