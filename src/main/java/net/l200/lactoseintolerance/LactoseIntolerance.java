package net.l200.lactoseintolerance;

import net.l200.lactoseintolerance.config.LactoseIntoleranceConfig;
import net.l200.lactoseintolerance.helper.LactoseLogic;
import net.l200.lactoseintolerance.registry.LactoseIntoleranceEffects;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

/**
 * MODID also namespaces the two effect IDs and the causesintolerance tag.
 */
@Mod(LactoseIntolerance.MODID)
public class LactoseIntolerance {

    // Константа ID: определяет пространство имен для всех ресурсов и тегов
    public static final String MODID = "lactoseintolerance";

    /**
     * Effects register on modEventBus, otherwise their registration never runs. The listeners go
     * on NeoForge.EVENT_BUS because item-use and effect-expiry events fire on the game bus.
     */
    public LactoseIntolerance(IEventBus modEventBus, ModContainer modContainer) {

        // 1. Регистрация конфигурации
        // Создает файл config/lactoseintolerance-common.toml
        modContainer.registerConfig(ModConfig.Type.COMMON, LactoseIntoleranceConfig.SPEC);

        // 2. Регистрация эффектов (MobEffect)
        // Читает класс LactoseIntoleranceEffects и регистрирует LACTOSE_INTOLERANT / INTOLERANCE
        LactoseIntoleranceEffects.register(modEventBus);

        // 3. Регистрация событий (Event Listeners)

        // Слушаем использование предметов. Основное событие для логики "Причинить лактозную непереносимость"
        NeoForge.EVENT_BUS.addListener(LactoseLogic::onItemUsed);

        // Слушаем окончание эффектов. Нужно для понижения уровня интолерантности
        NeoForge.EVENT_BUS.addListener(LactoseLogic::onEffectExpired);
    }
}
