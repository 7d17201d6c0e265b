/*
 * Works out the Java type of Thymeleaf expression tree nodes so that later members can be looked
 * up on that type. getType is the entry point: it guards against recursion and then asks
 * getExpressionType, which caches the result of computeType on the expression until the next
 * change to any PSI. computeType picks a case by node kind. Variables are resolved to a Java
 * variable, method or class, wrapper nodes hand off to their inner expression through getType
 * again, and slices unwrap to an element or value type. Method results have generic parameters
 * filled in by getSubstitutedType from the resolve result.
 */
package com.intellij.thymeleaf.lang.psi;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.RecursionManager;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.infos.CandidateInfo;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.psi.util.PsiUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThymeleafParserUtil {

    public static final Key<CachedValue<PsiType>> KEY = Key.create("ThymeleafParserUtil.ExpressionType");

    @Nullable
    public static PsiType getType(@Nullable final ThymesElExpression expression) {
        if (expression == null) {
            return null;
        } else {
            // If the same expression is already being typed further up the call stack, this
            // returns null instead of recursing again, so cyclic expressions end with no type
            // rather than a stack overflow.
            return RecursionManager.doPreventingRecursion(expression, false, () -> getExpressionType(expression));
        }
    }

    @Nullable
    public static PsiType getExpressionType(final ThymesElExpression expression) {
        // The cached value depends on the expression and on the global PSI modification count, so
        // any edit in the project makes it compute again.
        return CachedValuesManager.getCachedValue(
                expression,
                () -> CachedValueProvider.Result.create(computeType(expression), expression, PsiModificationTracker.MODIFICATION_COUNT)
        );
    }

    @Nullable
    private static PsiType computeType(final ThymesElExpression expression) {
        if (expression instanceof ThymesELVariable) {
            final PsiElement resolve = ((ThymesELVariable) expression).resolve();
            if (resolve instanceof PsiVariable) {
                return ((PsiVariable) resolve).getType();
            } else if (resolve instanceof PsiMethod) {
                final PsiMethod method = (PsiMethod) resolve;
                // For a getter or setter this gives the property type, for example the parameter
                // type of a setter; for any other method it is null, and the plain return type is
                // used instead.
                PsiType type = PropertyUtilBase.getPropertyType(method);
                if (type == null) {
                    type = method.getReturnType();
                }
                return getSubstitutedType(((ThymesELVariable) expression), type);
            }  else if (resolve instanceof PsiClass) {
                // A resolved class yields its own class type, with no generic arguments filled in.
                return PsiTypesUtil.getClassType((PsiClass) resolve);
            }
        } else if (expression instanceof ThymesELReferencedVariable) {
            return getType(((ThymesELReferencedVariable) expression).getELVariable());
        } else if (expression instanceof ThymesELSelectExpression) {
            return getType(((ThymesELSelectExpression) expression).getField());
        } else if (expression instanceof ThymesELSliceExpression) {
            // Example: a List<Item> source gives Item, a Map<String, Item> gives Item as its value
            // type, and Item[] gives Item; a type that matches none of these is returned
            // unchanged.
            final PsiType type = getType(((ThymesELSliceExpression) expression).getFrom());
            if (type instanceof PsiArrayType) {
                return ((PsiArrayType) type).getComponentType();
            }
            final PsiType elementType = PsiUtil.extractIterableTypeParameter(type, false);
            if (elementType != null) {
                return elementType;
            }
            // Index 1 picks the value type parameter of java.util.Map, not the key.
            final PsiType valueType = PsiUtil.substituteTypeParameter(type, CommonClassNames.JAVA_UTIL_MAP, 1, false);
            if (valueType != null) {
                return valueType;
            }
            return type;
        } else if (expression instanceof ThymesMessagesExpression) {
            // Message expressions are always typed as java.lang.String in the expression's resolve
            // scope.
            return PsiType.getJavaLangString(expression.getManager(), expression.getResolveScope());
        } else if (expression instanceof ThymesOgnlExpression) {
            return getType(((ThymesOgnlExpression) expression).getElExpression());
        } else if (expression instanceof ThymesSelectionsExpression) {
            return getType(((ThymesSelectionsExpression) expression).getElExpression());
        } else if (expression instanceof ThymesELMethodCallExpression) {
            final ThymesElExpression method = ((ThymesELMethodCallExpression) expression).getMethod();
            // Unlike the plain variable case, a called method uses its return type directly and
            // skips the property lookup.
            if (method instanceof ThymesELVariable) {
                final PsiElement resolve = ((ThymesELVariable) method).resolve();
                if (resolve instanceof PsiMethod) {
                    return getSubstitutedType(((ThymesELVariable) method), ((PsiMethod) resolve).getReturnType());
                }
            }
            // If the name does not resolve to a method, the type of the name itself is used, which
            // may be null.
            return getType(method);
        } else if (expression instanceof ThymesSpringElTypesExpression) {
            return getType(((ThymesSpringElTypesExpression) expression).getElExpression());
        }
        // Any other node kind has no known type.
        return null;
    }

    @Nullable
    private static PsiType getSubstitutedType(final ThymesELVariable expression, final PsiType type) {
        final PsiSubstitutor substitutor = getSubstitutor(expression);
        // Example: a getter declared to return T, reached through a Box<String>, has T mapped to
        // String here; a null or invalid type, or an empty substitutor, is returned as it is.
        return substitutor != PsiSubstitutor.EMPTY && isValid(type) ? substitutor.substitute(type) : type;
    }

    private static boolean isValid(@Nullable PsiType type) {
        return type != null && type.isValid();
    }

    @NotNull
    private static PsiSubstitutor getSubstitutor(@NotNull final ThymesELVariable expression) {
        // Only the first result that carries a substitutor counts; if there is none, including
        // when nothing resolves, the empty substitutor is returned.
        final ResolveResult[] results = expression.multiResolve(false);
        for (ResolveResult result : results) {
            if (result instanceof CandidateInfo) {
                return ((CandidateInfo) result).getSubstitutor();
            }
        }
        return PsiSubstitutor.EMPTY;
    }

    @Nullable
    public static ThymesElExpression getMethod(final ThymesELMethodCallExpression expression) {
        // The node just before the argument list names the method: in a.b(...) it is a select
        // expression whose field b is returned, and in b(...) it is the bare variable; any other
        // node gives null.
        final PsiElement previous = expression.getParameterList().getPrevSibling();
        if (previous instanceof ThymesELSelectExpression) {
            return ((ThymesELSelectExpression) previous).getField();
        } else if (previous instanceof ThymesELVariable) {
            return (ThymesELVariable) previous;
        }
        return null;
    }
}
