package net.l200.lactoseintolerance.mixin;

import net.l200.lactoseintolerance.helper.LactoseLogic;
import net.l200.lactoseintolerance.registry.LactoseIntoleranceEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.EffectCure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// @Mixin аннотация должна указывать на целевой класс LivingEntity
@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    // =========================================================
    // 1. Блокировка Лечения Молоком (removeAllEffects)
    // =========================================================

    // Блокирует удаление всех других эффектов при употреблении блокируемого предмета (например, молока).
    @Inject(method = "removeAllEffects", at = @At("HEAD"), cancellable = true, remap = false)
    private void LT$onRemoveAllEffects(CallbackInfoReturnable<Boolean> cir) {
        // Runs before LivingEntity.removeAllEffects. remap = false means the method name is looked
        // up as written. Blocking needs an item currently in use and an active LACTOSE_INTOLERANT.
        LivingEntity entity = (LivingEntity) (Object) this;
        ItemStack useItem = entity.getUseItem();

        // Если предмет заблокирован в конфигурации и мы находимся в стадии "Лактозной непереносимости"
        if (!useItem.isEmpty() && entity.hasEffect(LactoseIntoleranceEffects.LACTOSE_INTOLERANT)) {
            // setReturnValue cancels the whole call, so no effect at all is removed, not just this
            // mod's.
            if (LactoseLogic.isCurativeBlocked(useItem)) {
                // Отменяем вызов метода, чтобы он не удалил другие эффекты.
                cir.setReturnValue(false);
            }
        }
    }


    // =========================================================
    // 2. Блокировка Лечения Молоком во время действия эффекта (Стандартный метод NeoForge)
    // =========================================================

    // Блокирует снятие эффектов, излечиваемых данным EffectCure.
    @Inject(method = "removeEffectsCuredBy", at = @At("HEAD"), cancellable = true, remap = false)
    private void LT$onRemoveEffectsCuredBy(EffectCure cure, CallbackInfoReturnable<Boolean> cir) {
        // Same guard as for removeAllEffects, applied to the per-cure removal path. The cure
        // argument is not inspected.
        LivingEntity entity = (LivingEntity) (Object) this;
        ItemStack useItem = entity.getUseItem();

        // Если используем заблокированный предмет и мы находимся в стадии "Лактозной непереносимости"
        if (!useItem.isEmpty() && entity.hasEffect(LactoseIntoleranceEffects.LACTOSE_INTOLERANT)) {
            // When the item is not blocked, the original method runs unchanged.
            if (LactoseLogic.isCurativeBlocked(useItem)) {
                // Отменяем лечение и возвращаем false
                cir.setReturnValue(false);
            }
        }
    }

}
