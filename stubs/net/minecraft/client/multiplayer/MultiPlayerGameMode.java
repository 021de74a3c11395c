// Stand-in for Minecraft's MultiPlayerGameMode: an attack takes one health.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    public void m_105223_(Player player, Entity target) {
        if (target instanceof LivingEntity living) {
            living.health--;
        }
    }
}
