/*
 * A concrete MobEffect with no added behavior, which only passes its category and color to the
 * base constructor.
 */
package net.l200.lactoseintolerance.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LactoseEffect extends MobEffect {

    public LactoseEffect(MobEffectCategory category, int color) {
        // Вызываем конструктор базового MobEffect.
        super(category, color);
    }
}
