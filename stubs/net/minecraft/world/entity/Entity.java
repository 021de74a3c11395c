// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final String name;
    private final double width, height;
    private final UUID uuid = UUID.randomUUID();
    public Vec3 pos = new Vec3(0, 0, 0);
    public Vec3 look = new Vec3(0, 0, 1);
    public boolean spectator;

    public Entity(Level level, String name, double width, double height) {
        this.level = level;
        this.name = name;
        this.width = width;
        this.height = height;
        // Joins the level's entity list when constructed, unlike Minecraft, where adding an entity
        // to a level is a separate step.
        level.entities.add(this);
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public AABB m_20191_() {
        return new AABB(pos.m_82520_(-width / 2, 0, -width / 2), pos.m_82520_(width / 2, height, width / 2));
    }

    public Vec3 m_20182_() {
        return pos;
    }

    public double m_20206_() {
        return height;
    }

    public Vec3 m_20299_(float partialTick) {
        return pos.m_82520_(0, height * 0.85, 0);
    }

    public Vec3 m_20154_() {
        return look.m_82541_();
    }
}
