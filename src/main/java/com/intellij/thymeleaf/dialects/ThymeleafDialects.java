/*
 * Keeps one fixed dialect list, holding only the standard dialect and built once when the class
 * loads. It also exposes the namespace URIs that are treated as implicit.
 */
package com.intellij.thymeleaf.dialects;

import com.intellij.openapi.project.Project;
import com.intellij.thymeleaf.constants.ThymeleafCommonConstants;
import com.intellij.thymeleaf.constants.ThymeleafNamespaceConstants;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ThymeleafDialects {

    /**
     * The standard dialect's processors come from one space-separated list of names, and each name
     * becomes a lambda that returns that name. Adding an attribute means adding a word to the
     * string; a doubled space would add a processor with an empty name.
     */
    private static final List<ThymeleafDialect> DIALECTS = List.of(new ThymeleafDialect(
            ThymeleafCommonConstants.STANDARD_DIALECT, ThymeleafNamespaceConstants.THYMELEAF_URIS,
            Arrays.stream(("text utext each if unless switch case with object fragment insert replace include substituteby " +
                    "remove attr attrappend attrprepend classappend styleappend inline block assert ref href src action " +
                    "value id class title alt lang name type style for method").split(" "))
                    .map(name -> (ThymeleafAttributeProcessor) () -> name).toList()));

    /**
     * The project is ignored, so every project gets the same list whether or not isSupported holds
     * for it.
     */
    public static @NotNull List<ThymeleafDialect> getDialects(@NotNull Project project) {
        return DIALECTS;
    }

    /**
     * Wraps the shared URI array in a fixed-size list view that is backed by that array.
     */
    public static @NotNull Collection<String> getImplicitNamespaces() {
        return Arrays.asList(ThymeleafNamespaceConstants.THYMELEAF_URIS);
    }
}
