// Stand-in for Minecraft's Keyboard: holds the clipboard.
package net.minecraft;

public class class_309 {
    public String clipboard = "";

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }
}
