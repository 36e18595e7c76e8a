// Stand-in for Minecraft's Style.
package net.minecraft;

/**
 * Holds only colour, bold, underline and click event, while the game's Style also has italic,
 * hover event, font and more.
 */
public record class_2583(class_124 color, Boolean bold, Boolean underline, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, bold, underline, clickEvent);
    }

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, underline, clickEvent);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, underline, clickEvent);
    }

    public class_2583 method_30938(Boolean underline) {
        return new class_2583(color, bold, underline, clickEvent);
    }

    @Override
    public String toString() {
        return (color == null ? "" : color.name + " ") + (Boolean.TRUE.equals(bold) ? "bold " : "")
                + (Boolean.TRUE.equals(underline) ? "underlined " : "")
                + (clickEvent == null ? "" : "click: " + clickEvent.action().name + " " + clickEvent.value());
    }
}
