/*
 * Builds the mod's common settings, both the typed value handles and the spec Forge loads them
 * into, in one builder pass. The static block runs the Common constructor against a fresh builder.
 * Callers read each setting through a field of COMMON, whose get() returns the currently loaded
 * value.
 */
package net.garsatix;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class LCEConfig {

        public static final ForgeConfigSpec COMMON_SPEC;
        public static final Common COMMON;

        static {
                // configure hands the builder to Common::new, then builds the spec from every
                // entry the constructor defined, so the holder fields and spec entries always
                // match.
                Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
                                .configure(Common::new);
                // The holder is the left half and the spec the right half of the returned pair.
                COMMON = specPair.getLeft();
                COMMON_SPEC = specPair.getRight();
        }

        public static class Common {
                public final ForgeConfigSpec.DoubleValue reachDistance;
                public final ForgeConfigSpec.DoubleValue branchReach;
                public final ForgeConfigSpec.BooleanValue branchParticles;
                public final ForgeConfigSpec.BooleanValue debugLogging;
                public final ForgeConfigSpec.BooleanValue skipPlayersOnWiderHits;
                public final ForgeConfigSpec.BooleanValue skipPetsOnWiderHits;

                public Common(ForgeConfigSpec.Builder builder) {
                        // Every key defined before the matching pop sits under the general
                        // section, for example general.reachDistance.
                        builder.push("general");

                        // Bounded to 1.0 through 10.0, with 3.0 as the default.
                        reachDistance = builder
                                        .comment("The base reach distance for players (default: 3.0)")
                                        .defineInRange("reachDistance", 3.0, 1.0, 10.0);

                        // Bounded to 0.1 through 1.0, with 0.6 as the default.
                        branchReach = builder
                                        .comment("The reach distance for the branch ray if primary swing misses (default: 0.6)")
                                        .defineInRange("branchReach", 0.6, 0.1, 1.0);

                        branchParticles = builder
                                        .comment("Enable smoke particle trail for branch hits (default: false)")
                                        .define("branchParticles", false);

                        debugLogging = builder
                                        .comment("Enable debug logging in console (default: false)")
                                        .define("debugLogging", false);

                        skipPlayersOnWiderHits = builder
                                        .comment("When enabled, wider hit detection will NOT target other players (default: true)")
                                        .define("skipPlayersOnWiderHits", true);

                        skipPetsOnWiderHits = builder
                                        .comment("When enabled, wider hit detection will NOT target owner's tamed pets (default: true)")
                                        .define("skipPetsOnWiderHits", true);

                        builder.pop();
                }
        }
}
