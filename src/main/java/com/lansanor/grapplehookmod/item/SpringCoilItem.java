/*
 * An item that adds nothing to the base Item it extends.
 */
package com.lansanor.grapplehookmod.item;

import net.minecraft.world.item.Item;

public class SpringCoilItem extends Item {

    public SpringCoilItem(Properties settings) {
        super(settings);
    }
}
