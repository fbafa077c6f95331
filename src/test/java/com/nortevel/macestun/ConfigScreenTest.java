/*
 * Drives the settings screen through a host process that Host starts in a fresh temporary folder,
 * feeding it console lines and reading the replies to each "screen" command in the order they
 * came. The tests cover opening the screen by key and from the pause menu, and hiding the
 * pause-menu button through the settings file. They also check that Done saves the edits and the
 * next smash uses them, and that Reset restores the defaults both in the widgets and in the file.
 */
package com.nortevel.macestun;

import static com.nortevel.macestun.Host.FALL;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir
    Path dir;

    @Test
    void keyOpensTheScreenAndEscReturnsToTheGame() throws Exception {
        String out = new Host(dir).run("key c\nscreen\nesc\nscreen");
        assertTrue(Host.replies(out, "screen").get(0).startsWith("MaceStunConfigScreen"), out);
        assertTrue(Host.replies(out, "screen").get(1).startsWith("No screen"), out);
    }

    @Test
    void pauseMenuButtonOpensTheScreenAndEscReturnsToThePauseMenu() throws Exception {
        // Click 1 presses the pause menu's widget 1, which the first reply shows is the mod's
        // button; Esc then returns to the screen that opened it.
        String out = new Host(dir).run("esc\nscreen\nclick 1\nscreen\nesc\nscreen");
        var screens = Host.replies(out, "screen");
        assertTrue(screens.get(0).contains("[1] Button 'Maces Are Better'"), out);
        assertTrue(screens.get(1).startsWith("MaceStunConfigScreen"), out);
        assertTrue(screens.get(2).startsWith("PauseScreen"), out);
    }

    @Test
    void noPauseMenuButtonWhenSwitchedOff() throws Exception {
        // The file is written before the host starts, so loading already reads the switched-off
        // button.
        String out = new Host(dir).settings("{\"showPauseMenuButton\": false}").run("esc\nscreen");
        String screen = Host.reply(out, "screen");
        assertTrue(screen.startsWith("PauseScreen"), out);
        assertFalse(screen.contains("Maces Are Better"), out);
    }

    @Test
    void doneSavesToggledAndTypedValuesAndTheNextHitUsesThem() throws Exception {
        Host host = new Host(dir);
        // Widget 7 toggles stunWeakness, box 3 is stunDurationTicks, 13 is Done; "abc" is not taken.
        String out = host.run("key c\nclick 7\ntype 3 100\ntype 3 abc\nclick 13\nscreen\n"
                + "summon zombie 2 0 0\nhold mace\n" + FALL + "attack 2\ninfo 2");
        assertTrue(Host.reply(out, "screen").startsWith("No screen"), out);
        String file = host.settingsText();
        assertTrue(file.contains("\"stunDurationTicks\": 100"), file);
        assertTrue(file.contains("\"stunWeakness\": false"), file);
        // Slowness lasting 100 ticks shows the typed duration reached the stun and survived the
        // rejected text.
        String info = Host.reply(out, "info 2");
        assertTrue(info.contains("slowness 254 100"), info);
        assertFalse(info.contains("weakness"), info);
    }

    @Test
    void resetPutsTheDefaultsBackOnScreenAndOnDisk() throws Exception {
        Host host = new Host(dir).settings("{\"stunDurationTicks\": 100}");
        // Click 12 is Reset to Defaults, which saves at once, so the file holds 60 without Done,
        // and the rebuilt box reads the new instance.
        String out = host.run("key c\nclick 12\nscreen");
        String screen = Host.reply(out, "screen");
        assertTrue(screen.contains("[0] StringWidget 'Maces Are Better'"), out);
        assertTrue(screen.contains("[2] StringWidget 'stunDurationTicks'\n[3] EditBox 'stunDurationTicks' = 60"), out);
        assertTrue(host.settingsText().contains("\"stunDurationTicks\": 60"));
    }
}
