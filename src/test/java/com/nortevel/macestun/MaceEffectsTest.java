/*
 * Plays each mace effect from a console script run by Host and checks the replies to info, list,
 * events and block against numbers derived from the settings' defaults. Most scripts summon TARGET
 * and fall with FALL before the hit, so health lost equals damage and the expected hit is 6 plus
 * smashBonus of the fall read back from the player. A settings file written before the run
 * switches off effects that would change what is measured. Entities summoned after the player are
 * addressed by ids counting up from 2.
 */
package com.nortevel.macestun;

import static com.nortevel.macestun.Host.FALL;
import static com.nortevel.macestun.Host.afterArmor;
import static com.nortevel.macestun.Host.axis;
import static com.nortevel.macestun.Host.reply;
import static com.nortevel.macestun.Host.replies;
import static com.nortevel.macestun.Host.smashBonus;
import static com.nortevel.macestun.Host.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each effect played from the console: a zombie at x 2, the player falling at x 0. */
class MaceEffectsTest {
    /** A zombie at x 2 with 200 health and no armor, so that hurt is damage and hits do not kill. */
    private static final String TARGET = "summon zombie 2 0 0\nattribute 2 max_health 200\nattribute 2 armor 0\n";

    @TempDir
    Path dir;

    /**
     * Holds a mace with the given enchantments and falls, then reads the player's info just before
     * the hit so fall can recover the distance, and afterwards reports the target and every
     * entity.
     */
    private String smash(String enchantments) throws Exception {
        return new Host(dir).run(TARGET + "hold mace " + enchantments + "\n" + FALL + "info me\nattack 2\ninfo 2\nlist");
    }

    private double fall(String out) {
        return value(reply(out, "info me"), "fallDistance");
    }

    @Test
    void smashHitStunsTheTarget() throws Exception {
        String info = reply(smash(""), "info 2");
        // Defaults: amplifier 254 for slowness, weakness and mining fatigue, 0 for blindness, each
        // lasting stunDurationTicks of 60.
        for (String effect : new String[] {"slowness 254 60", "weakness 254 60", "mining_fatigue 254 60", "blindness 0 60"}) {
            assertTrue(info.contains(effect), info);
        }
    }

    @Test
    void stunProcsOncePerFallAndOnlyForASmashWithAMace() throws Exception {
        String out = new Host(dir).run(TARGET + "hold mace\n" + FALL + "attack 2\ntick 2\nattack 2\n"
                + "tick 40\nattack 2\n" + FALL + "hold stick\nattack 2\nhold mace\nattack 2");
        // The first fall's first hit and the second fall's mace hit; not the repeat, the ground or the stick.
        assertEquals(2, Host.count(out, "Mace smash attack hit"), out);
    }

    @Test
    void stunParticlesReachTheClientUntilTheStunEnds() throws Exception {
        // The reply after the first tick shows three stars sent and made on the client; in the
        // reply 81 ticks after the hit, past the 60-tick stun, none are made and their 6-tick
        // lifetime has cleared the rest.
        String out = new Host(dir).run(TARGET + "hold mace\n" + FALL + "attack 2\nevents\ntick 1\nevents\ntick 70\nevents\ntick 10\nevents");
        var events = replies(out, "events");
        assertTrue(events.get(1).contains("sent particle macestun:stun x3"), out);
        assertTrue(events.get(1).contains("made StunParticle macestun:stun x3"), out);
        assertTrue(events.get(2).contains("made StunParticle macestun:stun"), out);
        assertFalse(events.get(3).contains("StunParticle"), out);
        assertTrue(events.get(3).contains("live particles 0"), out);
    }

    @Test
    void smashAttackFlingsTheGroundButNotProtectedBlocks() throws Exception {
        // The four special blocks sit beside the ground under the target, all within the level-1
        // smash radius of 2 + 2 = 4, so only that grass should become a falling block.
        String out = new Host(dir).run(TARGET + "setblock 3 -1 0 chest\nsetblock 2 -1 1 spawner\n"
                + "setblock 1 -1 0 end_portal_frame\nsetblock 2 -1 -1 bedrock\nhold mace macestun:smash_attack=1\n"
                + FALL + "attack 2\nblock 2 -1 0\nblock 3 -1 0\nblock 2 -1 1\nblock 1 -1 0\nblock 2 -1 -1\nlist");
        assertEquals("air", reply(out, "block 2 -1 0").trim());
        assertEquals("chest", reply(out, "block 3 -1 0").trim());
        assertEquals("spawner", reply(out, "block 2 -1 1").trim());
        assertEquals("end_portal_frame", reply(out, "block 1 -1 0").trim());
        assertEquals("bedrock", reply(out, "block 2 -1 -1").trim());
        assertTrue(reply(out, "list").contains("Falling Block grass_block at 2.500 -1.000 0.500"), out);
    }

    @Test
    void thunderStrikeCallsOneBoltALevelTheFirstOnTheTarget() throws Exception {
        // Bolts are thunderBoltsBase 0 plus 1 per level, so level 2 gives 2, and the first lands
        // exactly on the target at x 2.
        String list = reply(smash("macestun:thunder_strike=2"), "list");
        assertEquals(2, Host.count(list, "Lightning Bolt"), list);
        assertTrue(list.contains("Lightning Bolt at 2.000 0.000 0.000"), list);
    }

    @Test
    void echoBlastHurtsAndKnocksTheTargetAway() throws Exception {
        // With uppercut off, the target's motion comes from the sonic boom alone.
        Host host = new Host(dir).settings("{\"uppercutEnabled\": false}");
        String out = host.run(TARGET + "hold mace macestun:echo_blast=2\n" + FALL + "info me\nattack 2\ninfo 2\nevents");
        String info = reply(out, "info 2");
        // Echo Blast II adds 2 + 2 × 4 = 10 on top of the smash hit.
        assertEquals(200 - 10 - (6 + smashBonus(fall(out))), value(info, "health"), 0.01);
        // Horizontal knockback is 0.5 + 2 × 0.5 = 1.5, all along +x because the target lies
        // straight along x from the attacker; vertical is 2 × 0.3 = 0.6.
        assertEquals(1.5, axis(info, "motion", 0), 1e-3);
        assertEquals(0.6, axis(info, "motion", 1), 1e-3);
        assertTrue(reply(out, "events").contains("sent sound minecraft:entity.warden.sonic_boom x1"), out);
        assertTrue(reply(out, "events").contains("sent particle minecraft:sonic_boom x1"), out);
    }

    @Test
    void uppercutLaunchesByTheFallAndStunsOnLanding() throws Exception {
        // With the stun off, the landing slowness and weakness can only come from the uppercut's
        // landing stun.
        Host host = new Host(dir).settings("{\"stunEnabled\": false}");
        String out = host.run(TARGET + "hold mace\n" + FALL + "info me\nattack 2\ninfo 2\ntick 1\ninfo 2\ntick 30\ninfo 2");
        var infos = replies(out, "info 2");
        // The launch height is fall × 0.8 capped at 30: a 1.59 fall gives 1.272, and sqrt(0.16 ×
        // 1.272) ≈ 0.451.
        double launch = Math.sqrt(0.16 * Math.min(fall(out) * 0.8, 30));
        assertEquals(launch, axis(infos.get(0), "motion", 1), 2e-3);
        // One tick after the hit the target is airborne and not yet nauseous; 30 ticks later it
        // has landed with the landing effects.
        assertTrue(axis(infos.get(1), "pos", 1) > 0, out);
        assertFalse(infos.get(1).contains("nausea"), out);
        assertTrue(infos.get(2).contains("onGround=true"), out);
        for (String effect : new String[] {"slowness 254", "weakness 254", "nausea 0"}) {
            assertTrue(infos.get(2).contains(effect), out);
        }
    }

    @Test
    void densityLowersArmorEachHitButNeverPastTheBase() throws Exception {
        String out = new Host(dir).run("summon zombie 2 0 0\nattribute 2 max_health 200\nattribute 2 armor 10\n"
                + "summon zombie -2 0 0\nattribute 3 max_health 200\nhold mace minecraft:density=1\n"
                + FALL + "attack 2\ninfo 2\ntick 40\n" + FALL + "attack 2\ninfo 2\ntick 40\n"
                + "hold mace minecraft:density=3\n" + FALL + "attack 3\ninfo 3");
        var infos = replies(out, "info 2");
        assertEquals(-2, value(infos.get(0), "armorModifiers"));
        assertEquals(-4, value(infos.get(1), "armorModifiers"));
        // The second zombie has the game's 2 armor: Density III takes 2, not 4.
        assertEquals(-2, value(reply(out, "info 3"), "armorModifiers"));
        assertEquals(0, value(reply(out, "info 3"), "armor"));
    }

    @Test
    void framePerfectMakesTheAttackerInvulnerableForTenTicksALevel() throws Exception {
        // Frame Perfect II gives 2 × 10 = 20 ticks, so the attacker is still invulnerable 19 ticks
        // after the hit and no longer after 20.
        String out = new Host(dir).run(TARGET + "hold mace macestun:frame_perfect=2\n" + FALL
                + "attack 2\ninfo me\ntick 19\ninfo me\ntick 1\ninfo me");
        var infos = replies(out, "info me");
        assertTrue(infos.get(0).contains("invulnerable=true"), out);
        assertTrue(infos.get(1).contains("invulnerable=true"), out);
        assertTrue(infos.get(2).contains("invulnerable=false"), out);
    }

    @Test
    void gravitationalPullDrawsInWhatIsInRangeOnly() throws Exception {
        // A 1.59-block fall estimates 13.4 damage, so the range is 13.4 blocks around the target.
        String out = new Host(dir).run(TARGET + "summon zombie 15 0 0\nsummon zombie 16 0 0\n"
                + "hold mace macestun:gravitational_pull=1\n" + FALL + "attack 2\ntick 3\ninfo 2\ninfo 3\ninfo 4\ninfo me");
        // The 13.4-block range reaches x 15.4, so the zombie at 15 is drawn in while the one at 16
        // stays, and neither the target nor the attacker moves.
        assertTrue(axis(reply(out, "info 3"), "pos", 0) < 14.5, out);
        assertEquals(16, axis(reply(out, "info 4"), "pos", 0));
        assertEquals(2, axis(reply(out, "info 2"), "pos", 0));
        assertEquals(0, axis(reply(out, "info me"), "pos", 0));
    }

    @Test
    void quakeStunsEverythingInRangeButTheAttacker() throws Exception {
        String out = new Host(dir).run(TARGET + "summon zombie 11.5 0 0\nsummon zombie 12.5 0 0\n"
                + "hold mace macestun:quake=1\n" + FALL + "attack 2\ninfo 2\ninfo 3\ninfo 4\ninfo me");
        assertTrue(reply(out, "info 2").contains("slowness 254"), out);
        assertTrue(reply(out, "info 3").contains("slowness 254"), out);
        assertFalse(reply(out, "info 4").contains("slowness"), out);
        assertFalse(reply(out, "info me").contains("slowness"), out);
    }

    @Test
    void heavyFallsFasterLandsSoftlyAndHitsHarder() throws Exception {
        String out = new Host(dir).run(TARGET + "hold mace macestun:heavy=1\njump 10\ntick 1\ninfo me\n"
                + "tick 6\ninfo me\nattack 2\ninfo 2\ntick 40\ninfo me");
        var infos = replies(out, "info me");
        assertEquals(-0.178, axis(infos.get(0), "motion", 1), 1e-3);
        double fall = value(infos.get(1), "fallDistance");
        assertEquals(200 - (6 + smashBonus(fall) * 1.25), value(reply(out, "info 2"), "health"), 0.01);
        assertTrue(infos.get(2).contains("onGround=true") && infos.get(2).contains("health=20.000"), out);
    }

    @Test
    void heavyAddsToDamageThatCarriesNoMace() throws Exception {
        // Echo Blast I's sonic boom (6) on 10 armor: armor takes 1.68, Heavy I adds 20 and 15 % of that.
        Host host = new Host(dir).settings("{\"uppercutEnabled\": false}");
        String out = host.run(TARGET + "attribute 2 armor 10\nhold mace macestun:heavy=1 macestun:echo_blast=1\n"
                + FALL + "info me\nattack 2\ninfo 2");
        double hit = 6 + smashBonus(fall(out)) * 1.25;
        // A sonic boom of 6 against 10 armor: 6 × (1 − max(2, 10 − 3) / 25) = 4.32.
        double boom = 4.32 + 20 + 0.15 * 1.68;
        assertEquals(200 - boom - afterArmor(hit, 10), value(reply(out, "info 2"), "health"), 0.01);
    }

    @Test
    void windChargedLaunchesOnUseOncePerCooldownAndLandsSoftly() throws Exception {
        String out = new Host(dir).run("hold mace macestun:wind_charged=1\nuse\ninfo me\nlist\ntick 5\nuse\ninfo me\n"
                + "tick 75\ninfo me\nuse\ninfo me");
        var infos = replies(out, "info me");
        assertEquals(Math.sqrt(0.16 * 10), axis(infos.get(0), "motion", 1), 1e-3);
        assertTrue(infos.get(0).contains("cooldowns=[mace 60]"), out);
        assertTrue(Host.count(reply(out, "list"), "Falling Block") <= 5, out);
        assertTrue(axis(infos.get(1), "motion", 1) < 1, out);
        assertTrue(infos.get(2).contains("onGround=true") && infos.get(2).contains("health=20.000"), out);
        assertEquals(Math.sqrt(0.16 * 10), axis(infos.get(3), "motion", 1), 1e-3);
    }

    @Test
    void raptureSmashesFromTheGroundWithAtLeast114() throws Exception {
        // With no fall at all, Rapture still counts the hit as a smash that stuns and raises its
        // damage to raptureMinDamage, so the zombie loses 6 + 114.
        String out = new Host(dir).run(TARGET + "hold mace macestun:rapture=1\nattack 2\ninfo 2\ntick 5\ninfo 2");
        var infos = replies(out, "info 2");
        assertTrue(infos.get(0).contains("slowness 254 60"), out);
        assertEquals(200 - 6 - 114, value(infos.get(0), "health"), 0.01);
        // No fall, so no uppercut, and so no landing stun.
        assertEquals(0, axis(infos.get(0), "motion", 1));
        assertFalse(infos.get(1).contains("nausea"), out);
    }

    @Test
    void featherweightHalvesTheBonus() throws Exception {
        // Featherweight's 0.5 multiplier halves only the fall bonus and leaves the 6 as it is.
        String out = smash("macestun:featherweight=1");
        assertEquals(200 - (6 + smashBonus(fall(out)) / 2), value(reply(out, "info 2"), "health"), 0.01);
    }

    @Test
    void breachDisablesTheShieldItHits() throws Exception {
        // With Breach II the shield stops blocking, gets a 100-tick cooldown and takes 3 × 2 = 6
        // damage, and the hit still lands.
        String out = new Host(dir).run("summon player 2 0 0\nattribute 2 max_health 200\nshield 2\n"
                + "hold mace minecraft:breach=2\n" + FALL + "attack 2\ninfo 2");
        String info = reply(out, "info 2");
        assertTrue(info.contains("blocking=false"), info);
        assertTrue(info.contains("cooldowns=[shield 100]"), info);
        assertTrue(info.contains("offhand=shield damage=6"), info);
        assertTrue(value(info, "health") < 200, info);
    }

    @Test
    void switchedOffEffectsDoNotHappen() throws Exception {
        // Builds one JSON object turning off every Enabled flag; the closing showPauseMenuButton
        // entry follows the last trailing comma.
        StringBuilder settings = new StringBuilder("{");
        for (String effect : new String[] {"stun", "uppercut", "smashAttack", "thunderStrike", "echoBlast", "windCharged",
                "heavy", "density", "framePerfect", "gravitationalPull", "quake", "rapture", "featherweight", "breach"}) {
            settings.append('"').append(effect).append("Enabled\": false,");
        }
        Host host = new Host(dir).settings(settings.append("\"showPauseMenuButton\": true}").toString());
        // Id 3 is the zombie at x 8, which a pull like the earlier test's would reach, and 4 is
        // the shielded player at x −2.
        String out = host.run(TARGET + "attribute 2 armor 10\nsummon zombie 8 0 0\nsummon player -2 0 0\nshield 4\n"
                + "hold mace minecraft:density=1 minecraft:breach=1 macestun:smash_attack=1 macestun:thunder_strike=1 "
                + "macestun:echo_blast=1 macestun:heavy=1 macestun:frame_perfect=1 macestun:gravitational_pull=1 "
                + "macestun:quake=1 macestun:rapture=1 macestun:featherweight=1\n"
                + "jump 10\ntick 1\ninfo me\ntick 6\ninfo me\nattack 2\ninfo 2\nlist\ntick 3\ninfo 3\ninfo me\n"
                + "tick 40\ninfo me\nattack 2\n" + FALL + "attack 4\ninfo 4\ntick 40\n"
                + "hold mace macestun:wind_charged=1\nuse\ninfo me");
        var me = replies(out, "info me");
        // This is the plain first falling tick, with nothing from Heavy added.
        assertEquals(-0.078, axis(me.get(0), "motion", 1), 1e-3);
        double fall = value(me.get(1), "fallDistance");
        String target = reply(out, "info 2");
        double hit = 6 + smashBonus(fall);
        // The hit meets only the game's armor rule, with no Heavy multiplier, Density reduction or
        // Echo Blast damage.
        assertEquals(200 - afterArmor(hit, 10), value(target, "health"), 0.01);
        assertTrue(target.contains("effects=[]") && target.contains("armorModifiers=0.000"), target);
        assertTrue(axis(target, "motion", 1) <= 0, target);
        assertFalse(reply(out, "list").contains("Lightning") || reply(out, "list").contains("Falling"), out);
        assertEquals(8, axis(reply(out, "info 3"), "pos", 0));
        assertTrue(me.get(2).contains("invulnerable=false"), out);
        // Health 13 means the landing's fall damage was taken, because Heavy's negation is off.
        assertTrue(me.get(3).contains("health=13.000"), out);
        // The two falling hits smash; the one from the ground does not, with Rapture off.
        assertEquals(2, Host.count(out, "Mace smash attack hit"), out);
        assertTrue(reply(out, "info 4").contains("blocking=true"), out);
        // No mace cooldown after the use, so Wind Charged did nothing.
        assertTrue(me.get(4).contains("cooldowns=[]"), out);
    }
}
