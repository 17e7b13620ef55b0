package net.l200.lactoseintolerance;

import static net.l200.lactoseintolerance.registry.LactoseIntoleranceEffects.LACTOSE_INTOLERANCE;
import static net.l200.lactoseintolerance.registry.LactoseIntoleranceEffects.LACTOSE_INTOLERANT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.l200.lactoseintolerance.config.LactoseIntoleranceConfig;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.Host;

// Runs the mod as the stand-in host loads it, once per JVM; each test loads its own config file.
class LactoseIntoleranceTest {
    static final String MILK = "use minecraft:milk_bucket";

    @TempDir
    Path gameDir;
    /**
     * The player ticks only when a wait command runs, so effect durations change only through
     * wait.
     */
    final LivingEntity player = new LivingEntity();

    // Writes the config file when given, loads it, and returns it as then written.
    String load(String toml) throws Exception {
        Path file = gameDir.resolve("config/lactoseintolerance-common.toml");
        // A null toml leaves the fresh directory without a file, so loading creates one with every
        // default and comment; otherwise the config folder is created first, because
        // Files.writeString does not create parents.
        if (toml != null) Files.writeString(Files.createDirectories(file.getParent()).resolve(file.getFileName()), toml);
        // After the first call, Host.start returns the existing container, so this only reloads
        // the config. The file read back is the corrected one that load saved.
        Host.start().loadConfigs(gameDir);
        return Files.readString(file);
    }

    void run(String... lines) {
        // Each line is one Host.run command, and an unknown command or ID throws and skips the
        // remaining lines.
        for (String line : lines) Host.run(player, line);
    }

    // "level:ticks" of Lactose Intolerance, or "intolerant:ticks".
    String state() {
        // Intolerant is checked first, so it hides any Intolerance level that sits beside it.
        if (player.hasEffect(LACTOSE_INTOLERANT)) return "intolerant:" + player.getEffect(LACTOSE_INTOLERANT).getDuration();
        return player.hasEffect(LACTOSE_INTOLERANCE) ? player.getEffect(LACTOSE_INTOLERANCE).getAmplifier() + ":" + player.getEffect(LACTOSE_INTOLERANCE).getDuration() : "none";
    }

    boolean poisoned() throws Exception {
        // Host.show prints an effect's ID when no lang entry names it, which is how poison is
        // found.
        return Host.show(player).contains("minecraft:poison");
    }

    @Test
    void modStartRegistersBothEffects() {
        Host.start();
        // get returns null for an unregistered ID, so a missing effect fails with a
        // NullPointerException rather than an assertion.
        for (String id : List.of("lactose_intolerant", "lactose_intolerance"))
            assertEquals(MobEffectCategory.HARMFUL, BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath(LactoseIntolerance.MODID, id)).getCategory());
    }

    @Test
    void dairyStacksLevelsThenIntolerant() throws Exception {
        String file = load(null);
        for (String line : List.of("#Duration of the Lactose Intolerant", "intolerantDuration = 18000", "intoleranceDuration = 12000", "maxLevel = 3", "blockedCurativeItems = [\"minecraft:milk_bucket\"]"))
            assertTrue(file.contains(line), line);
        // Each round uses bread, which must not count, waits 10 ticks (12000 becomes 11990), then
        // drinks milk. Levels 0, 1 and 2 each come back at a full 12000, and the fourth drink past
        // maxLevel 3 gives Intolerant for 18000.
        for (String expected : List.of("0:12000", "1:12000", "2:12000", "intolerant:18000")) {
            run("use minecraft:bread", "wait 10", MILK);
            assertEquals(expected, state());
        }
        assertTrue(player.getEffect(LACTOSE_INTOLERANT).getCures().isEmpty());
        // Milk neither renews nor removes Intolerant: 18000 minus the 10 waited ticks leaves
        // 17990, and no level sits beside it.
        run("wait 10", MILK);
        assertEquals("intolerant:17990", state());
        assertEquals(1, player.getActiveEffects().size());
    }

    @Test
    void levelsDecayOnExpiry() throws Exception {
        load(null);
        // Each expiry after 12000 ticks drops one level and restarts the timer, until level 0 runs
        // out.
        run(MILK, MILK, MILK);
        for (String expected : List.of("1:12000", "0:12000", "none")) {
            run("wait 12000");
            assertEquals(expected, state());
        }
        // Four drinks give Intolerant for 18000 ticks, and when it runs out the player is back at
        // the top level, 2, with 12000 ticks.
        run(MILK, MILK, MILK, MILK, "wait 18000");
        assertEquals("2:12000", state());
    }

    @Test
    void configFileDrivesLevelsAndDurations() throws Exception {
        // maxLevel 1 allows only amplifier 0, so the second drink already gives Intolerant.
        load("maxLevel = 1\nintoleranceDuration = 200\nintolerantDuration = 400\n");
        run(MILK);
        assertEquals("0:200", state());
        run(MILK);
        assertEquals("intolerant:400", state());
    }

    @Test
    void invalidConfigValuesFallBackToDefaults() throws Exception {
        // maxLevel 0 falls outside its range, and the list holds a non-string. Both values reset
        // to their defaults, so even the valid bread entry is dropped.
        String file = load("maxLevel = 0\nblockedCurativeItems = [\"minecraft:bread\", 5]\n");
        assertEquals(3, LactoseIntoleranceConfig.MAX_LEVEL.get());
        assertEquals(List.of("minecraft:milk_bucket"), LactoseIntoleranceConfig.BLOCKED_CURATIVE_ITEMS.get());
        assertTrue(file.contains("maxLevel = 3\n"));
        assertTrue(file.contains("blockedCurativeItems = [\"minecraft:milk_bucket\"]"));
    }

    @Test
    void milkCannotCureWhileIntolerant() throws Exception {
        load(null);
        // Before any dairy, milk cures the poison. Three more drinks make the player Intolerant,
        // and then milk leaves the new poison in place.
        run("effect minecraft:poison 600", MILK);
        assertFalse(poisoned());
        run(MILK, MILK, MILK, "effect minecraft:poison 600", MILK);
        assertTrue(poisoned());
    }

    @Test
    void blockedCurativeItemsDecideWhatIsBlocked() throws Exception {
        load("blockedCurativeItems = [\"#lactoseintolerance:causesintolerance\"]\n");
        run(MILK, MILK, MILK, MILK, "effect minecraft:poison 600", MILK);
        assertTrue(poisoned());
        // Only bread is listed now, so milk cures poison again even though the player is still
        // Intolerant.
        load("blockedCurativeItems = [\"minecraft:bread\"]\n");
        run(MILK);
        assertFalse(poisoned());
        // A listed item that removes all effects when used.
        boolean[] removed = {true};
        Item cureAll = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("test:cure_all"), new Item() {
            @Override
            public ItemStack finishUsingItem(ItemStack stack, LivingEntity entity) {
                removed[0] = entity.removeAllEffects();
                return stack;
            }
        });
        load("blockedCurativeItems = [\"test:cure_all\"]\n");
        run("effect minecraft:poison 600");
        // Used directly because the use command only finds items by ID. While the player is
        // Intolerant, the listed item's removeAllEffects must remove nothing.
        player.completeUsingItem(new ItemStack(cureAll));
        assertFalse(removed[0]);
        assertTrue(poisoned());
    }

    @Test
    void effectsShownByName() throws Exception {
        load(null);
        run(MILK);
        // Names come from the mod's lang file, and the level shown is the amplifier plus one.
        assertEquals("Lactose Intolerance level 1, 12000 ticks left\n", Host.show(player));
        run(MILK, MILK, MILK);
        assertEquals("Lactose Intolerant level 1, 18000 ticks left\n", Host.show(player));
        // Each effect's icon must be on the class path under its ID.
        for (String id : List.of("lactose_intolerant", "lactose_intolerance"))
            assertNotNull(getClass().getResource("/assets/lactoseintolerance/textures/mob_effect/" + id + ".png"));
    }
}
