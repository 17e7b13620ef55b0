package net.l200.lactoseintolerance.registry;

import net.l200.lactoseintolerance.LactoseIntolerance;
import net.l200.lactoseintolerance.effect.LactoseEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The two IDs differ only by suffix. lactose_intolerant is the single-level full stage, and
 * lactose_intolerance is the stacking one whose amplifier LactoseLogic raises and lowers.
 */
public class LactoseIntoleranceEffects {

    // DeferredRegister для стандартных MobEffects
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, LactoseIntolerance.MODID);

    // Регистрация эффекта ПОЛНОЙ НЕПЕРЕНОСИМОСТИ (после фазы интолерантности)
    public static final DeferredHolder<MobEffect, LactoseEffect> LACTOSE_INTOLERANT =
            MOB_EFFECTS.register("lactose_intolerant", // ID: lactoseintolerance:lactose_intolerant
                    () -> new LactoseEffect(
                            MobEffectCategory.HARMFUL,             // Категория: HARMFUL (Отрицательный)
                            0xE8FFEE            // Цвет (почти белый, молочный)
                    )
            );
    // Регистрация эффекта ЛАКТОЗНОЙ НЕПЕРЕНОСИМОСТИ (накапливается)
    public static final DeferredHolder<MobEffect, LactoseEffect> LACTOSE_INTOLERANCE =
            MOB_EFFECTS.register("lactose_intolerance", // ID: lactoseintolerance:lactose_intolerance
                    () -> new LactoseEffect(
                            MobEffectCategory.HARMFUL,             // Категория: HARMFUL (Отрицательный)
                            0xC8A850            // Цвет (желтовато-коричневый)
                    )
            );

    // Метод для регистрации в главном классе.
    public static void register(IEventBus eventBus) {
        // This must receive the mod event bus. The holders above hold no value until that
        // registration has run.
        MOB_EFFECTS.register(eventBus);
    }
}
