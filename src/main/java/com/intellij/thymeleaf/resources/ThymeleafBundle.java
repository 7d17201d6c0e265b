/*
 * Looks up a message by key in the messages.ThymeleafBundle resource bundle and fills its
 * placeholders through MessageFormat.
 */
package com.intellij.thymeleaf.resources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class ThymeleafBundle {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.ThymeleafBundle");

    /**
     * An unknown key makes getString throw MissingResourceException instead of returning a
     * default.
     */
    public static @NotNull String message(@NotNull final String key, final Object @NotNull ... params) {
        return MessageFormat.format(BUNDLE.getString(key), params);
    }
}
