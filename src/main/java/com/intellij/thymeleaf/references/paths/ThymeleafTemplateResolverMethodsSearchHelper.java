/*
 * Collects the template prefixes configured in a project by finding every reference to one named
 * method of the template resolver class and evaluating the string given to it. The module entry
 * point caches the result per module and hands off to static helpers that take any class, method
 * name and scope. Those helpers run a reference search, climb through UAST to the enclosing call
 * or assignment, and keep only values that evaluate to strings.
 */
package com.intellij.thymeleaf.references.paths;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.searches.MethodReferencesSearch;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.thymeleaf.constants.ThymeleafCommonConstants;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Plow;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UBinaryExpression;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UastUtils;

public class ThymeleafTemplateResolverMethodsSearchHelper extends ThymeleafViewResolverHelper {

    @Override
    @NotNull
    public Set<String> getTemplateResolverPrefixes(@NotNull Module module) {
        // Keyed on the module, so each module keeps its own set; the MODIFICATION_COUNT dependency
        // discards it after any PSI change.
        return CachedValuesManager.getManager(module.getProject()).getCachedValue(module,
                new CachedValueProvider<Set<String>>() {
                    @NotNull
                    @Override
                    public Result<Set<String>> compute() {
                        final GlobalSearchScope searchScope = GlobalSearchScope.moduleWithDependenciesScope(module);
                        // The class is looked up with libraries included, while the reference
                        // search below uses a scope without them. A missing class gives null,
                        // which the helper turns into an empty set.
                        final PsiClass viewResolver = JavaPsiFacade.getInstance(module.getProject()).findClass(
                                ThymeleafCommonConstants.TEMPLATE_RESOLVER_CLASS,
                                GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module));
                        return CachedValueProvider.Result.create(
                                getTemplateResolverPrefixes(viewResolver, searchScope),
                                PsiModificationTracker.MODIFICATION_COUNT);
                    }
                });
    }

    @NotNull
    public static Set<String> getTemplateResolverPrefixes(@Nullable PsiClass resolverClass, @NotNull SearchScope scope) {
        // Defaults the searched method name to setPrefix.
        return getTemplateResolverPrefixes(resolverClass, "setPrefix", scope);
    }

    @NotNull
    public static Set<String> getTemplateResolverPrefixes(@Nullable PsiClass resolverClass, @NotNull String methodName, @NotNull SearchScope scope) {
        Set<Pair<PsiElement, String>> expressions = getTemplateResolverPrefixExpressions(resolverClass, methodName, scope);
        // Empty strings are dropped and duplicates merge, so two calls passing "/templates/" yield
        // one entry.
        return expressions.stream()
                .filter(e -> StringUtil.isNotEmpty(e.second))
                .map(e -> e.second)
                .collect(Collectors.toCollection(HashSet::new));
    }

    @NotNull
    public static Set<Pair<PsiElement, String>> getTemplateResolverPrefixExpressions(
            @Nullable PsiClass resolverClass, @NotNull String methodName, @NotNull SearchScope scope) {
        if (resolverClass != null) {
            // Passing false leaves inherited methods out of the lookup.
            final PsiMethod[] setPrefixMethods = resolverClass.findMethodsByName(methodName, false);
            // Only an unambiguous match is searched: two overloads give a length of 2, no match
            // gives 0, and both fall through to the empty set.
            if (setPrefixMethods.length == 1) {
                final PsiMethod setPrefixMethod = setPrefixMethods[0];

                // Plow wraps the processor-style search so the results can be mapped and gathered
                // into a set.
                return Plow.<PsiReference>of(processor ->
                                MethodReferencesSearch.search(setPrefixMethod, scope, false).forEach(processor))
                        .mapNotNull(r -> {
                            PsiElement element = r.getElement();
                            // the setter call or the property assignment enclosing the reference
                            UExpression uExpression = (UExpression) UastUtils.findAnyContaining(element,
                                    3, UCallExpression.class, UBinaryExpression.class);
                            // References with no call or binary expression within three levels are
                            // skipped.
                            if (uExpression == null) {
                                return null;
                            }

                            String value = null;
                            if (uExpression instanceof UCallExpression) {
                                // Only the argument bound to the first parameter is read; a value
                                // that is not a constant string evaluates to null and the
                                // reference is dropped.
                                value = ObjectUtils.doIfNotNull(((UCallExpression) uExpression).getArgumentForParameter(0),
                                        e -> UastUtils.evaluateString(e));
                            } else if (uExpression instanceof UBinaryExpression) {
                                // For an assignment the assigned value is the right operand.
                                value = ObjectUtils.doIfNotNull(((UBinaryExpression) uExpression).getRightOperand(),
                                        e -> UastUtils.evaluateString(e));
                            }
                            // The element is kept next to the value so callers can tell where each
                            // prefix is set.
                            return value == null ? null : Pair.create(element, value);
                        })
                        .toSet();
            }
        }
        // Reached when the class is null or the name does not match exactly one method.
        return Collections.emptySet();
    }
}
