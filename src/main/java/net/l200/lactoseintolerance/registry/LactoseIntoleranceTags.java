package net.l200.lactoseintolerance.registry;

import net.l200.lactoseintolerance.LactoseIntolerance;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The path must match the tag file exactly, in lowercase only. If the tag is empty or absent, no
 * item starts intolerance.
 */
public class LactoseIntoleranceTags {

    // TagKey<Item>: это объект, который идентифицирует тег предметов по его имени и пространству имен.
    public static final TagKey<Item> CAUSES_INTOLERANCE = TagKey.create(
            Registries.ITEM, // Указывает, что мы ищем теги для реестра предметов
            // ResourceLocation.fromNamespaceAndPath(...) описывает полный путь к тегу:
            ResourceLocation.fromNamespaceAndPath(LactoseIntolerance.MODID, "causesintolerance") // Путь тега. ТОЛЬКО маленькие буквы.
    );
}
