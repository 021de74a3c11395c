// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

public class Player extends LivingEntity {
    public final List<String> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(level, name, 0.6, 1.8);
        // Only the reach attribute is set up, base 3.0; Minecraft's players carry many attributes.
        attributes.put(ForgeMod.ENTITY_REACH.get(), new AttributeInstance(3.0));
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString().replaceAll("§.", ""));
    }
}
