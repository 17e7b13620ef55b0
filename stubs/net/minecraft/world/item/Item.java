// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class Item {
    // What the item does once its use is finished; the returned stack is what is left.
    public ItemStack finishUsingItem(ItemStack stack, LivingEntity entity) {
        return stack;
    }
}
