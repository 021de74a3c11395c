package net.garsatix.lce;

import com.mojang.logging.LogUtils;

import net.garsatix.LCEConfig;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Mod entry point; MODID must match the modid in the client subscribers.
 */
@Mod(LCE.MODID)
public class LCE {
        // Define mod id in one place
        public static final String MODID = "lce";
        // Directly reference a slf4j logger
        public static final Logger LOGGER = LogUtils.getLogger();

        public LCE() {
                IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

                // Register the commonSetup method for modloading
                modEventBus.addListener(this::commonSetup);

                // Register the addCreative method for modloading
                modEventBus.addListener(this::addCreative);

                // Register config (Common only - loads on both Server and Client)
                ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LCEConfig.COMMON_SPEC,
                                "lce-common.toml");

                // Register ourselves for server and other game events we are interested in
                MinecraftForge.EVENT_BUS.register(this);
        }

        private void commonSetup(final FMLCommonSetupEvent event) {
                LOGGER.info("[LCE] Mod initialized (client & server)");
        }

        // Creative tab contents hook
        private void addCreative(BuildCreativeModeTabContentsEvent event) {
                // No custom block items needed
        }

        @SubscribeEvent
        public void onServerStarting(ServerStartingEvent event) {
                LOGGER.info("[LCE] Server starting with LCE installed");
        }

        // Apply reach modifier when player joins
        @SubscribeEvent
        public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
                Player player = event.getEntity();
                // The attribute is written only where the world is not client-side; on the client
                // this handler does nothing.
                if (!player.m_9236_().m_5776_()) { // Check for Server Side (isClientSide)
                        applyReachModifier(player);
                }
        }

        /**
         * Writes the configured reach into the player's attribute on every login; a missing
         * attribute is logged and left untouched.
         */
        private void applyReachModifier(Player player) {
                // Modify entity reach distance (arm length)
                AttributeInstance attributeInstance = player.m_21051_(ForgeMod.ENTITY_REACH.get());
                if (attributeInstance == null) {
                        LOGGER.info("[LCE] Could not find reach attribute for player: {}",
                                        player.m_7755_().getString());
                        return;
                }

                // Set reach distance from config (default: 3.0)
                double reach = LCEConfig.COMMON.reachDistance.get();
                attributeInstance.m_22100_(reach);

                LOGGER.info("[LCE] Set reach to {} for player: {}", reach, player.m_7755_().getString());
        }

        // Client-side setup
        @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
        public static class ClientModEvents {

                @SubscribeEvent
                public static void onClientSetup(FMLClientSetupEvent event) {
                        LOGGER.info("[LCE] Client setup complete");
                }
        }
}
