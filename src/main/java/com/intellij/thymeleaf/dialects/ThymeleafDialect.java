/*
 * Describes a dialect by four things: the class whose presence makes it supported, its namespace
 * URIs, its attribute processors, and the expression language its attributes are parsed in.
 */
package com.intellij.thymeleaf.dialects;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.thymeleaf.lang.ThymeleafLanguage;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public record ThymeleafDialect(String className, String[] namespaces, Collection<ThymeleafAttributeProcessor> processors) {

    /**
     * The dialect counts as supported only when a class with this exact name is found in the
     * project's full scope, libraries included.
     */
    public boolean isSupported(@NotNull Project project) {
        return JavaPsiFacade.getInstance(project).findClass(className, GlobalSearchScope.allScope(project)) != null;
    }

    /**
     * Returns the record's own array rather than a copy, so a caller that changes it changes the
     * dialect too.
     */
    public String @NotNull [] getNamespaces() {
        return namespaces;
    }

    public @NotNull Collection<ThymeleafAttributeProcessor> getAttributeProcessors() {
        return processors;
    }

    /**
     * Every dialect reports the plain expressions language, whatever its fields hold.
     */
    public @NotNull ThymeleafLanguage getLanguage() {
        return ThymeleafLanguage.EXPRESSIONS;
    }
}
