// Stand-in for the NeoForge loader and the game: starts the mod as NeoForge does and plays one player from standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.l200.lactoseintolerance.LactoseIntolerance;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Host {
    private static ModContainer container;

    // Builds the mod bus, constructs the mod, fires registration and adds the vanilla things used here; once per JVM.
    public static synchronized ModContainer start() {
        if (container != null) return container;
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(LactoseIntolerance.MODID);
        new LactoseIntolerance(modBus, container);
        // Configs are not loaded here, unlike NeoForge, which loads common configs during startup,
        // so callers call loadConfigs themselves.
        modBus.post(new RegisterEvent());
        // Vanilla's milk bucket cures what milk cures.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("milk_bucket"), new Item() {
            @Override
            public ItemStack finishUsingItem(ItemStack stack, LivingEntity entity) {
                // Unlike vanilla's milk bucket, the stack comes back unchanged instead of becoming
                // an empty bucket.
                entity.removeEffectsCuredBy(EffectCure.MILK);
                return stack;
            }
        });
        // Bread here does nothing when used, while vanilla bread feeds whoever eats it.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("bread"), new Item());
        // This poison does nothing while it lasts; vanilla poison hurts its target at intervals.
        Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.parse("poison"), new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {});
        return container;
    }

    // One command: use <item id>, effect <effect id> <ticks>, wait <ticks>.
    public static void run(LivingEntity player, String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "use" -> player.completeUsingItem(new ItemStack(find(BuiltInRegistries.ITEM, words[1])));
            case "effect" -> player.addEffect(new MobEffectInstance(Holder.direct(find(BuiltInRegistries.MOB_EFFECT, words[1])), Integer.parseInt(words[2]), 0));
            case "wait" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) player.tick();
            }
            default -> throw new IllegalArgumentException("unknown command: " + line);
        }
    }

    private static <T> T find(Registry<T> registry, String id) {
        T value = registry.get(ResourceLocation.parse(id));
        if (value == null) throw new IllegalArgumentException("unknown ID: " + id);
        return value;
    }

    // The player's effects, a line each: name from the lang file (else the ID), level, ticks left.
    public static String show(LivingEntity player) throws IOException {
        StringBuilder out = new StringBuilder();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value());
            JsonElement name = null;
            try (InputStream lang = Host.class.getResourceAsStream("/assets/" + id.namespace() + "/lang/en_us.json")) {
                if (lang != null) name = JsonParser.parseReader(new InputStreamReader(lang)).getAsJsonObject().get("effect." + id.namespace() + "." + id.path());
            }
            out.append(name == null ? id : name.getAsString()).append(" level ").append(effect.getAmplifier() + 1).append(", ").append(effect.getDuration()).append(" ticks left\n");
        }
        return out.length() == 0 ? "no effects\n" : out.toString();
    }

    public static void main(String[] args) throws IOException {
        start().loadConfigs(Path.of("run"));
        LivingEntity player = new LivingEntity();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            try {
                run(player, line);
                System.out.print(show(player));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
