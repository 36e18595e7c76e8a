/*
 * Mixin into class_442 that, once method_25426 returns, finds the first class_339 widget whose
 * text matches a multiplayer label, narrows it, and places a same-sized button to its right that
 * opens CustomLanScreen. Without a match nothing changes.
 */
package com.example.lanmod.mixin;

import com.example.lanmod.CustomLanScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Injected at RETURN so that the widgets searched below already exist.
     */
    @Inject(method = "method_25426", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        class_339 multiplayerButton = null;

        // Находим кнопку "Сетевая игра"
        for (Object widget : this.method_25396()) {
            // Only the first matching widget is taken, because the loop breaks there.
            if (widget instanceof class_339 button) {
                // Ищем по тексту или по содержимому текста кнопки
                if (button.method_25369().getString().contains("\u0421\u0435\u0442\u0435\u0432\u0430\u044f") ||
                        button.method_25369().method_10851().toString().toLowerCase().contains("multiplayer")) {
                    multiplayerButton = button;
                    break;
                }
            }
        }

        if (multiplayerButton != null) {
            // Делаем старую кнопку короче
            int newWidth = 98;
            // With the original button at x=100, the new one starts at 100+98+4=202 and ends at
            // 300.
            multiplayerButton.method_25358(newWidth);

            // Ставим нашу кнопку рядом справа
            int myX = multiplayerButton.method_46426() + newWidth + 4; // 4 пикселя отступа
            int myY = multiplayerButton.method_46427();

            // Passing this hands the current screen to CustomLanScreen, and the height is copied
            // from the original button.
            class_4185 myButton = class_4185.method_46430(
                            class_2561.method_43471("lanmod.menu.button"),
                            btn -> class_310.method_1551().method_1507(new CustomLanScreen(this))
                    )
                    .method_46434(myX, myY, newWidth, multiplayerButton.method_25364())
                    .method_46431();

            // The button is added after the loop has ended, so the widget list is not changed
            // during iteration.
            this.method_37063(myButton);
        }
    }
}
