// Stand-in for Minecraft's ClickableWidget: a click inside its bounds presses it.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private final int x;
    private final int y;
    private int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25364() {
        return height;
    }

    protected abstract void onPress();

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // There is no active or visible check and no click sound, unlike the game's widget.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress();
        return true;
    }

    @Override
    public String toString() {
        return "\"" + message.getString() + "\" at " + x + "," + y + " size " + width + "x" + height;
    }
}
