// Stand-in for Minecraft's MobEffectInstance, with NeoForge's cures: a new instance is curable by milk.
package net.minecraft.world.effect;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.neoforged.neoforge.common.EffectCure;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private final Set<EffectCure> cures = new HashSet<>(Set.of(EffectCure.MILK));
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public Set<EffectCure> getCures() { return cures; }
    public boolean is(Holder<MobEffect> other) { return effect.value() == other.value(); }

    // One tick passes; false once the effect has run out.
    public boolean tick() { return --duration > 0; }
}
