// Example: the host's part (stand-in client, server and loader) and the user's, printing what happens.
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

/**
 * Runs the mod once against the stub client and prints what each step changes. It builds a client
 * level with Steve, the attack handler and a zombie, then loads the mod for the client side. Next
 * it posts events on the shared Forge bus in turn: server start and a server-side login, after
 * which it reads that player's reach. Then an R press consumed by a client tick, a click on air,
 * and a click on a block, whose cancel flag it prints with the zombie's health and the smoke
 * particle count.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        // The level comes first because every entity constructor adds itself to the level it is
        // given.
        mc.f_91073_ = new Level(true);
        Player player = mc.f_91074_ = new Player(mc.f_91073_, "Steve");
        // The stub game mode takes one health from a living target per attack, so the printed
        // health counts the hits.
        mc.f_91072_ = new MultiPlayerGameMode();
        LivingEntity zombie = new LivingEntity(mc.f_91073_, "Zombie", 0.6, 1.95);
        // Steve stands at the origin facing +z by default, so the zombie's 0.6-wide box spans x
        // 0.4 to 1.0, 2.5 blocks ahead.
        zombie.pos = new Vec3(0.7, 0, 2.5);

        ModLoader.load(Dist.CLIENT, Path.of(""));
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.post(new ServerStartingEvent());
        // A separate player in a non-client level receives the login; the tests show a client-side
        // player keeping the base reach of 3.0.
        Player onServer = new Player(new Level(false), "Steve");
        bus.post(new PlayerEvent.PlayerLoggedInEvent(onServer));
        System.out.println("Reach on the server: " + onServer.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22135_());

        // A press only queues a click on the registered R mapping; the END client tick posted next
        // is when the mod consumes it.
        KeyMapping.press(GLFW.GLFW_KEY_R);
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        System.out.println("Action bar: " + player.messages);
        bus.post(new PlayerInteractEvent.LeftClickEmpty(player));
        System.out.println("Click on air: Zombie health " + zombie.health);
        // post returns whether any listener canceled the event.
        boolean canceled = bus.post(new PlayerInteractEvent.LeftClickBlock(player));
        System.out.println("Click on a block: canceled " + canceled + ", Zombie health " + zombie.health);
        System.out.println("Smoke particles: " + mc.f_91073_.particles.size());
    }
}
