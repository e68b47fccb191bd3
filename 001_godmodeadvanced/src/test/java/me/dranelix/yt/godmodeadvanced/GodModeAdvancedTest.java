/*
 * Runs the built plug-in jar end to end. Each test starts a separate JVM running the server jar
 * from ../stubs in a fresh temporary folder, writes console lines to its standard input, and
 * checks both the lines it prints and the customConfig.yml it leaves behind. start must run before
 * send, readUntil or stop, because those use the streams it opens. stop closes input and reads
 * until the process exits, so config reads after it see the final file. The update test also runs
 * UpdateServer inside this JVM, on a port handed to the plug-in through a system property.
 */
package me.dranelix.yt.godmodeadvanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.UpdateServer;

/**
 * Runs the built plug-in in the stand-in server, as a server admin would, and reads its console.
 */
class GodModeAdvancedTest {

    /**
     * JUnit gives each test its own empty folder, so plugins/ and the config never carry over
     * between tests.
     */
    @TempDir
    Path dir;

    private Process server;
    /**
     * Read as UTF-8 to match the server's UTF-8 System.out, so the section signs in expected lines
     * compare equal.
     */
    private BufferedReader output;
    private PrintWriter input;

    @AfterEach
    void killServer() {
        // Forcible, so a test that fails before stop leaves no JVM running; after stop the process
        // has already exited.
        server.destroyForcibly();
    }

    /**
     * Starts the stand-in server in dir with target/GodModeAdvanced.jar in plugins/, its update
     * check pointed at the given port on this machine.
     */
    private void start(int updatePort) throws IOException {
        Files.createDirectories(dir.resolve("plugins"));
        // REPLACE_EXISTING because the update test calls start three times in the same folder; the
        // path is relative to the working directory, so the jar must be built first.
        Files.copy(Path.of("target/GodModeAdvanced.jar"), dir.resolve("plugins/GodModeAdvanced.jar"), StandardCopyOption.REPLACE_EXISTING);
        // Uses the test's own java binary, and the working directory makes the server's relative
        // plugins/ resolve inside dir; merging stderr puts stack traces into output as well.
        server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dgodmodeadvanced.updateUrl=http://127.0.0.1:" + updatePort,
                "-jar", Path.of("../stubs/target/bukkit-standin.jar").toAbsolutePath().toString())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        output = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Autoflush sends each println at once; without it, readUntil could wait for a reply to a
        // command still sitting in the buffer.
        input = new PrintWriter(new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8), true);
    }

    private void send(String... lines) {
        for (String line : lines) {
            input.println(line);
        }
    }

    /**
     * Consumes every line up to the match, so those lines no longer appear in what stop returns;
     * end of output before a match fails the test.
     */
    private void readUntil(String line) throws IOException {
        for (String read; (read = output.readLine()) != null; ) {
            if (read.equals(line)) {
                return;
            }
        }
        fail("never printed: " + line);
    }

    /**
     * Sends stop and returns every line printed until the server exits.
     */
    private List<String> stop() throws IOException {
        send("stop");
        // Closing input also ends the server's read loop, and readLine returns null only once the
        // process closes its output at exit.
        input.close();
        List<String> lines = new ArrayList<>();
        for (String read; (read = output.readLine()) != null; ) {
            lines.add(read);
        }
        return lines;
    }

    /**
     * The free port has nothing listening on it, so the update check gets no answer; no test that
     * uses run looks at that outcome.
     */
    private List<String> run(String... lines) throws IOException {
        start(freePort());
        send(lines);
        return stop();
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system pick an unused port; the socket closes on return so the server
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private Path config() {
        return dir.resolve("plugins/GodModeAdvanced/customConfig.yml");
    }

    /**
     * Parses the whole file on each call; the result is a String, List or Map depending on what
     * the key holds.
     */
    private Object inConfig(String key) throws IOException {
        Map<String, Object> values = new Yaml().load(Files.readString(config()));
        return values.get(key);
    }

    /**
     * Plain text replacement, so from must appear literally in the saved YAML.
     */
    private void editConfig(String from, String to) throws IOException {
        Files.writeString(config(), Files.readString(config()).replace(from, to));
    }

    @Test
    void firstStartWritesDefaultsThatKeepEditsAcrossRestart() throws IOException {
        // With no lines, the server simply starts and stops; the first enable writes the defaults.
        assertTrue(run().contains("[GodModeAdvanced] GodModeAdvanced v0.1 disabled!"));
        // Until /god is used, God holds this string rather than a list, and getStringList turns a
        // non-list into an empty list.
        assertEquals("no person is god", inConfig("God"));
        Map<?, ?> messages = (Map<?, ?>) inConfig("Messages");
        assertEquals(List.of("Enable", "EnableHover", "Disable", "DisableHover", "EnablePlayer", "EnablePlayerHover",
                "DisablePlayer", "DisablePlayerHover", "EnableBy", "DisableBy"), new ArrayList<>(messages.keySet()));
        assertEquals("&c>>&6You are in god mode!", messages.get("Enable"));

        // The second run uses the same folder, so the edited file must be loaded rather than
        // replaced by the defaults; &c becomes §c on output.
        editConfig("You are in god mode!", "Edited!");
        List<String> lines = run("join Steve", "op Steve", "as Steve god");
        assertTrue(lines.contains("[Steve] §c>>§6Edited! (hover: §6Click here to stop being a god!) (click: /god)"), lines::toString);
    }

    @Test
    void godTogglesTheSendersOwnGodMode() throws IOException {
        start(freePort());
        send("join Steve", "op Steve", "as Steve god");
        // Waiting for the reply ensures the command has run, so the config can be read while the
        // server is still running.
        readUntil("[Steve] §c>>§6You are in god mode! (hover: §6Click here to stop being a god!) (click: /god)");
        assertEquals(List.of("Steve"), inConfig("God"));

        send("as Steve god");
        assertTrue(stop().contains("[Steve] §c>>§6You are no longer in god mode! (hover: §6Click here to become a god!) (click: /god)"));
        assertEquals(List.of(), inConfig("God"));
    }

    @Test
    void godWithANameTogglesThatNameOnlineOrNot() throws IOException {
        // Notch never joins, which shows that a name is toggled even when no such player is
        // online; only online targets get the EnableBy and DisableBy lines.
        List<String> lines = run("join Steve", "op Steve", "join Alex", "as Steve god Alex", "as Steve god Alex", "as Steve god Notch");
        assertEquals(List.of(
                "[Steve] §c>>§6You have enabled god mode for Alex! (hover: §6Click here to disable god mode for Alex!) (click: /god Alex)",
                "[Alex] §c>>§6Steve has enabled god mode for you!",
                "[Steve] §c>>§6You have disabled god mode for Alex! (hover: §6Click here to enable god mode for Alex!) (click: /god Alex)",
                "[Alex] §c>>§6Steve has disabled god mode for you!",
                "[Steve] §c>>§6You have enabled god mode for Notch! (hover: §6Click here to disable god mode for Notch!) (click: /god Notch)",
                "[GodModeAdvanced] GodModeAdvanced v0.1 disabled!"),
                lines.subList(lines.indexOf("Alex joined the game") + 1, lines.size()));
        assertEquals(List.of("Notch"), inConfig("God"));
    }

    @Test
    void listShowsNobodyThenTheNames() throws IOException {
        List<String> lines = run("join Steve", "op Steve", "as Steve god list", "as Steve god", "as Steve god Notch", "as Steve god list");
        assertTrue(lines.contains("[Steve] §c>>§6Nobody has god mode enabled!"));
        int frame = lines.indexOf("[Steve] §c>>§6These players have god mode enabled:");
        // Six lines after the header: a blank line before each name, and a dashed closing line.
        assertEquals(List.of("[Steve] ", "[Steve] §cSteve", "[Steve] ", "[Steve] §cNotch", "[Steve] ",
                "[Steve] §c------------------------------------------------"), lines.subList(frame + 1, frame + 7));
    }

    @Test
    void helpAndHelpConfigShowTheirPages() throws IOException {
        List<String> lines = run("join Steve", "op Steve", "as Steve god help", "as Steve god help config");
        assertTrue(lines.contains("[Steve] §c/god help config -§6 displays instruction for changing messages in config!"));
        assertTrue(lines.contains("[Steve] §c4.§6 Type /god reload or click here (hover: §6 Click here to reload the config!) (click: /god reload)"));
    }

    @Test
    void reloadTakesMessagesEditedByHand() throws IOException {
        start(freePort());
        send("join Steve", "op Steve");
        // The operator line prints only after onEnable, so the config file exists before
        // editConfig reads it.
        readUntil("Steve is now an operator");
        editConfig("You are in god mode!", "Edited!");
        send("as Steve god reload", "as Steve god");
        List<String> lines = stop();
        assertTrue(lines.contains("[Steve] §c>>§6Config reloaded! If messages don't change click here for §6help! (hover: §6Click here for help!) (click: /god help config)"));
        assertTrue(lines.contains("[Steve] §c>>§6Edited! (hover: §6Click here to stop being a god!) (click: /god)"), lines::toString);
    }

    @Test
    void consoleAPlayerWithoutPermissionAndTooManyArgumentsAreRefused() throws IOException {
        // The bare god is sent from the console; Alex is not an operator, so hasPermission is
        // false; four arguments exceed the usage.
        List<String> lines = run("god", "join Alex", "as Alex god", "join Steve", "op Steve", "as Steve god a b c d");
        assertTrue(lines.contains("You need to be a player"));
        assertTrue(lines.contains("[Alex] §c>>§6You don't have permission to do that!"));
        assertTrue(lines.contains("[Steve] §c>>§6Usage: /god <player>"));
    }

    @Test
    void damageIsCancelledOnlyInGodMode() throws IOException {
        List<String> lines = run("join Steve", "op Steve", "damage Steve 5", "as Steve god", "damage Steve 5");
        // Health starts at 20, so 20 - 5 leaves 15, and the cancelled hit keeps it at 15.
        assertTrue(lines.contains("Steve: took 5.0 damage, health 15.0"));
        assertTrue(lines.contains("Steve: damage cancelled, health 15.0"));
    }

    @Test
    void updateCheckReportsEachAnswerOfTheUpdateServer() throws IOException {
        int port = freePort();
        // main returns once the HTTP server has started, and that server keeps running in this
        // JVM, so each case takes a new port.
        UpdateServer.main(new String[] {String.valueOf(port), "74462=0.2.1"});
        start(port);
        assertTrue(stop().contains("[GodModeAdvanced] §aGodModeAdvanced is up to date!"));

        port = freePort();
        UpdateServer.main(new String[] {String.valueOf(port), "74462=0.3"});
        start(port);
        List<String> lines = stop();
        assertTrue(lines.contains("[GodModeAdvanced] §6New version of GodModeAdvanced is available!"));
        assertTrue(lines.contains("[GodModeAdvanced] §6Download it at: https://www.spigotmc.org/resources/godmodeadvanced.74462/"));

        port = freePort();
        // The answer is keyed to resource 1, so the request for 74462 gets a 404.
        UpdateServer.main(new String[] {String.valueOf(port), "1=0.2.1"});
        start(port);
        assertTrue(stop().contains("[GodModeAdvanced] §4Unable to chceck the newest version of GodModeAdvanced! Check your internet connection and try again!"));
    }
}
