/*
 * JSON-backed settings kept as one static instance in the Fabric config directory. load replaces
 * that instance with Gson's parse of the file, or with defaults on any failure, and then always
 * writes it back. save serializes the current instance, and resetToDefaults swaps in a fresh
 * object and saves it. Readers call get() and read the public fields directly, so the default
 * instance created at class load is already usable before load runs.
 */
package com.nortevel.macestun;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class MaceStunConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("maces_are_better.json");
    /**
     * Replaced wholesale by load and resetToDefaults; a reference taken from get() earlier keeps
     * the old object's values.
     */
    private static MaceStunConfig INSTANCE = new MaceStunConfig();

    public static MaceStunConfig get() { return INSTANCE; }

    public static void load() {
        try {
            if (Files.exists(PATH)) {
                try (Reader reader = Files.newBufferedReader(PATH)) {
                    // Gson builds the object through its no-arg constructor, so keys missing from
                    // the file keep the field initializers below.
                    MaceStunConfig loaded = GSON.fromJson(reader, MaceStunConfig.class);
                    // Gson yields null for an empty file, which leaves the current instance in
                    // place.
                    if (loaded != null) INSTANCE = loaded;
                }
            }
        } catch (Exception e) {
            MaceStunMod.LOGGER.error("Failed to read {}, using defaults", PATH, e);
            INSTANCE = new MaceStunConfig();
        }
        // Write back so any new fields picked up defaults appear in the file
        save();
    }

    public static void save() {
        try {
            // The parent directory is created first; if it already exists, this step does nothing.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the in-memory settings stay active even when the
            // file can't be written.
            MaceStunMod.LOGGER.error("Failed to write {}", PATH, e);
        }
    }

    /**
     * Resets to defaults and saves immediately; an I/O failure still leaves the defaults active in
     * memory.
     */
    public static void resetToDefaults() {
        INSTANCE = new MaceStunConfig();
        save();
    }

    // -------------------------------------------------------------------------
    // Settings
    // -------------------------------------------------------------------------

    // Stun
    public boolean stunEnabled           = true;
    public int     stunDurationTicks     = 60;   // 3 s
    public boolean stunSlowness          = true;
    /**
     * Amplifiers are zero-based, so 254 here and 0 for blindness mean effect levels 255 and 1.
     */
    public int     stunSlownessAmplifier = 254;
    public boolean stunWeakness          = true;
    public int     stunWeaknessAmplifier = 254;
    public boolean stunMiningFatigue     = true;
    public int     stunMiningFatigueAmplifier = 254;
    public boolean stunBlindness         = true;
    public int     stunBlindnessAmplifier = 0;

    // Particles
    public double  particleRadius        = 64.0;

    // Uppercut
    public boolean uppercutEnabled              = true;
    public double  uppercutMinFallDistance      = 1.5;
    public double  uppercutLaunchMultiplier     = 0.8;
    public double  uppercutMaxHeight            = 30.0;
    public int     uppercutLandingStunTicks     = 20;
    public int     uppercutLandingNauseaTicks   = 40;

    // Smash
    public boolean smashAttackEnabled           = true;
    public int     smashBaseRadius              = 2;
    public int     smashRadiusPerLevel          = 2;
    public double  smashBlockDamageBase         = 2.0;
    public double  smashBlockDamagePerLevel     = 1.0;
    public double  smashLaunchVelocityBase      = 0.5;
    public double  smashLaunchVelocityPerLevel  = 0.2;
    public double  smashSpreadBase              = 0.15;
    public double  smashSpreadPerLevel          = 0.05;

    // Thunder Strike
    public boolean thunderStrikeEnabled             = true;
    /**
     * Each feature is tuned by a base value plus a per-level value; this class only stores the
     * numbers and does not combine them.
     */
    public int     thunderBoltsBase                 = 0;
    public int     thunderBoltsPerLevel             = 1;
    public double  thunderScatter                   = 3.0;

    // Echo Blast
    public boolean echoBlastEnabled                  = true;
    public double  echoDamageBase                    = 2.0;
    public double  echoDamagePerLevel                = 4.0;
    public double  echoKnockbackHorizontalBase       = 0.5;
    public double  echoKnockbackHorizontalPerLevel   = 0.5;
    public double  echoKnockbackVerticalPerLevel     = 0.3;

    // Wind Charged
    public boolean windChargedEnabled               = true;
    public int     windCooldownTicks                = 60;
    public int     windHeightBase                   = 5;
    public int     windHeightPerLevel               = 5;

    // Heavy
    public boolean heavyEnabled                     = true;
    public double  heavyFallSpeedPerLevel           = 0.1;
    public double  heavyDamageMultiplierPerLevel    = 0.25;
    public double  heavyBonusDamagePerLevel         = 20.0;
    public double  heavyArmorBypassPerLevel         = 0.15;
    public boolean heavyNegateFallDamage            = true;

    // Density
    public boolean densityEnabled                   = true;
    public double  densityArmorReductionBase        = 1.0;
    public double  densityArmorReductionPerLevel    = 1.0;

    // Frame Perfect
    public boolean framePerfectEnabled              = true;
    public int     framePerfectTicksPerLevel        = 10;

    // Gravitational Pull
    public boolean gravitationalPullEnabled         = true;
    public double  gravMinRange                     = 10.0;
    public double  gravMaxRange                     = 32.0;
    public double  gravPullStrengthBase             = 0.5;
    public double  gravPullStrengthPerLevel         = 1.0;
    public int     gravDurationTicks                = 10;

    // Quake
    public boolean quakeEnabled                     = true;
    public double  quakeRangeBase                   = 5.0;
    public double  quakeRangePerLevel               = 5.0;

    // Rapture
    public boolean raptureEnabled                   = true;
    public boolean raptureAlwaysSmash               = true;
    public double  raptureMinDamage                 = 114.0;

    // Featherweight
    public boolean featherweightEnabled             = true;
    public double  featherweightDamageMultiplier    = 0.5;

    // Breach
    public boolean breachEnabled                    = true;
    public int     breachShieldCooldownTicks        = 100;
    public int     breachShieldDamagePerLevel       = 3;

    // Misc / UI
    public boolean showPauseMenuButton              = true;
}
