package com.nortevel.macestun;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the stand-in host with the mod in a working folder of its own and feeds it console lines. */
final class Host {
    /** Up 10 blocks, then 7 ticks of falling: 1.59 blocks, just past the smash threshold. */
    static final String FALL = "jump 10\ntick 7\n";

    final Path dir;

    Host(Path dir) {
        this.dir = dir;
    }

    Path settingsFile() {
        return dir.resolve("config/maces_are_better.json");
    }

    Host settings(String json) throws IOException {
        Files.createDirectories(settingsFile().getParent());
        Files.writeString(settingsFile(), json);
        return this;
    }

    String settingsText() throws IOException {
        return Files.readString(settingsFile());
    }

    /** Runs the script, then quit; returns all the host printed, the mod's log included. */
    String run(String script) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Knot")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), UTF_8)) {
            in.write(script + "\nquit\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
        return out;
    }

    /** What the console printed for each command that is exactly this line, in order. */
    static List<String> replies(String out, String command) {
        List<String> found = new ArrayList<>();
        for (String part : out.split("\n> ")) {
            if (part.startsWith(command + "\n")) found.add(part.substring(command.length() + 1));
        }
        return found;
    }

    static String reply(String out, String command) {
        List<String> found = replies(out, command);
        assertEquals(1, found.size(), out);
        return found.get(0);
    }

    /** A number from an info line, such as health or fallDistance. */
    static double value(String info, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=(-?[\\d.]+)").matcher(info);
        assertTrue(m.find(), info);
        return Double.parseDouble(m.group(1));
    }

    /** One axis (0 x, 1 y, 2 z) of a vector from an info line, such as motion or pos. */
    static double axis(String info, String key, int axis) {
        Matcher m = Pattern.compile("\\b" + key + "=(-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+)").matcher(info);
        assertTrue(m.find(), info);
        return Double.parseDouble(m.group(axis + 1));
    }

    static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    /** The game's mace bonus for a fall: 4 per block up to 3, then 2 per block up to 8, then 1. */
    static double smashBonus(double fall) {
        return fall <= 3 ? 4 * fall : fall <= 8 ? 12 + 2 * (fall - 3) : 22 + fall - 8;
    }

    /** The game's armor rule for damage without armor toughness. */
    static double afterArmor(double damage, double armor) {
        return damage * (1 - Math.max(armor / 5, armor - damage / 2) / 25);
    }
}
