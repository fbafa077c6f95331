package com.nortevel.macestun;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Settings screen: every field of MaceStunConfig, a page at a time. On/off settings are buttons
 * that toggle; number settings are named by a label and typed into the box beside it, and text
 * that does not parse is not taken. Changes apply at once; Done also writes them to the file.
 */
public class MaceStunConfigScreen extends Screen {

    /** The settings, in the order the config declares them. */
    private static final Field[] SETTINGS = Arrays.stream(MaceStunConfig.class.getFields())
            .filter(f -> !Modifier.isStatic(f.getModifiers()))
            .toArray(Field[]::new);

    private final Screen parent;
    private int page;

    public MaceStunConfigScreen(Screen parent) {
        super(Component.literal("Maces Are Better"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The title, then one column of 24-high rows above the bottom buttons. A number setting is
        // its name (up to 31 characters, about 6 pixels each) with its box beside it.
        addRenderableWidget(new StringWidget(this.width / 2 - 147, 12, 294, 9, getTitle(), this.font));
        int perPage = Math.max(1, (this.height - 64) / 24);
        int pages = (SETTINGS.length + perPage - 1) / perPage;
        for (int slot = 0; slot < perPage && page * perPage + slot < SETTINGS.length; slot++) {
            addSetting(SETTINGS[page * perPage + slot], this.width / 2 - 147, 32 + slot * 24);
        }

        int y = this.height - 28;
        addRenderableWidget(Button.builder(Component.literal("<"), b -> turnPage(pages - 1, pages))
                .bounds(this.width / 2 - 155, y, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Reset to Defaults"), b -> {
            MaceStunConfig.resetToDefaults();
            rebuildWidgets();
        }).bounds(this.width / 2 - 130, y, 125, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            MaceStunConfig.save();
            onClose();
        }).bounds(this.width / 2 + 5, y, 125, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> turnPage(1, pages))
                .bounds(this.width / 2 + 135, y, 20, 20).build());
    }

    private void turnPage(int by, int pages) {
        page = (page + by) % pages;
        rebuildWidgets();
    }

    private void addSetting(Field field, int x, int y) {
        MaceStunConfig cfg = MaceStunConfig.get();
        String name = field.getName();
        try {
            if (field.getType() == boolean.class) {
                addRenderableWidget(Button.builder(toggleLabel(name, field.getBoolean(cfg)), b -> {
                    try {
                        // Read the live instance each time: a reset replaces it.
                        boolean value = !field.getBoolean(MaceStunConfig.get());
                        field.setBoolean(MaceStunConfig.get(), value);
                        b.setMessage(toggleLabel(name, value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }).bounds(x, y, 294, 20).build());
            } else {
                addRenderableWidget(new StringWidget(x, y, 190, 20, Component.literal(name), this.font));
                EditBox box = new EditBox(this.font, x + 194, y, 100, 20, Component.literal(name));
                box.setValue(String.valueOf(field.get(cfg)));
                box.setResponder(text -> {
                    try {
                        if (field.getType() == int.class) field.setInt(MaceStunConfig.get(), Integer.parseInt(text.trim()));
                        else field.setDouble(MaceStunConfig.get(), Double.parseDouble(text.trim()));
                    } catch (NumberFormatException | IllegalAccessException ignored) {
                        // Not a number of the setting's kind: the value in force stays.
                    }
                });
                addRenderableWidget(box);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Component toggleLabel(String name, boolean value) {
        return Component.literal(name + ": " + (value ? "ON" : "OFF"));
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }
}
