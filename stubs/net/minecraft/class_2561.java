// Stand-in for Minecraft's Text (with MutableText's methods): translated through the loaded language files.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class class_2561 {
    /** The loaded language files: translation key to English text. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final String literal;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal, new Object[0]);
    }

    public String getString() {
        // Arguments are filled in by String.format, not by Minecraft's own parser, which accepts
        // only the %s and %n$s forms plus %%.
        StringBuilder out = new StringBuilder(key == null ? literal : String.format(LANGUAGE.getOrDefault(key, key), shown(args)));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The content; its toString names the translation key or the literal. */
    public Object method_10851() {
        return key == null ? "literal{" + literal + "}" : "translation{key='" + key + "'}";
    }

    public class_2561 method_27693(String literal) {
        return method_10852(method_43470(literal));
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27694(UnaryOperator<class_2583> styler) {
        return method_10862(styler.apply(style));
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    private static Object[] shown(Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        return out;
    }

    /** The text as read, then the style of each styled part beside it. */
    @Override
    public String toString() {
        // Minecraft's toString prints the text's structure; this one prints the read string
        // followed by the styles.
        StringBuilder out = new StringBuilder(getString());
        styles(out);
        return out.toString();
    }

    private void styles(StringBuilder out) {
        if (style != class_2583.field_24360) out.append("  {").append(style).append('}');
        for (Object arg : args) if (arg instanceof class_2561 text) text.styles(out);
        siblings.forEach(sibling -> sibling.styles(out));
    }
}
