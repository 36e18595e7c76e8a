/*
 * Lists LAN servers found by listening for multicast announcements and connects to one on a double
 * click. A background MyLanDetector thread receives datagrams, pulls out the text inside the MOTD
 * and AD tags, and appends new name/address pairs to the shared static FOUND_SERVERS list. The
 * screen copies that list under its lock each time method_25393 runs and rebuilds LanList when the
 * count changes. The list that method_25394 draws is only created in method_25426. Leaving through
 * the back button or method_25419 closes the detector's socket so its thread ends.
 */
package com.example.lanmod;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import net.minecraft.class_1131;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.jetbrains.annotations.Nullable;

public class CustomLanScreen extends class_437 {
    private final class_437 lastScreen;
    private MyLanDetector detector;
    private LanList list;
    
    /**
     * The detector thread appends to this list, and the screen clears and copies it. Code that
     * iterates it holds its monitor, because a synchronized list only guards single calls. Being
     * static, it outlives any one screen instance.
     */
    public static final List<class_1131> FOUND_SERVERS = Collections.synchronizedList(new ArrayList<>());

    public CustomLanScreen(class_437 lastScreen) {
        super(class_2561.method_43471("lanmod.gui.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void method_25426() {
        // Each initialisation starts from an empty list. Closing the previous detector's socket
        // ends that detector's loop, because run stops once the socket reports closed.
        FOUND_SERVERS.clear();
        if (this.detector != null) this.detector.socket.close();
        // ИСПОЛЬЗУЕМ СВОЙ ДЕТЕКТОР вместо стандартного
        try {
            this.detector = new MyLanDetector();
            this.detector.start();
        } catch (Exception e) {}
        
        // The list is rebuilt on every initialisation and added as a child so it gets input. It
        // starts empty and is filled by method_25393.
        this.list = new LanList(this.field_22787);
        this.method_25429(this.list);
        // Кнопка назад возвращает на предыдущий экран
        this.method_37063(class_4185.method_46430(class_5244.field_24339, b -> {
            // Closing the socket stops the detector thread before switching back to the previous
            // screen.
            if (detector != null) detector.socket.close();
            this.field_22787.method_1507(lastScreen);
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20).method_46431());
    }

    @Override
    public void method_25393() {
        if (this.list != null) {
            List<class_1131> snap;
            // The copy is taken under the lock, so the detector can keep adding while the copy is
            // compared and displayed.
            synchronized(FOUND_SERVERS) { snap = new ArrayList<>(FOUND_SERVERS); }
            // Обновляем список серверов
            if (snap.size() != this.list.method_25396().size()) {
                this.list.update(snap);
            }
        }
    }

    @Override
    public void method_25419() {
        if (detector != null) {
            // Closing the socket makes a blocked receive throw, so the thread leaves at once.
            detector.running = false;
            detector.interrupt();
            detector.socket.close();
        }
        super.method_25419();
    }

    @Override
    public void method_25394(class_332 g, int x, int y, float d) {
        // Draws the background, then the list, then the title centred 15 pixels from the top, and
        // calls super last so its drawing lands over the list.
        this.method_25420(g);
        list.method_25394(g, x, y, d);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFF);
        super.method_25394(g, x, y, d);
    }

    // ВНУТРЕННИЙ КОД ДЕТЕКТОРА
    public static class MyLanDetector extends Thread {
        /**
         * Bound to port 4445 and joined to the group on every interface that is up and supports
         * multicast. Closing it from another thread is how the loop in run is stopped.
         */
        private final MulticastSocket socket;
        public volatile boolean running = true;

        /**
         * An interface that throws while being checked or joined is skipped on its own, so one bad
         * adapter does not stop the others being joined. The thread is marked daemon so it cannot
         * keep the JVM alive.
         */
        public MyLanDetector() throws Exception {
            this.socket = new MulticastSocket(4445);
            this.socket.setReuseAddress(true);
            InetAddress group = InetAddress.getByName("224.0.2.60");
            SocketAddress groupAddr = new InetSocketAddress(group, 4445);
            // Присоединяемся к группе MC на всех активных сетевых картах с поддержкой multicast
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                try {
                    NetworkInterface nif = interfaces.nextElement();
                    if (nif.isUp() && nif.supportsMulticast()) {
                        this.socket.joinGroup(groupAddr, nif);
                    }
                } catch (Exception e) {}
            }
            this.setDaemon(true);
        }

        @Override
        public void run() {
            // One buffer is reused for every datagram. The text is decoded using the packet's
            // offset and length, so leftover bytes from an earlier, longer packet are not read.
            // Datagrams over 1024 bytes are cut to the buffer size.
            byte[] buf = new byte[1024];
            while (running && !socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    String msg = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
                    
                    // A datagram counts only when both tag pairs are present. For example,
                    // '[MOTD]Hi[/MOTD][AD]25565[/AD]' gives motd 'Hi' and port '25565'.
                    String motd = parse(msg, "[MOTD]", "[/MOTD]");
                    String port = parse(msg, "[AD]", "[/AD]");
                    
                    if (motd != null && port != null) {
                        // Берем IP из пакета
                        String ip = packet.getAddress().getHostAddress() + ":" + port;
                        
                        synchronized(FOUND_SERVERS) {
                            boolean exists = false;
                            for (class_1131 s : FOUND_SERVERS) {
                                if (s.method_4812().equals(ip)) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                FOUND_SERVERS.add(new class_1131(motd, ip));
                            }
                        }
                    }
                } catch (Exception e) {}
            }
        }
        
        /**
         * Returns the text between the first s and the first e, or null if either is missing or e
         * comes first. For '[AD]25565[/AD]', i1 is 0 and i2 is 9, giving substring(4, 9) =
         * '25565'.
         */
        private String parse(String m, String s, String e) {
            int i1 = m.indexOf(s); int i2 = m.indexOf(e);
            return (i1 != -1 && i2 != -1 && i2 > i1) ? m.substring(i1 + s.length(), i2) : null;
        }
    }

    // СПИСОК СЕРВЕРОВ
    class LanList extends class_4280<LanList.Entry> {
        public LanList(class_310 client) {
            super(client, CustomLanScreen.this.field_22789, CustomLanScreen.this.field_22790, 32, CustomLanScreen.this.field_22790 - 40, 36);
        }

        /**
         * Replaces every entry instead of merging, so row order follows the snapshot.
         */
        public void update(List<class_1131> servers) {
            this.method_25339();
            for (class_1131 s : servers) this.method_25321(new Entry(s));
        }

        @Nullable
        public class_364 method_25399() { return super.method_25336(); }

        /**
         * One row per discovered server, showing its name in white and its address in grey, and
         * joining on a second click within 250 ms.
         */
        public class Entry extends class_4280.class_4281<Entry> {
            private final class_1131 server;
            /**
             * Starts at 0, so the first click is always far outside the 250 ms window and only
             * records the time.
             */
            private long lastClickTime;

            public Entry(class_1131 server) { this.server = server; }

            @Override
            public void method_25343(class_332 g, int i, int y, int x, int w, int h, int mx, int my, boolean hover, float d) {
                g.method_25303(class_310.method_1551().field_1772, server.method_4813(), x + 2, y + 2, 0xFFFFFF);
                g.method_25303(class_310.method_1551().field_1772, server.method_4812(), x + 2, y + 14, 0xAAAAAA);
            }

            @Override
            public boolean method_25402(double mx, double my, int b) {
                // Every click selects the row, and a click within 250 ms of the last recorded one
                // connects. For example, clicks at 1000 and 1200 ms connect on the second, while
                // 1000 and 1300 ms just record 1300 as the new start.
                LanList.this.method_25313(this);
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    // Прямое подключение по адресу сервера
                    class_642 data = new class_642(
                        server.method_4813(), 
                        server.method_4812(), 
                        true
                    );
                    // Подключаемся к серверу
                    class_412.method_36877(
                        CustomLanScreen.this, 
                        class_310.method_1551(), 
                        class_639.method_2950(server.method_4812()), 
                        data, 
                        false
                    );
                    return true;
                }
                lastClickTime = System.currentTimeMillis();
                return false;
            }

            @Override
            public class_2561 method_37006() { return class_2561.method_43470(server.method_4813()); }
        }
    }
}
