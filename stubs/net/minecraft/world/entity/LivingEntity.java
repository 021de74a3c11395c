// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    /**
     * A plain field here; Minecraft keeps health in synced entity data capped by max health.
     */
    public float health = 20;
    public InteractionHand swung;

    public LivingEntity(Level level, String name, double width, double height) {
        super(level, name, width, height);
    }

    public boolean m_6084_() {
        return health > 0;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public void m_6674_(InteractionHand hand) {
        swung = hand;
    }
}
