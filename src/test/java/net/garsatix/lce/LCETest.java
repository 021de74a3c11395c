/*
 * JUnit tests that load the mod once into the stub client and drive it with posted events. They
 * check its settings, the reach set at server-side login, the combat-mode key, and hit correction
 * on empty and block clicks. Loading runs a single time for the class, with a config file in a
 * temporary game directory. Each test then gets a fresh client level, player and game mode, and
 * shared config switches are put back afterwards. Combat mode is not reset between tests, so each
 * test sets it explicitly through combatMode.
 */
package net.garsatix.lce;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.garsatix.LCEConfig;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.*;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.*;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event.Result;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class LCETest {
    static final Minecraft mc = Minecraft.m_91087_();
    static final IEventBus bus = MinecraftForge.EVENT_BUS;
    static final LCEConfig.Common config = LCEConfig.COMMON;
    static String loadLog;
    Player player;

    @BeforeAll
    static void load(@TempDir Path gameDir) throws Throwable {
        // Sends the simple SLF4J logger to standard out so output() can capture mod log lines; it
        // has to be set before loading creates any logger.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Files.createDirectories(gameDir.resolve("config"));
        // reachDistance 5.0 lies in its range and is taken, while branchReach 5.0 does not, so its
        // default 0.6 stays, as loadsAndReadsItsSettings asserts.
        Files.writeString(gameDir.resolve("config/lce-common.toml"), "[general]\nreachDistance = 5.0\nbranchReach = 5.0");
        // The load log is captured here, because loading happens only once for the whole class.
        loadLog = output(() -> ModLoader.load(Dist.CLIENT, gameDir));
    }

    @BeforeEach
    void joinWorld() {
        // A new level also empties the entity and particle lists, since entities enrol in the
        // level they are built with.
        mc.f_91073_ = new Level(true);
        mc.f_91074_ = player = new Player(mc.f_91073_, "Steve");
        mc.f_91072_ = new MultiPlayerGameMode();
    }

    /**
     * Config values are shared statics, so switches a test flips would leak into later tests
     * without this.
     */
    @AfterEach
    void restoreSettings() {
        config.branchParticles.set(false);
        config.debugLogging.set(false);
        config.skipPlayersOnWiderHits.set(true);
    }

    /**
     * Swaps System.out for a buffer while action runs and restores it even when action throws,
     * returning everything printed meanwhile.
     */
    static String output(Executable action) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.execute();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /**
     * One R press plus an END client tick flips combat mode, so it toggles only when the state
     * differs; a repeated call with the same value does nothing.
     */
    static void combatMode(boolean on) {
        if (HitCorrection.isCombatMode() != on) {
            KeyMapping.press(GLFW.GLFW_KEY_R);
            bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    void clickAir() {
        bus.post(new LeftClickEmpty(player));
    }

    <T extends LivingEntity> T at(double x, double z, T entity) {
        entity.pos = new Vec3(x, 0, z);
        return entity;
    }

    /**
     * A zombie-sized box, 0.6 wide and 1.95 tall, standing on y 0.
     */
    LivingEntity mob(double x, double z) {
        return at(x, z, new LivingEntity(mc.f_91073_, "Zombie", 0.6, 1.95));
    }

    /**
     * Clicks air once, then removes the target from the level so later clicks in the same test
     * cannot hit it; returns whether it lost health.
     */
    boolean hitAlone(LivingEntity target) {
        float health = target.health;
        clickAir();
        mc.f_91073_.entities.remove(target);
        return target.health < health;
    }

    @Test
    void loadsAndReadsItsSettings() throws Throwable {
        assertTrue(loadLog.contains("[LCE] Mod initialized (client & server)") && loadLog.contains("[LCE] Client setup complete"));
        assertTrue(output(() -> bus.post(new ServerStartingEvent())).contains("[LCE] Server starting with LCE installed"));
        assertEquals(5.0, config.reachDistance.get());
        assertEquals(0.6, config.branchReach.get());
    }

    @Test
    void loginSetsReachOnTheServerOnly() throws Throwable {
        // Both players are server-side; Sam has his reach attribute removed to reach the
        // missing-attribute path.
        Player onServer = new Player(new Level(false), "Alex"), withoutReach = new Player(new Level(false), "Sam");
        bus.post(new PlayerLoggedInEvent(onServer));
        bus.post(new PlayerLoggedInEvent(player));
        assertEquals(5.0, onServer.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_());
        // Steve is client-side and keeps the base of 3.0, so only server-side logins change reach.
        assertEquals(3.0, player.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_());
        // With the map cleared the reach lookup yields null, which the mod reports in its log.
        withoutReach.attributes.clear();
        assertTrue(output(() -> bus.post(new PlayerLoggedInEvent(withoutReach))).contains("Could not find reach attribute"));
    }

    @Test
    void keyTogglesCombatMode() {
        combatMode(false);
        // Starting from OFF with the list emptied puts the ON message at index 0 and OFF at 1.
        player.messages.clear();
        combatMode(true);
        assertTrue(HitCorrection.isCombatMode());
        combatMode(false);
        assertFalse(HitCorrection.isCombatMode());
        // Only the prefix is checked, as the ON message carries more text after the parenthesis.
        assertTrue(player.messages.get(0).startsWith("Combat Mode: ON ("));
        assertEquals("Combat Mode: OFF", player.messages.get(1));
    }

    @Test
    void emptySwingHitsTheLivingEntityNearestTheRay() {
        // Steve faces +z from the origin: near's box spans x 0.2 to 0.8 (0.2 off the line x = 0),
        // far's x -1.1 to -0.5 (0.5 off), and out's x 0.55 to 1.15 with its top at only 0.95.
        LivingEntity near = mob(0.5, 2), far = mob(-0.8, 2), out = at(0.85, 1, new LivingEntity(mc.f_91073_, "Out", 0.6, 0.95));
        combatMode(false);
        // With combat mode off, an empty click must leave near at full health.
        clickAir();
        assertEquals(20, near.health);
        combatMode(true);
        clickAir();
        // Only near, the closest to the line, loses one health, and the main hand is swung.
        assertEquals(List.of(19f, 20f, 20f), List.of(near.health, far.health, out.health));
        assertEquals(InteractionHand.MAIN_HAND, player.swung);
        mc.f_91073_.entities.removeAll(List.of(near, far));
        // Even alone, out is not hit, so it lies outside the search.
        assertFalse(hitAlone(out));
    }

    @Test
    void blockClickGivesWayToAnEntityNearTheRay() {
        combatMode(true);
        // No entity is in the level yet, so the block click is not canceled.
        assertFalse(bus.post(new LeftClickBlock(player)));
        LivingEntity zombie = mob(0.5, 2);
        // A block click from a player in a separate, non-client level is not canceled either.
        assertFalse(bus.post(new LeftClickBlock(new Player(new Level(false), "Steve"))));
        LeftClickBlock click = new LeftClickBlock(player);
        assertTrue(bus.post(click));
        // Canceling also denies both block and item use, and the zombie takes the hit instead.
        assertEquals(List.of(Result.DENY, Result.DENY), List.of(click.useBlock, click.useItem));
        assertEquals(19, zombie.health);
    }

    @Test
    void widerHitsSkipWhoMayNotBeHit() {
        combatMode(true);
        Level level = mc.f_91073_;
        // Another player straight ahead is skipped while skipPlayersOnWiderHits is on, as
        // restoreSettings leaves it.
        assertFalse(hitAlone(at(0.5, 2, new Player(level, "Alex"))));
        config.skipPlayersOnWiderHits.set(false);
        assertTrue(hitAlone(at(0.5, 2, new Player(level, "Alex"))));
        // Tilts the look down; normalised, it falls 0.4 per block forward, 0.8 by z 2, toward the
        // wolf's 0.85-tall box.
        player.look = new Vec3(0, -0.4, 1);
        TamableAnimal pet = at(0.5, 2, new TamableAnimal(level, "Wolf"));
        pet.owner = player.m_20148_();
        // A wolf owned by Steve is spared, while one with another owner is hit.
        assertFalse(hitAlone(pet));
        pet = at(0.5, 2, new TamableAnimal(level, "Wolf"));
        pet.owner = UUID.randomUUID();
        assertTrue(hitAlone(pet));
        LivingEntity spectator = mob(0.5, 2), dead = mob(0.5, 2);
        spectator.spectator = true;
        dead.health = 0;
        clickAir();
        // The spectator and the dead mob are skipped, and so is Steve, whose own box straddles the
        // line.
        assertEquals(List.of(20f, 0f, 20f), List.of(spectator.health, dead.health, player.health));
    }

    @Test
    void branchParticlesDrawASmokeLineToTheTarget() {
        combatMode(true);
        mob(0.5, 2);
        clickAir();
        // Branch particles start off, so the first hit draws none.
        assertTrue(mc.f_91073_.particles.isEmpty());
        config.branchParticles.set(true);
        clickAir();
        List<Level.Particle> particles = mc.f_91073_.particles;
        assertEquals(11, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.type() == ParticleTypes.f_123762_));
        // The last particle sits at the target box's centre: the zombie at (0.5, 2), 1.95 tall,
        // gives (0.5, 0.975, 2).
        assertEquals(new Vec3(0.5, 0.975, 2).toString(), particles.get(10).pos().toString());
    }

    @Test
    void debugLoggingPrintsTheSearch() throws Throwable {
        combatMode(true);
        mob(0.5, 2);
        // With debug logging off, a hit prints nothing tagged [HitCorrection].
        assertFalse(output(this::clickAir).contains("[HitCorrection]"));
        config.debugLogging.set(true);
        assertTrue(output(this::clickAir).contains("[HitCorrection] HIT! Target: Zombie"));
    }
}
