/*
 * Checks how the mod's settings file is created, read and rewritten by starting a Host over a
 * temporary folder, running it with a command script and parsing the settings text it leaves as
 * JSON. JUnit injects a fresh temporary folder for each test method, so no settings file carries
 * over from one test to the next.
 */
package com.nortevel.macestun;

import static com.nortevel.macestun.Host.FALL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.Arrays;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
    @TempDir
    Path dir;

    /**
     * Parses host.settingsText() as a JSON object; text that is not an object makes
     * getAsJsonObject throw, which fails the test.
     */
    private JsonObject file(Host host) throws Exception {
        return JsonParser.parseString(host.settingsText()).getAsJsonObject();
    }

    @Test
    void firstStartWritesEveryDefault() throws Exception {
        Host host = new Host(dir);
        String out = host.run("");
        assertTrue(out.contains("Maces Are Better initialized!"), out);

        JsonObject json = file(host);
        // Expects one key per public instance field of MaceStunConfig, with static fields filtered
        // out, so adding a public field to the config changes the expected count.
        long fields = Arrays.stream(MaceStunConfig.class.getFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers())).count();
        assertEquals(fields, json.size());
        assertEquals(60, json.get("stunDurationTicks").getAsInt());
        assertTrue(json.get("showPauseMenuButton").getAsBoolean());
    }

    @Test
    void editedValuesApplyAndMissingOnesAreWrittenBack() throws Exception {
        Host host = new Host(dir).settings("{\"stunDurationTicks\": 100, \"stunBlindness\": false}");
        // The script summons a zombie, holds a mace, runs the FALL steps, attacks and then asks
        // for info 2, whose reply is checked below.
        String out = host.run("summon zombie 2 0 0\nhold mace\n" + FALL + "attack 2\ninfo 2");

        String info = Host.reply(out, "info 2");
        // A duration of 100 here can only come from the edited file, since the default, checked in
        // the first test, is 60.
        assertTrue(info.contains("slowness 254 100"), info);
        assertFalse(info.contains("blindness"), info);
        JsonObject json = file(host);
        assertEquals(100, json.get("stunDurationTicks").getAsInt());
        assertFalse(json.get("stunBlindness").getAsBoolean());
        // quakeRangeBase was not in the edited file, so finding its default here shows that
        // missing keys are written back.
        assertEquals(5.0, json.get("quakeRangeBase").getAsDouble());
    }

    @Test
    void unreadableFilesFallBackToDefaults() throws Exception {
        // A truncated object cannot be parsed, so the run is expected to report the failure and
        // then leave the file holding the defaults.
        Host host = new Host(dir).settings("{\"stunDurationTicks\": ");
        String out = host.run("");
        assertTrue(out.contains("Failed to read"), out);
        assertEquals(60, file(host).get("stunDurationTicks").getAsInt());

        // An empty file, unlike a truncated one, is expected to load without a failure message and
        // also end up holding the defaults.
        host.settings("");
        out = host.run("");
        assertFalse(out.contains("Failed"), out);
        assertEquals(60, file(host).get("stunDurationTicks").getAsInt());
    }
}
