/*
 * Server-side hosting behaviour. A static isPrivate flag, reset when the server stops, makes the
 * join handler disconnect any player that method_19466 rejects, and kickStrangers applies the same
 * test to players already online. The connect, open and private commands let a player accepted by
 * method_19466 do four things: open the game on port 25565 with a clickable address, switch
 * private mode on, read help, or open LanSettingsScreen. The address comes from getRadminAddress,
 * which also fills cachedIP for getLastKnownIP.
 */
package com.example.lanmod;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanHostMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("lanmod");
    /**
     * Read by the join handler and kickStrangers, and changed by /private world, /open world, the
     * stop event and LanSettingsScreen.
     */
    public static boolean isPrivate = false;

    // Кэш IP в памяти
    public static String cachedIP = null;

    @Override
    public void onInitialize() {
        // Очищаем статус приватности при выключении сервера
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> isPrivate = false);

        // Вход игрока на сервер
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();

            // A null server is treated like a rejected player, so while private mode is on nobody
            // joins without a server to check against. The return skips the welcome lines.
            if (isPrivate && (server == null || !server.method_19466(player.method_7334()))) {
                handler.method_14367(class_2561.method_43471("lanmod.message.closed"));
                return;
            }

            // Only players who passed the check get the welcome, which carries their profile name,
            // followed by the mod info line.
            player.method_43496(class_2561.method_43469("lanmod.message.welcome", player.method_7334().getName()));
            player.method_43496(class_2561.method_43471("lanmod.message.mod_info"));
        });

        // Регистрация команд
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            // Команда /connect ...
            dispatcher.register(class_2170.method_9247("connect")
                    .then(class_2170.method_9247("help")
                            .executes(context -> {
                                // The four translated help lines go to the command source,
                                // followed by a clickable author line.
                                context.getSource().method_9226(() -> class_2561.method_43471("lanmod.command.help.header"), false);
                                context.getSource().method_9226(() -> class_2561.method_43471("lanmod.command.help.open"), false);
                                context.getSource().method_9226(() -> class_2561.method_43471("lanmod.command.help.setup"), false);
                                context.getSource().method_9226(() -> class_2561.method_43471("lanmod.command.help.private"), false);

                                // The author text gets a click event that opens a web address and
                                // is appended to the translated author line.
                                class_2561 authorLink = class_2561.method_43470("§9author.example")
                                        .method_10862(class_2583.field_24360.method_10958(new class_2558(class_2558.class_2559.field_11749, "https://author.example")));
                                context.getSource().method_9226(() -> class_2561.method_43471("lanmod.command.help.author").method_10852(authorLink), false);
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("setup")
                            .executes(context -> {
                                // Setup only continues when method_19466 accepts the sender's
                                // profile; otherwise the command returns 0.
                                class_3222 sender = context.getSource().method_9207();
                                if (!context.getSource().method_9211().method_19466(sender.method_7334())) return 0;

                                // Schedules the screen switch on the client's executor instead of
                                // doing it inside the command callback.
                                class_310.method_1551().execute(() -> class_310.method_1551().method_1507(new LanSettingsScreen()));
                                return 1;
                            })
                    )
            );

            // Команда /open world
            dispatcher.register(class_2170.method_9247("open")
                    .then(class_2170.method_9247("world")
                            .executes(context -> {
                                MinecraftServer server = context.getSource().method_9211();
                                if (!server.method_19466(context.getSource().method_9207().method_7334())) return 0;

                                // method_3763 is called with class_1934.field_9215, true and port
                                // 25565 only when method_3860 reports false. If it returns false,
                                // the command stops with 0 and isPrivate is left as it was.
                                if (!server.method_3860()) {
                                    if (!server.method_3763(class_1934.field_9215, true, 25565)) return 0;
                                }
                                // Opening always clears private mode, so a world opened after
                                // /private world accepts everyone again.
                                isPrivate = false;

                                // IP берется свежий из сетевой карты
                                String ip = getRadminAddress();
                                String rawIp = ip + ":25565";

                                // The address is green, bold and underlined, and clicking it fires
                                // a field_21462 click event carrying the same address text.
                                class_2561 clickableIp = ip == null ? class_2561.method_43471("lanmod.gui.settings.no_ip") : class_2561.method_43470(rawIp)
                                        .method_27694(s -> s.method_10977(class_124.field_1060).method_10982(true).method_30938(true)
                                                .method_10958(new class_2558(class_2558.class_2559.field_21462, rawIp)));

                                context.getSource().method_9226(() -> class_2561.method_43469("lanmod.message.opened", clickableIp), true);
                                return 1;
                            })
                    )
            );

            // Команда /private world
            dispatcher.register(class_2170.method_9247("private")
                    .then(class_2170.method_9247("world")
                            .executes(context -> {
                                if (!context.getSource().method_9211().method_19466(context.getSource().method_9207().method_7334())) return 0;

                                // The flag is set before kickStrangers runs, so anyone removed
                                // cannot rejoin while it stays on.
                                isPrivate = true;
                                context.getSource().method_9226(() -> class_2561.method_43471("lanmod.message.private_enabled"), true);
                                kickStrangers(context.getSource().method_9211());
                                return 1;
                            })
                    )
            );
        });
    }

    /**
     * Disconnects every online player that method_19466 rejects, with the kick_reason message.
     * Collecting first keeps the disconnects out of the loop over the server's player list, which
     * they could otherwise change mid-iteration.
     */
    public static void kickStrangers(MinecraftServer server) {
        List<class_3222> toKick = new ArrayList<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!server.method_19466(player.method_7334())) {
                toKick.add(player);
            }
        }
        for (class_3222 player : toKick) {
            player.field_13987.method_14367(class_2561.method_43471("lanmod.message.kick_reason"));
        }
    }

    // Возвращает кэшированный IP или ищет его в сетевых интерфейсах
    public static String getLastKnownIP() {
        // A null result is not kept, so each call scans the interfaces again until an address is
        // found. After that, the value only changes when getRadminAddress finds an address again.
        if (cachedIP == null) {
            cachedIP = getRadminAddress();
        }
        return cachedIP;
    }

    private static String getRadminAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                // Пропускаем выключенные и интерфейс обратной связи (localhost)
                if (iface.isLoopback() || !iface.isUp()) continue;

                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    // Ищем IPv4 адрес
                    if (addr instanceof Inet4Address) {
                        String currentIp = addr.getHostAddress();

                        // Адрес Radmin (26.x.x.x), возвращаем сразу
                        if (currentIp.startsWith("26.")) {
                            cachedIP = currentIp;
                            return currentIp;
                        }
                    }
                }
            }
            return null; // Ничего не нашли
        } catch (Exception e) {
            return null;
        }
    }
}
