package com.example.lanmod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Loader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Each test starts the mod through the stand-in host and drives its console. */
class LanHostModTest {
    /**
     * 220,135 lies inside the title screen's LAN button, drawn at 215,132 with size 98x20, which
     * spans x 215 to 313 and y 132 to 152.
     */
    private static final String OPEN_LAN = "click 220 135";
    /**
     * Class loader of the latest run; reading the mod class through it sees that run's static
     * fields, not those in the test's own loader.
     */
    private ClassLoader game;

    /** Runs the console lines; a step "udp TEXT" sends TEXT to 127.0.0.1:4445 instead. */
    private String run(String... steps) throws Exception {
        Iterator<String> next = List.of(steps).iterator();
        // Each bulk read returns exactly one step plus a newline, so the game gets one console
        // line per call; the step must fit in the requested length.
        InputStream console = new InputStream() {
            @Override
            public int read() {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                while (next.hasNext()) {
                    String step = next.next();
                    if (!step.startsWith("udp ")) {
                        byte[] line = (step + "\n").getBytes(UTF_8);
                        System.arraycopy(line, 0, buffer, offset, line.length);
                        return line.length;
                    }
                    try (DatagramSocket socket = new DatagramSocket()) {
                        byte[] data = step.substring(4).getBytes(UTF_8);
                        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 4445));
                        // The pause lets the datagram be received before the next line, such as
                        // tick, is processed.
                        Thread.sleep(300);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                // End of stream makes the game's readLine return null, which ends its loop just as
                // a stop line would.
                return -1;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Loader.run returns only after the game loop ends, so out already holds the whole session
        // here.
        game = Loader.run(console, new PrintStream(out, true, UTF_8));
        return out.toString(UTF_8);
    }

    @Test
    void modStartRegistersListenersCommandsAndMixin() throws Exception {
        String out = run("title", "screen", "/connect help");
        assertTrue(out.startsWith("[Host] Welcome, Host!\n"));
        assertTrue(out.contains("/connect help returned 1"));
        assertTrue(out.contains("button \"LAN\""));
    }

    @Test
    void joiningPlayerIsWelcomed() throws Exception {
        assertTrue(run("join Bob").contains("[Bob] Welcome, Bob!\n[Bob] Type /connect help for LAN commands.\n"));
    }

    @Test
    void helpListsCommandsAndAuthorLink() throws Exception {
        assertTrue(run("/connect help").contains("[Host] LAN commands:\n[Host] /open world - open to LAN\n[Host] /connect setup - LAN settings\n"
                + "[Host] /private world - host only\n[Host] Author: §9author.example  {click: open_url https://author.example}\n"));
    }

    @Test
    void setupOpensSettingsForTheHostOnly() throws Exception {
        assertTrue(run("/connect setup", "screen").contains("returned 1\nscreen: LAN Settings\n"));
        assertTrue(run("join Bob", "as Bob /connect setup", "screen").contains("returned 0\nscreen: null\n"));
    }

    @Test
    void openWorldOpensOnceAndRepliesWithTheAddress() throws Exception {
        String out = run("/open world", "/open world");
        // split gives one more piece than there are matches, so length - 1 counts the opens:
        // exactly one here. The address reply appears twice, which gives 3 pieces. The server
        // stopped line that follows keeps split from dropping a final empty piece.
        assertEquals(1, out.split("opened to LAN: survival, cheats on, port 25565").length - 1);
        assertEquals(3, out.split("\\[Host] Open to LAN at No IP\n").length);
    }

    @Test
    void openWorldClearsPrivateMode() throws Exception {
        assertTrue(run("/private world", "/open world", "join Eve").contains("[Eve] Welcome"));
    }

    @Test
    void privateWorldDisconnectsEveryoneButTheHost() throws Exception {
        String out = run("join Bob", "join Eve", "/private world");
        assertTrue(out.contains("[Host] Private mode on.\nBob was disconnected: The world is now private.\nEve was disconnected"));
        assertFalse(out.contains("Host was"));
    }

    @Test
    void whilePrivateAJoiningStrangerIsTurnedAway() throws Exception {
        String out = run("/private world", "join Eve");
        assertTrue(out.contains("Eve was disconnected: This world is private.\n"));
        assertFalse(out.contains("[Eve]"));
    }

    @Test
    void stopClearsPrivateMode() throws Exception {
        run("/private world", "stop");
        // The class is looked up through the run's loader, so this reads that run's isPrivate
        // after stop, not a copy in the test's loader.
        assertFalse(game.loadClass(LanHostMod.class.getName()).getField("isPrivate").getBoolean(null));
    }

    @Test
    void commandsOfOtherPlayersDoNothing() throws Exception {
        String out = run("join Bob", "as Bob /open world", "as Bob /private world", "join Eve");
        assertTrue(out.contains("/open world returned 0\n/private world returned 0\n[Eve] Welcome"));
        assertFalse(out.contains("opened") || out.contains("disconnected"));
    }

    @Test
    void unknownOrIncompleteCommandsAreRefused() throws Exception {
        // Game drops the leading slash; neither word alone runs a command, so the dispatcher's
        // refusal is sent to the host as a chat line.
        assertTrue(run("/connect", "/open").contains("[Host] Unknown or incomplete command: connect\n[Host] Unknown or incomplete command: open\n"));
    }

    @Test
    void titleScreenGetsLanButtonBesideMultiplayer() throws Exception {
        String out = run("title", "screen", OPEN_LAN, "screen");
        // Multiplayer spans x 113 to 211, so the LAN button sits 4 pixels to its right, on the
        // same row and with the same size.
        assertTrue(out.contains("\"Multiplayer\" at 113,132 size 98x20\n  button \"LAN\" at 215,132 size 98x20\n"));
        assertTrue(out.contains("screen: LAN Worlds"));
    }

    @Test
    void lanScreenListsEachAnnouncedWorldOnce() throws Exception {
        // Of the five datagrams, only the Alpha ones carry both tag pairs in order: Beta lacks AD,
        // and Gamma and Delta have reversed tags. Alpha arrives twice but must be listed once.
        String out = run("title", OPEN_LAN, "udp [MOTD]Alpha[/MOTD][AD]5000[/AD]", "udp [MOTD]Alpha[/MOTD][AD]5000[/AD]",
                "udp [MOTD]Beta[/MOTD]", "udp [/MOTD]Gamma[MOTD][AD]5001[/AD]", "udp [MOTD]Delta[/MOTD][/AD]5002[AD]", "tick", "screen",
                "esc", "title", OPEN_LAN, "tick", "screen");
        assertTrue(out.contains("screen: LAN Worlds\n  text \"Alpha\" at 105,38\n  text \"127.0.0.1:5000\" at 105,50\n  text \"LAN Worlds\""));
        // Exactly one LAN screen print shows the heading first, with no world rows: the second
        // opening, whose list starts empty although Alpha was heard before.
        assertEquals(2, out.split("screen: LAN Worlds\n  text \"LAN Worlds\"").length);
    }

    @Test
    void doubleClickConnectsAndSingleClickSelects() throws Exception {
        String announce = "udp [MOTD]Alpha[/MOTD][AD]5000[/AD]";
        // A fourth word makes Game click twice at the same point; 150,40 lies in row 0.
        assertTrue(run("title", OPEN_LAN, announce, "tick", "click 150 40 2", "screen").contains("screen: Connecting to 127.0.0.1:5000\n"));
        assertTrue(run("title", OPEN_LAN, announce, "tick", "click 150 40", "screen").contains("screen: LAN Worlds\n  selection around row 0\n"));
    }

    @Test
    void lanScreenBackReturnsAndEscapeCloses() throws Exception {
        // Threads of class MyLanDetector are counted before both runs and after them; equal counts
        // mean neither Back nor Escape leaves one running.
        long detectors = detectors();
        assertTrue(run("title", OPEN_LAN, "click 150 215", "screen").contains("screen: Minecraft\n"));
        assertTrue(run("title", OPEN_LAN, "esc", "screen").contains("screen: null\n"));
        assertEquals(detectors, detectors());
    }

    private static long detectors() throws InterruptedException {
        Thread.sleep(300);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().equals("MyLanDetector")).count();
    }

    @Test
    void privateToggleKicksStrangersAndLetsNobodyBack() throws Exception {
        // 110,35 hits the Private toggle at 108,30 with size 210x20. The first click turns it on
        // and disconnects Bob, and the second turns it off. Bob is still gone afterwards.
        String out = run("join Bob", "/connect setup", "click 110 35", "screen", "click 110 35", "screen", "as Bob /connect help");
        assertTrue(out.contains("Bob was disconnected: The world is now private.\nscreen: LAN Settings\n"));
        assertTrue(out.contains("\"Private: ON\" at 108,30 size 210x20 tooltip \"Only the host may stay.\""));
        assertTrue(out.contains("\"Private: OFF\"") && out.contains("no player Bob online"));
    }

    @Test
    void pvpToggleFlipsTheServer() throws Exception {
        assertTrue(run("/connect setup", "click 110 57", "/connect setup", "screen").contains("button \"PvP: OFF\""));
    }

    @Test
    void gameRuleButtonsFlipTheServerRules() throws Exception {
        // After PvP at 110,57, the nine rule buttons fill two columns, at x 110 and 220, down rows
        // 24 pixels apart from y 57 to 153; each button is clicked once.
        String out = run("/connect setup", "click 220 57", "click 110 81", "click 220 81", "click 110 105", "click 220 105",
                "click 110 129", "click 220 129", "click 110 153", "click 220 153", "/connect setup", "screen");
        for (String rule : "Keep Inventory: ON,Mob Griefing: OFF,Fire Tick: OFF,Daylight: OFF,Weather: OFF,Mob Spawning: OFF,Insomnia: OFF,Fall Damage: OFF,Fast Respawn: ON".split(",")) {
            assertTrue(out.contains("\"" + rule + "\""), rule);
        }
    }

    @Test
    void copyIpWithoutA26AddressSaysSo() throws Exception {
        String out = run("/connect setup", "click 110 195", "screen", "clipboard");
        // 110,195 hits the No IP button at 108,190, and the clipboard stays empty.
        assertTrue(out.contains("button \"No IP\" at 108,190") && out.contains("clipboard: \n"));
    }

    @Test
    void openWorldAndCopyIpUseThe26Address() throws Exception {
        Process host = new ProcessBuilder("unshare", "-rn", "sh", "-c", "ip link add v0 type veth peer name v1 && ip addr add 26.1.2.3/8 dev v0 && ip link set v0 up"
                + " && ip link set v1 up && " + System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path") + " host.Loader").start();
        host.getOutputStream().write("/open world\n/connect setup\nclick 110 195\nscreen\nclipboard\n".getBytes(UTF_8));
        // Closing stdin ends the child's console, so the child stops and readAllBytes returns at
        // the end of its output.
        host.getOutputStream().close();
        String out = new String(host.getInputStream().readAllBytes(), UTF_8);
        assertTrue(out.contains("Open to LAN at 26.1.2.3:25565  {green bold underlined click: copy_to_clipboard 26.1.2.3:25565}") && out.contains("\"Copied!\"") && out.contains("clipboard: 26.1.2.3:25565\n"), out);
    }

    @Test
    void doneClosesSettings() throws Exception {
        assertTrue(run("/connect setup", "click 150 220", "screen").contains("screen: null\n"));
    }
}
