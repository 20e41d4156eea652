package app.script.value;

import java.util.ArrayList;

import app.binding.xml.ValueListener;
import sdk.ui.anim.AnimationConfig;

/**
 * A numeric property read from a scene attribute: a number or an expression over scene variables
 * (#name or @name), re-evaluated when one of its variables changes; the result goes to its listeners
 * under the property name. Scaled values (positions and sizes) are multiplied by the scene's scale.
 */
public class AnimatedValue implements ValueListener {

    /**
     * Receives a property's new value. The scene's classes name the callback differently; each
     * name hands on to the next, so a class overrides the one it uses.
     */
    public interface PropertyValueListener {
        default void onPropertyChanged(String name, float value) {
            updateProperty(name, value);
        }

        default void updateProperty(String name, float value) {
            setValue(name, value);
        }

        default void setValue(String name, float value) {
            setTranslation(name, value);
        }

        default void setTranslation(String name, float value) {
        }
    }

    public AnimationConfig config;
    public String name;
    public String text;
    public float defaultValue;
    public boolean scaled;
    public float value;
    public ArrayList<PropertyValueListener> listeners = new ArrayList<>();

    public AnimatedValue(AnimationConfig config, String name, String text, float defaultValue,
                         PropertyValueListener listener, boolean scaled) {
        this.config = config;
        this.name = name;
        this.text = text;
        this.defaultValue = defaultValue;
        this.scaled = scaled;
        if (listener != null) {
            listeners.add(listener);
        }
        if (text != null && config != null) {
            for (String var : variableNames(text)) {
                config.addValueListener(var, this);
            }
        }
        value = evaluate();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        notifyListeners();
    }

    public void addListener(PropertyValueListener listener) {
        listeners.add(listener);
    }

    /** Sends the current value to one listener under this property's name. */
    public void applyTo(PropertyValueListener listener) {
        listener.onPropertyChanged(name, value);
    }

    @Override
    public void onValueChanged(String value, String key) {
        float old = this.value;
        this.value = evaluate();
        if (key == null || old != this.value) {
            notifyListeners();
        }
    }

    public final void notifyListeners() {
        for (PropertyValueListener listener : new ArrayList<>(listeners)) {
            listener.onPropertyChanged(name, value);
        }
    }

    public final float evaluate() {
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        float result;
        try {
            Parser parser = new Parser(text, config);
            result = (float) parser.parseExpression();
            if (parser.pos < text.length()) {
                return defaultValue;
            }
        } catch (RuntimeException e) {
            return defaultValue;
        }
        if (scaled && config != null && config.scale != 0) {
            result *= config.scale;
        }
        return result;
    }

    /** Names of the variables (#name or @name) an expression reads. */
    public static ArrayList<String> variableNames(String text) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '#' || c == '@') {
                int j = i + 1;
                while (j < text.length() && isNameChar(text.charAt(j))) {
                    j++;
                }
                if (j > i + 1) {
                    names.add(text.substring(i + 1, j));
                }
                i = j - 1;
            }
        }
        return names;
    }

    static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    /**
     * Splits a function's argument list at the commas that are outside parentheses and quotes:
     * "a,f(b,c),'d,e'" gives a, f(b,c) and 'd,e'.
     */
    public static ArrayList<String> splitArguments(String args) {
        ArrayList<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                parts.add(args.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(args.substring(start).trim());
        return parts;
    }

    /** Recursive descent over || && comparisons + - * / % unary - ! and function calls. */
    static final class Parser {
        final String s;
        final AnimationConfig config;
        int pos;

        Parser(String s, AnimationConfig config) {
            this.s = s;
            this.config = config;
        }

        void skip() {
            while (pos < s.length() && s.charAt(pos) == ' ') {
                pos++;
            }
        }

        boolean eat(String op) {
            skip();
            if (s.startsWith(op, pos)) {
                pos += op.length();
                return true;
            }
            return false;
        }

        double parseExpression() {
            double v = parseAnd();
            while (eat("||")) {
                double r = parseAnd();
                v = (v != 0 || r != 0) ? 1 : 0;
            }
            return v;
        }

        double parseAnd() {
            double v = parseCompare();
            while (eat("&&")) {
                double r = parseCompare();
                v = (v != 0 && r != 0) ? 1 : 0;
            }
            return v;
        }

        double parseCompare() {
            double v = parseSum();
            while (true) {
                if (eat("==")) v = v == parseSum() ? 1 : 0;
                else if (eat("!=")) v = v != parseSum() ? 1 : 0;
                else if (eat(">=")) v = v >= parseSum() ? 1 : 0;
                else if (eat("<=")) v = v <= parseSum() ? 1 : 0;
                else if (eat(">")) v = v > parseSum() ? 1 : 0;
                else if (eat("<")) v = v < parseSum() ? 1 : 0;
                else return v;
            }
        }

        double parseSum() {
            double v = parseProduct();
            while (true) {
                if (eat("+")) v += parseProduct();
                else if (eat("-")) v -= parseProduct();
                else return v;
            }
        }

        double parseProduct() {
            double v = parseUnary();
            while (true) {
                if (eat("*")) v *= parseUnary();
                else if (eat("/")) v /= parseUnary();
                else if (eat("%")) v %= parseUnary();
                else return v;
            }
        }

        double parseUnary() {
            if (eat("-")) return -parseUnary();
            if (eat("!")) return parseUnary() == 0 ? 1 : 0;
            return parsePrimary();
        }

        double parsePrimary() {
            skip();
            if (pos >= s.length()) throw new IllegalArgumentException(s);
            char c = s.charAt(pos);
            if (c == '(') {
                pos++;
                double v = parseExpression();
                if (!eat(")")) throw new IllegalArgumentException(s);
                return v;
            }
            if (c == '#' || c == '@') {
                int start = ++pos;
                while (pos < s.length() && isNameChar(s.charAt(pos))) pos++;
                String var = s.substring(start, pos);
                String text = config != null ? config.getVariable(var) : null;
                try {
                    return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            if (Character.isDigit(c) || c == '.') {
                int start = pos;
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) pos++;
                return Double.parseDouble(s.substring(start, pos));
            }
            if (Character.isLetter(c)) {
                int start = pos;
                while (pos < s.length() && Character.isLetterOrDigit(s.charAt(pos))) pos++;
                String fn = s.substring(start, pos);
                ArrayList<Double> args = new ArrayList<>();
                if (eat("(")) {
                    if (!eat(")")) {
                        do {
                            args.add(parseExpression());
                        } while (eat(","));
                        if (!eat(")")) throw new IllegalArgumentException(s);
                    }
                }
                return call(fn, args);
            }
            throw new IllegalArgumentException(s);
        }

        static double call(String fn, ArrayList<Double> a) {
            switch (fn) {
                case "ifelse":
                    for (int i = 0; i + 1 < a.size(); i += 2) {
                        if (a.get(i) != 0) return a.get(i + 1);
                    }
                    return a.size() % 2 == 1 ? a.get(a.size() - 1) : 0;
                case "eq": return a.get(0).equals(a.get(1)) ? 1 : 0;
                case "ne": return a.get(0).equals(a.get(1)) ? 0 : 1;
                case "gt": return a.get(0) > a.get(1) ? 1 : 0;
                case "ge": return a.get(0) >= a.get(1) ? 1 : 0;
                case "lt": return a.get(0) < a.get(1) ? 1 : 0;
                case "le": return a.get(0) <= a.get(1) ? 1 : 0;
                case "not": return a.get(0) == 0 ? 1 : 0;
                case "min": return Math.min(a.get(0), a.get(1));
                case "max": return Math.max(a.get(0), a.get(1));
                case "abs": return Math.abs(a.get(0));
                case "int": return (long) (double) a.get(0);
                case "round": return Math.round(a.get(0));
                case "sqrt": return Math.sqrt(a.get(0));
                case "sin": return Math.sin(a.get(0));
                case "cos": return Math.cos(a.get(0));
                default: throw new IllegalArgumentException(fn);
            }
        }
    }
}
