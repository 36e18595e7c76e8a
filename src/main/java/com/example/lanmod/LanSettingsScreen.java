/*
 * Client screen for toggling private mode, PVP and nine boolean game rules on the server from
 * method_1576, and for copying the host address. method_25426 fetches that server and closes the
 * screen at once when there is none. Every button callback then reads and changes that server's
 * state directly. The private button writes the shared LanHostMod.isPrivate flag and calls
 * kickStrangers when it turns on, and the copy button uses LanHostMod.getLastKnownIP.
 */
package com.example.lanmod;

import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;
import net.minecraft.server.MinecraftServer;

public class LanSettingsScreen extends class_437 {
    /**
     * Set in method_25426 and used by every button callback and label helper, so none of them may
     * run before it is set.
     */
    private MinecraftServer server;

    public LanSettingsScreen() {
        super(class_2561.method_43471("lanmod.gui.settings.title"));
    }

    @Override
    protected void method_25426() {
        class_310 client = class_310.method_1551();
        this.server = client.method_1576();

        // With no server the screen closes before any button that reads server is built.
        if (server == null) {
            this.method_25419();
            return;
        }

        int centerX = field_22789 / 2;
        int startY = 30;

        // Кнопка Private
        this.method_37063(class_4185.method_46430(getPrivateText(), b -> {
            // The label is rebuilt from the toggled flag. kickStrangers only runs when the flag
            // switches on, removing players that method_19466 rejects straight away.
            LanHostMod.isPrivate = !LanHostMod.isPrivate;
            b.method_25355(getPrivateText());

            if (LanHostMod.isPrivate) {
                LanHostMod.kickStrangers(server);
            }

        }).method_46434(centerX - 105, startY, 210, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("lanmod.gui.settings.tooltip")))
                .method_46431());

        // Two 100-pixel columns sit at centerX - 105 and centerX + 5, leaving a 10-pixel gap and
        // spanning the same 210 pixels as the private button. Rows start 25 below it and step by
        // 24, so with startY 30 they sit at y 55, 79, 103, 127 and 151.
        int y = startY + 25;
        int col1 = centerX - 105;
        int col2 = centerX + 5;
        int btnW = 100;

        // PVP Button
        addPvpButton(col1, y, btnW);
        addGameruleButton(col2, y, btnW, "lanmod.rule.keepInventory", class_1928.field_19389);
        y += 24;
        addGameruleButton(col1, y, btnW, "lanmod.rule.mobGriefing", class_1928.field_19388);
        addGameruleButton(col2, y, btnW, "lanmod.rule.doFireTick", class_1928.field_19387);
        y += 24;
        addGameruleButton(col1, y, btnW, "lanmod.rule.doDaylightCycle", class_1928.field_19396);
        addGameruleButton(col2, y, btnW, "lanmod.rule.doWeatherCycle", class_1928.field_19406);
        y += 24;
        addGameruleButton(col1, y, btnW, "lanmod.rule.doMobSpawning", class_1928.field_19390);
        addGameruleButton(col2, y, btnW, "lanmod.rule.doInsomnia", class_1928.field_20637);
        y += 24;
        addGameruleButton(col1, y, btnW, "lanmod.rule.fallDamage", class_1928.field_20635);
        addGameruleButton(col2, y, btnW, "lanmod.rule.doImmediateRespawn", class_1928.field_20638);

        // Кнопка КОПИРОВАТЬ IP
        this.method_37063(class_4185.method_46430(class_2561.method_43471("lanmod.gui.settings.copy_ip"), b -> {
            String ip = LanHostMod.getLastKnownIP();
            if (ip != null) {
                client.field_1774.method_1455(ip + ":25565");
                b.method_25355(class_2561.method_43471("lanmod.gui.settings.copied"));
            } else {
                b.method_25355(class_2561.method_43471("lanmod.gui.settings.no_ip"));
            }
        }).method_46434(centerX - 105, field_22790 - 50, 210, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
                .method_46434(centerX - 100, field_22790 - 25, 200, 20).method_46431());
    }

    private class_2561 getPrivateText() {
        class_2561 state = class_2561.method_43471(LanHostMod.isPrivate ? "lanmod.gui.settings.on" : "lanmod.gui.settings.off");
        return class_2561.method_43469("lanmod.gui.settings.private", state);
    }

    /**
     * The starting label is read when the button is built, but each click re-reads the rule. A
     * change made elsewhere in the meantime is therefore flipped from its real value, not from the
     * label.
     */
    private void addGameruleButton(int x, int y, int width, String langKey, class_1928.class_4313<class_1928.class_4310> rule) {
        boolean enabled = server.method_3767().method_8355(rule);
        this.method_37063(class_4185.method_46430(createRuleText(langKey, enabled), b -> {
            boolean current = server.method_3767().method_8355(rule);
            server.method_3767().method_20746(rule).method_20758(!current, server);
            b.method_25355(createRuleText(langKey, !current));
        }).method_46434(x, y, width, 20).method_46431());
    }

    /**
     * Builds 'rule: on' or 'rule: off' from the rule's translation key and the shared on/off keys.
     */
    private class_2561 createRuleText(String key, boolean enabled) {
        class_2561 state = class_2561.method_43471(enabled ? "lanmod.gui.settings.on" : "lanmod.gui.settings.off");
        return class_2561.method_43471(key).method_27693(": ").method_10852(state);
    }

    private void addPvpButton(int x, int y, int width) {
        this.method_37063(class_4185.method_46430(getPvpText(), b -> {
            // PVP state lives on the server. The label is re-read through getPvpText after
            // method_3815, so it shows whatever method_3852 then reports.
            boolean newState = !server.method_3852();
            server.method_3815(newState);
            b.method_25355(getPvpText());
        }).method_46434(x, y, width, 20).method_46431());
    }

    private class_2561 getPvpText() {
        class_2561 state = class_2561.method_43471(server.method_3852() ? "lanmod.gui.settings.on" : "lanmod.gui.settings.off");
        return class_2561.method_43469("lanmod.gui.settings.pvp", state);
    }

    @Override
    public void method_25394(class_332 g, int x, int y, float d) {
        // Draws the background and the centred title at y 15, then calls super last.
        this.method_25420(g);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFF);
        super.method_25394(g, x, y, d);
    }
}
