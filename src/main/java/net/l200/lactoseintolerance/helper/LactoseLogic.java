package net.l200.lactoseintolerance.helper;

import java.util.List;

import net.l200.lactoseintolerance.config.LactoseIntoleranceConfig;
import net.l200.lactoseintolerance.registry.LactoseIntoleranceEffects;
import net.l200.lactoseintolerance.registry.LactoseIntoleranceTags;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Drives a cycle: LACTOSE_INTOLERANCE levels stack, then a single LACTOSE_INTOLERANT stage
 * follows, then the levels decay step by step back to none.
 */
public class LactoseLogic {

    // =========================================================
    // 1. Обработка Употребления Молочных Продуктов (Основная логика)
    // =========================================================

    // Используем LivingEntityUseItemEvent.Finish. Это самый точный способ.
    public static void onItemUsed(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        ItemStack stack = event.getItem();

        // Проверяем только продукты, помеченные тегом CAUSES_INTOLERANCE (например, сыр, сливки)
        if (!stack.is(LactoseIntoleranceTags.CAUSES_INTOLERANCE)) {
            // Items outside the tag never change state, even while an effect is active.
            return;
        }

        // Если уже действует полная Непереносимость, дальше уровни не накапливаются.
        if (entity.hasEffect(LactoseIntoleranceEffects.LACTOSE_INTOLERANT)) return;

        // Получаем текущий уровень эффекта Интолерантности (-1 если его нет)
        MobEffectInstance existingInstance = entity.getEffect(LactoseIntoleranceEffects.LACTOSE_INTOLERANCE);
        // Example with MAX_LEVEL 3: uses one to three give amplifiers 0, 1 and 2. The fourth use
        // sees 2 >= 2 and switches to the full stage. With MAX_LEVEL 1, the second use switches.
        int currentAmp = (existingInstance != null) ? existingInstance.getAmplifier() : -1;

        // Проверяем, был ли достигнут предел "Лактозной Непереносимости" (Amplifier + 1 == MAX_LEVEL).
        if (currentAmp >= LactoseIntoleranceConfig.MAX_LEVEL.get() - 1) {
            // --- ПЕРЕХОД К НЕПЕРЕНОСИМОСТИ ---
            MobEffectInstance newEffect = new MobEffectInstance(
                    LactoseIntoleranceEffects.LACTOSE_INTOLERANT,
                    LactoseIntoleranceConfig.INTOLERANT_DURATION.get(),
                    0
            );
            // Очищаем Cures, чтобы эффект нельзя было снять лечением (например, молоком)
            newEffect.getCures().clear();
            // The stacking effect is removed only after the full stage is applied. This removal is
            // not an expiry, so onEffectExpired does not downgrade it.
            entity.addEffect(newEffect);
            entity.removeEffect(LactoseIntoleranceEffects.LACTOSE_INTOLERANCE);
            return;
        }

        // --- ДАЛЬНЕЙШЕЕ НАКОПЛЕНИЕ УРОВНЕЙ ---
        MobEffectInstance newEffect = new MobEffectInstance(
                LactoseIntoleranceEffects.LACTOSE_INTOLERANCE,
                LactoseIntoleranceConfig.INTOLERANCE_DURATION.get(),
                currentAmp + 1
        );
        // Очищаем Cures, чтобы эффект нельзя было снять лечением
        newEffect.getCures().clear();
        // A higher amplifier replaces the running instance and restarts its timer, so each dairy
        // use resets the countdown to INTOLERANCE_DURATION.
        entity.addEffect(newEffect);
    }

    // =========================================================
    // 2. Обработка Понижения и Окончания Эффектов
    // =========================================================

    public static void onEffectExpired(MobEffectEvent.Expired event) {
        LivingEntity entity = event.getEntity();
        MobEffectInstance effect = event.getEffectInstance();

        if (effect == null) return;

        // --- СЛУЧАЙ 1: ПОНИЖЕНИЕ УРОВНЯ ИНТОЛЕРАНТНОСТИ ---
        if (effect.is(LactoseIntoleranceEffects.LACTOSE_INTOLERANCE)) {
            int amp = effect.getAmplifier();
            // Amplifier 0 is not canceled, so the last level simply ends. Default example:
            // amplifier 2 decays to 1, then 0, then nothing, with each step lasting 12000 ticks.
            if (amp > 0) {
                // Отменяем стандартное удаление эффекта, чтобы восстановить предыдущий уровень
                event.setCanceled(true);

                MobEffectInstance downgraded = new MobEffectInstance(
                        LactoseIntoleranceEffects.LACTOSE_INTOLERANCE,
                        LactoseIntoleranceConfig.INTOLERANCE_DURATION.get(),
                        amp - 1
                );
                // Cures are cleared as on every instance here, so milk cannot skip the decay.
                downgraded.getCures().clear();
                // forceAddEffect используется, чтобы обойти проверку canBeAffected
                entity.forceAddEffect(downgraded, null);
            }
        }

        // --- СЛУЧАЙ 2: ПЕРЕХОД ИЗ ПОЛНОЙ НЕПЕРЕНОСИМОСТИ В ИНТОЛЕРАНТНОСТЬ ---
        else if (effect.is(LactoseIntoleranceEffects.LACTOSE_INTOLERANT)) {
            // Закончилась полная непереносимость — переводим в Лактозную Непереносимость, но на максимальный уровень
            MobEffectInstance downgraded = new MobEffectInstance(
                    LactoseIntoleranceEffects.LACTOSE_INTOLERANCE,
                    LactoseIntoleranceConfig.INTOLERANCE_DURATION.get(),
                    LactoseIntoleranceConfig.MAX_LEVEL.get() - 1 // Последний уровень (MAX-1)
            );
            downgraded.getCures().clear();
            // Landing on MAX_LEVEL - 1 means the very next dairy use returns straight to the full
            // stage.
            entity.addEffect(downgraded);
        }
    }

    // =========================================================
    // 3. Вспомогательная Логика для Миксина
    // =========================================================

    // Проверяет, пытается ли игрок вылечить эффект молоком/молочным десертом.
    // Вызывается из LivingEntityMixin.
    public static boolean isCurativeBlocked(ItemStack stack) {
        // Читает список блокируемых предметов из конфигурации.
        for (String entry : LactoseIntoleranceConfig.BLOCKED_CURATIVE_ITEMS.get()) {
            // Entries are parsed on every call, and a malformed ID makes ResourceLocation.parse
            // throw. The first match returns true. An empty list blocks nothing.
            if (entry.startsWith("#")) {
                // Проверка по тегу предмета (например, #c:foods/milk)
                // ResourceLocation.parse(entry.substring(1)) -> преобразует "#c:foods/milk" в "c:foods/milk"
                TagKey<Item> tagKey = TagKey.create(Registries.ITEM, ResourceLocation.parse(entry.substring(1)));
                if (stack.is(tagKey)) {
                    return true;
                }
            } else {
                // Проверка по конкретному ID (например, minecraft:milk_bucket)
                if (BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(ResourceLocation.parse(entry))) {
                    return true;
                }
            }
        }
        return false;
    }
}
