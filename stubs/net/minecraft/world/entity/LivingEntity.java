// Stand-in for Minecraft's LivingEntity: its effects, the item in use, and the host's item use and tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack useItem = ItemStack.EMPTY;

    public ItemStack getUseItem() { return useItem; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }

    // The item does its own work while held as the use item, then the Finish event is posted.
    public void completeUsingItem(ItemStack stack) {
        useItem = stack;
        stack.getItem().finishUsingItem(stack, this);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, stack));
        useItem = ItemStack.EMPTY;
    }

    // Every effect loses a tick; one that runs out is removed unless its Expired event is canceled.
    public void tick() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values()))
            if (!effect.tick() && !NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, effect)).isCanceled())
                activeEffects.remove(effect.getEffect().value(), effect);
    }

    // A higher amplifier, or the same one lasting longer, replaces the running instance.
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = getEffect(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) return false;
        forceAddEffect(effect, null);
        return true;
    }

    public void forceAddEffect(MobEffectInstance effect, Entity source) {
        activeEffects.put(effect.getEffect().value(), effect);
    }

    public boolean removeAllEffects() {
        boolean removed = !activeEffects.isEmpty();
        activeEffects.clear();
        return removed;
    }

    public boolean removeEffectsCuredBy(EffectCure cure) {
        return activeEffects.values().removeIf(effect -> effect.getCures().contains(cure));
    }
}
