package net.garsatix.lce;

import net.garsatix.LCEConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only. combatMode is a static flag, so it applies to every world this client joins and
 * changes only through toggleCombatMode.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "lce")
public class HitCorrection {

    // Combat mode - when enabled, priority is attacking instead of block breaking
    private static boolean combatMode = false;

    // Client game instance
    private static final Minecraft mc = Minecraft.m_91087_();

    /**
     * The setting is read on every call, so a changed debugLogging value applies to the next
     * message.
     */
    private static void debug(String message) {
        if (LCEConfig.COMMON.debugLogging.get()) {
            System.out.println("[HitCorrection] " + message);
        }
    }

    // Each press of the combat-mode key toggles combat mode once
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            while (KeyBindings.COMBAT_MODE.m_90859_()) {
                toggleCombatMode();
            }
        }
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // Only run if combat mode is enabled
        if (!combatMode) {
            return;
        }

        debug("=== LeftClickEmpty ===");

        // Nothing to do without a player, level and game mode
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91072_ == null) {
            return;
        }

        Player player = mc.f_91074_;
        double branchReach = LCEConfig.COMMON.branchReach.get();

        // Get player's reach distance
        double playerReach = 3.0; // default
        // Falls back to 3.0 when this lookup returns null.
        if (player.m_21051_(ForgeMod.ENTITY_REACH.get()) != null) {
            playerReach = player.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_();
        }

        // Create the ray from the player through their reach distance
        Vec3 start = player.m_20299_(1.0f);
        Vec3 look = player.m_20154_();
        // End point = eye position + look * reach; with reach 3.0 the ray ends 3 blocks ahead of
        // the eyes.
        Vec3 rayEnd = start.m_82549_(look.m_82490_(playerReach));

        debug("Ray from " + start + " to " + rayEnd);
        debug("Player reach: " + playerReach + ", Branch reach: " + branchReach);

        // Only a living entity within branchReach of the ray segment can be chosen here.
        LivingEntity nearest = findNearestEntityNearRay(player, start, rayEnd, branchReach);

        if (nearest != null) {
            debug("HIT! Target: " + nearest.m_7755_().getString());

            // Call attack directly
            mc.f_91072_.m_105223_(player, nearest);
            player.m_6674_(InteractionHand.MAIN_HAND);

            if (LCEConfig.COMMON.branchParticles.get()) {
                spawnBranchParticles(player, nearest);
            }
        } else {
            debug("No target found along ray");
        }
    }

    // Intercept block breaking attempts and redirect to combat if mobs are
    // nearby
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Only run on the client, if combat mode is enabled
        if (!combatMode || !event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        debug("=== LeftClickBlock ===");

        // Nothing to do without a player, level and game mode
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91072_ == null) {
            return;
        }

        Player player = mc.f_91074_;
        double branchReach = LCEConfig.COMMON.branchReach.get();

        // Get player's reach distance
        double playerReach = 3.0; // default
        if (player.m_21051_(ForgeMod.ENTITY_REACH.get()) != null) {
            playerReach = player.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_();
        }

        // Check for entities along the ray
        Vec3 start = player.m_20299_(1.0f);
        Vec3 look = player.m_20154_();
        Vec3 rayEnd = start.m_82549_(look.m_82490_(playerReach));

        // Same search as for an empty click, so an entity near the ray takes priority over the
        // clicked block.
        LivingEntity nearest = findNearestEntityNearRay(player, start, rayEnd, branchReach);

        if (nearest != null) {
            debug("Combat mode: Attacking " + nearest.m_7755_().getString() + " instead of breaking block");

            // Cancel the block interaction
            event.setCanceled(true);
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);

            // Call attack directly
            mc.f_91072_.m_105223_(player, nearest);
            player.m_6674_(InteractionHand.MAIN_HAND);

            if (LCEConfig.COMMON.branchParticles.get()) {
                spawnBranchParticles(player, nearest);
            }
        }
    }

    /**
     * Finds the nearest living entity along a ray, checking all points between
     * start and end
     * and including a radius around the ray path.
     */
    private static LivingEntity findNearestEntityNearRay(Player player, Vec3 rayStart, Vec3 rayEnd,
            double branchReach) {
        debug("=== Searching along ray ===");

        LivingEntity nearest = null;
        // Starts at MAX_VALUE so the first entity within range always becomes the best.
        double nearestDistance = Double.MAX_VALUE;

        // Calculate ray direction and length
        Vec3 rayDir = rayEnd.m_82546_(rayStart);
        double rayLength = rayDir.m_82553_();
        rayDir = rayDir.m_82541_(); // Normalize

        debug("Ray length: " + String.format("%.2f", rayLength));
        debug("Branch radius: " + branchReach);

        // Create a box encompassing the entire search area
        AABB searchBox = new AABB(rayStart, rayEnd).m_82400_(branchReach);

        int entityCount = 0;
        boolean skipPlayers = LCEConfig.COMMON.skipPlayersOnWiderHits.get();
        boolean skipPets = LCEConfig.COMMON.skipPetsOnWiderHits.get();

        for (LivingEntity entity : player.m_9236_().m_45976_(
                LivingEntity.class,
                searchBox)) {

            entityCount++;

            // Skip self and spectators
            if (entity == player || entity.m_5833_())
                continue;
            if (!entity.m_6084_())
                continue;

            // Apply skip filters
            if (skipPlayers && entity instanceof Player) {
                debug("Skipping player: " + entity.m_7755_().getString());
                continue;
            }

            // Pets are skipped only when their owner id equals this player's id; pets with no
            // owner or another owner stay targetable.
            if (skipPets && entity instanceof TamableAnimal tamable) {
                if (tamable.m_21805_() != null && tamable.m_21805_().equals(player.m_20148_())) {
                    debug("Skipping owner's pet: " + entity.m_7755_().getString());
                    continue;
                }
            }

            // Calculate distance from entity to ray
            AABB entityBox = entity.m_20191_();
            double distance = getDistanceFromRayToBox(rayStart, rayDir, rayLength, entityBox);

            debug("Entity #" + entityCount + ": " + entity.m_7755_().getString() +
                    " | Distance: " + String.format("%.2f", distance));

            // If within branch reach and closer than previous best
            if (distance <= branchReach && distance < nearestDistance) {
                nearestDistance = distance;
                nearest = entity;
                debug("  -> New best target!");
            }
        }

        debug("Total entities checked: " + entityCount);
        debug("Selected: " + (nearest != null
                ? nearest.m_7755_().getString() + " (distance: " + String.format("%.2f", nearestDistance) + ")"
                : "NONE"));
        return nearest;
    }

    /**
     * Calculate the shortest distance from a ray to an axis-aligned bounding box.
     */
    private static double getDistanceFromRayToBox(Vec3 rayStart, Vec3 rayDir, double rayLength, AABB box) {
        // If ray starts inside box, distance is 0
        if (box.m_82390_(rayStart)) {
            return 0.0;
        }

        // Find the closest point on the ray to the box center
        Vec3 boxCenter = box.m_82399_();
        Vec3 toCenter = boxCenter.m_82546_(rayStart);
        // rayDir has unit length, so t is the distance along the ray to the projection of the
        // centre.
        double t = toCenter.m_82526_(rayDir);

        // Clamp t to ray segment [0, rayLength]
        t = Math.max(0.0, Math.min(rayLength, t));

        // Closest point on ray
        Vec3 closestOnRay = rayStart.m_82549_(rayDir.m_82490_(t));

        // Distance from that point to the box
        Vec3 closestOnBox = new Vec3(
                Math.max(box.f_82288_, Math.min(box.f_82291_, closestOnRay.f_82479_)),
                Math.max(box.f_82289_, Math.min(box.f_82292_, closestOnRay.f_82480_)),
                Math.max(box.f_82290_, Math.min(box.f_82293_, closestOnRay.f_82481_)));

        return closestOnBox.m_82554_(closestOnRay);
    }

    private static void spawnBranchParticles(Player player, LivingEntity target) {
        // Rechecks the setting so every caller honours it.
        if (mc.f_91073_ == null || !LCEConfig.COMMON.branchParticles.get())
            return;

        debug("Spawning particles from " + player.m_20299_(1.0f) + " to " + target.m_20182_());

        Vec3 start = player.m_20299_(1.0f);
        // Aims at half the target's height above its position.
        Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        Vec3 delta = end.m_82546_(start);
        // 10 steps draw 11 particles, both ends included.
        int steps = 10;

        for (int i = 0; i <= steps; i++) {
            Vec3 pos = start.m_82549_(delta.m_82490_((double) i / steps));
            mc.f_91073_.m_7106_(
                    ParticleTypes.f_123762_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    0, 0, 0);
        }
    }

    // Toggle combat mode - priority is attacking instead of block breaking
    public static void toggleCombatMode() {
        // Held in memory only; every client start begins with combat mode off.
        combatMode = !combatMode;
        debug("Combat mode toggled: " + combatMode);

        if (mc.f_91074_ != null) {
            String message = "§6Combat Mode: §f" + (combatMode ? "§aON" : "§cOFF");
            if (combatMode) {
                message += " §7(Enhanced attacks and expanded hit detection; block breaking is now secondary)";
            }
            mc.f_91074_.m_5661_(Component.m_237113_(message), true);
        }
    }

    // Check if combat mode is enabled
    public static boolean isCombatMode() {
        return combatMode;
    }
}
