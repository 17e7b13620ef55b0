// Stand-in for Minecraft's ItemStack; an item tag's members come from its data file on the class path.
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    public boolean isEmpty() { return item == null; }
    public Item getItem() { return item; }

    public boolean is(TagKey<Item> tag) {
        if (isEmpty()) return false;
        String file = "data/" + tag.location().namespace() + "/tags/" + tag.registry().location().path() + "/" + tag.location().path() + ".json";
        InputStream in = ItemStack.class.getClassLoader().getResourceAsStream(file);
        if (in == null) return false;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Unlike Minecraft, each call rereads the tag file, and a nested #tag or object entry
            // throws instead of being resolved.
            for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values"))
                if (ResourceLocation.parse(value.getAsString()).equals(BuiltInRegistries.ITEM.getKey(item))) return true;
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
