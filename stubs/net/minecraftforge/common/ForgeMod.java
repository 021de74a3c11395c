// Stand-in for Forge's ForgeMod.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeMod {
    private static final Attribute REACH = new Attribute();
    /**
     * A plain supplier of an unregistered attribute, not a Forge registry object.
     */
    public static final Supplier<Attribute> ENTITY_REACH = () -> REACH;
}
