/*
 * Subclasses supply, never as null, the set of template resolver prefixes found for a module.
 */
package com.intellij.thymeleaf.references.paths;

import com.intellij.openapi.module.Module;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class ThymeleafViewResolverHelper {

    @NotNull
    public abstract Set<String> getTemplateResolverPrefixes(@NotNull Module module);
}
