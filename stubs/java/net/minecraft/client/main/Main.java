// Stand-in for Minecraft 26.2 (the host, not the mod): starts the game as the Fabric loader hands it
// over (main entrypoints, client entrypoints, then the server with one player and the client) and
// reads console commands from standard input, one a line. See the README for the commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;

public class Main {
    private static final int KEY_ESCAPE = 256;

    private final Minecraft client = new Minecraft();
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = EntityTypes.PLAYER.create(level);

    /**
     * The args array is never read, unlike the game's Main, which parses launch options from it.
     * Here the console loop in run drives the whole game.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        new Main().run(new BufferedReader(new InputStreamReader(System.in)));
    }

    private void run(BufferedReader in) throws Exception {
        client.particleEngine.reload();
        level.addFreshEntity(player);
        // Packets pass straight from the server connection to the client through this lambda, with
        // no network between them. Only particle packets are handled, and every other kind is
        // dropped here.
        player.connection.client = packet -> {
            if (packet instanceof ClientboundLevelParticlesPacket particles) client.particleEngine.handle(particles);
        };
        System.out.println("Server started; you are #" + player.getId() + " at 0 0 0");
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            if (words[0].equals("quit")) break;
            System.out.println("> " + line.trim());
            try {
                command(words);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        System.out.println("Stopped");
    }

    private void command(String[] w) {
        switch (w[0]) {
            case "summon" -> {
                Entity entity = (w[1].equals("player") ? EntityTypes.PLAYER : EntityTypes.ZOMBIE).create(level);
                entity.snapTo(num(w[2]), num(w[3]), num(w[4]));
                level.addFreshEntity(entity);
                System.out.println("Summoned #" + entity.getId());
            }
            case "hold" -> {
                Item item = switch (w[1]) {
                    case "mace" -> Items.MACE;
                    case "shield" -> Items.SHIELD;
                    case "stick" -> Items.STICK;
                    default -> throw new IllegalArgumentException("Unknown item " + w[1]);
                };
                ItemStack stack = new ItemStack(item);
                for (int i = 2; i < w.length; i++) {
                    String[] enchantment = w[i].split("=");
                    Holder<Enchantment> holder = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                            .get(Identifier.parse(enchantment[0]))
                            .orElseThrow(() -> new IllegalArgumentException("Unknown enchantment " + enchantment[0]));
                    stack.getEnchantments().put(holder, Integer.parseInt(enchantment[1]));
                }
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                System.out.println("Holding " + describe(stack));
            }
            case "jump" -> {
                player.snapTo(player.getX(), player.getY() + num(w[1]), player.getZ());
                player.setDeltaMovement(0, 0, 0);
                System.out.println("Up at y " + fmt(player.getY()));
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    // Server and client tick in lockstep on one thread, server first. In the game,
                    // the integrated server runs on its own thread.
                    server.tick();
                    client.tick();
                }
                System.out.println("Ticked " + n);
            }
            case "attack" -> {
                Entity target = entity(w[1]);
                InteractionResult result = InteractionResult.PASS;
                for (AttackEntityCallback callback : AttackEntityCallback.EVENT.listeners()) {
                    result = callback.interact(player, level, InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
                    if (result != InteractionResult.PASS) break;
                }
                if (result == InteractionResult.PASS) player.attack(target);
                System.out.println("Attacked #" + target.getId() + ": " + result);
            }
            case "use" -> {
                ItemStack stack = player.getMainHandItem();
                InteractionResult result = stack.isEmpty() ? InteractionResult.PASS
                        : stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
                System.out.println("Used: " + result);
            }
            case "shield" -> {
                LivingEntity living = (LivingEntity) entity(w[1]);
                living.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
                living.startUsingItem(InteractionHand.OFF_HAND);
                System.out.println("#" + living.getId() + " raises a shield");
            }
            case "attribute" -> {
                LivingEntity living = (LivingEntity) entity(w[1]);
                boolean health = w[2].equals("max_health");
                living.getAttribute(health ? Attributes.MAX_HEALTH : Attributes.ARMOR).setBaseValue(num(w[3]));
                if (health) living.setHealth((float) num(w[3]));
                System.out.println("#" + living.getId() + " " + w[2] + " " + w[3]);
            }
            case "setblock" -> {
                Block block = Blocks.byName(w[4]);
                if (block == null) throw new IllegalArgumentException("Unknown block " + w[4]);
                level.setBlock(new BlockPos((int) num(w[1]), (int) num(w[2]), (int) num(w[3])), block.defaultBlockState());
                System.out.println("Set " + block);
            }
            case "block" -> System.out.println(level.getBlockState(new BlockPos((int) num(w[1]), (int) num(w[2]), (int) num(w[3]))).getBlock());
            case "info" -> System.out.println(info(entity(w[1])));
            case "list" -> {
                for (Entity entity : level.getAllEntities()) {
                    String extra = entity instanceof FallingBlockEntity block ? " " + block.getBlockState().getBlock() : "";
                    System.out.println("#" + entity.getId() + " " + entity.getName().getString() + extra
                            + " at " + fmt(entity.getX()) + " " + fmt(entity.getY()) + " " + fmt(entity.getZ()));
                }
            }
            case "events" -> {
                print("sent", ServerGamePacketListenerImpl.SENT);
                print("made", client.particleEngine.made);
                System.out.println("live particles " + client.particleEngine.count());
            }
            case "key" -> {
                // Only the first character is read, upper-cased to its char code. That matches
                // GLFW's codes for letter keys, for example "g" gives 71. Matching mappings are
                // clicked directly rather than through the game's keyboard handler, and one client
                // tick then lets them be consumed.
                int code = Character.toUpperCase(w[1].charAt(0));
                for (KeyMapping mapping : KeyMappingHelper.REGISTERED) {
                    if (mapping.getKey() == code) mapping.click();
                }
                client.tick();
                System.out.println("Pressed " + w[1]);
            }
            case "esc" -> {
                Screen open = client.gui.screen();
                if (open == null) client.setScreenAndShow(new PauseScreen());
                else open.keyPressed(KEY_ESCAPE);
                System.out.println("Esc");
            }
            case "screen" -> screen();
            case "click" -> {
                ((Button) widget(w[1])).onPress();
                System.out.println("Clicked " + w[1]);
            }
            case "type" -> {
                ((EditBox) widget(w[1])).setValue(w.length > 2 ? w[2] : "");
                System.out.println("Typed into " + w[1]);
            }
            default -> System.out.println("Unknown command " + w[0]);
        }
    }

    private Entity entity(String id) {
        Entity entity = id.equals("me") ? player : level.getEntity(Integer.parseInt(id));
        if (entity == null) throw new IllegalArgumentException("No entity #" + id);
        return entity;
    }

    private AbstractWidget widget(String index) {
        return client.gui.screen().widgets().get(Integer.parseInt(index));
    }

    private void screen() {
        Screen open = client.gui.screen();
        if (open == null) {
            System.out.println("No screen");
            return;
        }
        System.out.println(open.getClass().getSimpleName() + " '" + open.getTitle().getString() + "'");
        List<AbstractWidget> widgets = open.widgets();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget widget = widgets.get(i);
            String value = widget instanceof EditBox box ? " = " + box.getValue() : "";
            System.out.println("[" + i + "] " + widget.getClass().getSimpleName() + " '" + widget.getMessage().getString() + "'" + value);
        }
    }

    private String info(Entity entity) {
        StringBuilder out = new StringBuilder("#" + entity.getId() + " " + entity.getName().getString()
                + " pos=" + fmt(entity.getX()) + "," + fmt(entity.getY()) + "," + fmt(entity.getZ())
                + " motion=" + fmt(entity.getDeltaMovement().x) + "," + fmt(entity.getDeltaMovement().y) + "," + fmt(entity.getDeltaMovement().z)
                + " onGround=" + entity.onGround() + " fallDistance=" + fmt(entity.fallDistance)
                + " invulnerable=" + entity.isInvulnerable() + " alive=" + entity.isAlive());
        if (entity instanceof LivingEntity living) {
            AttributeInstance armor = living.getAttribute(Attributes.ARMOR);
            out.append(" health=").append(fmt(living.getHealth())).append(" armor=").append(fmt(armor.getValue()))
                    .append(" armorBase=").append(fmt(armor.getBaseValue())).append(" armorModifiers=").append(fmt(armor.getModifierTotal()))
                    .append(" blocking=").append(living.isBlocking());
            StringJoiner effects = new StringJoiner(",", " effects=[", "]");
            for (MobEffectInstance effect : living.getActiveEffects()) {
                effects.add(BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).path()
                        + " " + effect.getAmplifier() + " " + effect.getDuration());
            }
            out.append(effects).append(" mainhand=").append(describe(living.getMainHandItem()))
                    .append(" offhand=").append(describe(living.getItemInHand(InteractionHand.OFF_HAND)));
        }
        if (entity instanceof Player p) {
            StringJoiner cooldowns = new StringJoiner(",", " cooldowns=[", "]");
            p.getCooldowns().remaining().forEach((item, ticks) -> cooldowns.add(item + " " + ticks));
            out.append(cooldowns);
        }
        return out.toString();
    }

    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "empty";
        StringBuilder out = new StringBuilder(stack.getItem().toString());
        stack.getEnchantments().forEach((holder, lvl) -> out.append(' ').append(((Holder.Reference<Enchantment>) holder).key().identifier()).append('=').append(lvl));
        if (stack.getDamageValue() > 0) out.append(" damage=").append(stack.getDamageValue());
        return out.toString();
    }

    private static void print(String label, Map<String, Integer> counts) {
        counts.forEach((kind, n) -> System.out.println(label + " " + kind + " x" + n));
        counts.clear();
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static String fmt(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }
}
