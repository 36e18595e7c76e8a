// Stand-in for Minecraft's TitleScreen: the Singleplayer and Multiplayer buttons.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    protected void method_25426() {
        int y = field_22790 / 4 + 48;
        // Both presses do nothing here, while the game's buttons open other screens.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("menu.singleplayer"), b -> {
        }).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("menu.multiplayer"), b -> {
        }).method_46434(field_22789 / 2 - 100, y + 24, 200, 20).method_46431());
    }
}
