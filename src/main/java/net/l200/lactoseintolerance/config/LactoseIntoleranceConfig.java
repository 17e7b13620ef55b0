package net.l200.lactoseintolerance.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * SPEC is built last, after every define call has run during static initialization, so declaration
 * order matters. The defaults are 18000 ticks (15 minutes) and 12000 ticks (10 minutes). maxLevel
 * 1–10 keeps amplifiers within 0–9. List entries need the namespace:path form, and a leading #
 * names an item tag.
 */
public class LactoseIntoleranceConfig {
    // Сборщик конфигурации
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Длительность стадии "Непереносимости" (в тиках, 20 тиков = 1 секунда).
    public static final ModConfigSpec.IntValue INTOLERANT_DURATION = BUILDER
            .comment("Duration of the Lactose Intolerant effect in ticks (20 ticks = 1 second)")
            .defineInRange("intolerantDuration", 18000, 1, Integer.MAX_VALUE);

    // Длительность стадии "Лактозной интолерантности" (в тиках).
    public static final ModConfigSpec.IntValue INTOLERANCE_DURATION = BUILDER
            .comment("Duration of the Lactose Intolerance effect in ticks (20 ticks = 1 second)")
            .defineInRange("intoleranceDuration", 12000, 1, Integer.MAX_VALUE);

    // Максимальный уровень стадии "Лактозной интолерантности".
    public static final ModConfigSpec.IntValue MAX_LEVEL = BUILDER
            .comment("Maximum level of the Lactose Intolerance effect (Default = 3)")
            .defineInRange("maxLevel", 3, 1, 10);

    // Список предметов или тегов, которые НЕ ДОЛЖНЫ вылечить эффект Интолерантности.
    // Используйте # перед ID для тегов (например, "#lactoseintolerance:dairy_products").
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLOCKED_CURATIVE_ITEMS = BUILDER
            .comment("List of items or tags (prefix tags with #) that will NOT cure effects when fully intolerant.")
            .defineListAllowEmpty("blockedCurativeItems", List.of("minecraft:milk_bucket"), obj -> obj instanceof String);

    // Финализированная спецификация
    public static final ModConfigSpec SPEC = BUILDER.build();
}
