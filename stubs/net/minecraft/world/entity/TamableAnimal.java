// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    public UUID owner;

    public TamableAnimal(Level level, String name) {
        // The size is fixed here; in Minecraft the entity type sets it.
        super(level, name, 0.6, 0.85);
    }

    public UUID m_21805_() {
        return owner;
    }
}
