/*
 * Declares the client-only combat-mode key, R by default, and adds it to the game's key list when
 * the mod bus posts key-mapping registration.
 */
package net.garsatix.lce;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Client only. The combat-mode key, read by HitCorrection.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = LCE.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyBindings {
    /**
     * One shared static instance, so the mapping that gets registered is the same one later polled
     * for clicks.
     */
    public static final KeyMapping COMBAT_MODE = new KeyMapping("key.lce.combat_mode", GLFW.GLFW_KEY_R,
            "key.categories.lce");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(COMBAT_MODE);
    }
}
