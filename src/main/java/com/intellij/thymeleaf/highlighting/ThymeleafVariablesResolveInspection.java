/*
 * Reports variables in Thymeleaf expressions whose hard references do not resolve. The visitor
 * handles only EL variable nodes. It skips "_", ignores a missing or soft reference, and resolves
 * the rest. When resolution fails, getFixes looks at the variable's direct parent to decide
 * whether to offer declaring the variable in a comment. That choice also sets the highlight type.
 */
package com.intellij.thymeleaf.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.XmlSuppressableInspectionTool;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.thymeleaf.highlighting.fixes.DeclareThymeleafVarInCommentFix;
import com.intellij.thymeleaf.lang.psi.ThymesDefaultConditionalExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELBinaryAdditionExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELBinaryConditionExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELBinaryMultiplyExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELSelectExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELSliceExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELUnaryExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;
import com.intellij.thymeleaf.lang.psi.ThymesOgnlExpression;
import com.intellij.thymeleaf.lang.psi.ThymesOgnlPreprocessingExpression;
import com.intellij.thymeleaf.lang.psi.ThymesOgnlTernaryExpression;
import com.intellij.thymeleaf.lang.psi.ThymesParameterList;
import com.intellij.thymeleaf.lang.psi.ThymesVisitor;
import com.intellij.thymeleaf.resources.ThymeleafBundle;

import org.jetbrains.annotations.NotNull;

public class ThymeleafVariablesResolveInspection extends XmlSuppressableInspectionTool {

    @Override
    public @NotNull PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder,
                                                   final boolean isOnTheFly) {
        return new ThymesVisitor() {
            @Override
            public void visitELVariable(@NotNull final ThymesELVariable variable) {
                // The text is compared exactly, so only a bare underscore is skipped.
                if ("_".equals(variable.getText())) {
                    // skip `_` variables as no resolve is expected
                    return;
                }

                final PsiReference reference = variable.getReference();
                // A null reference gives no report. Soft references are skipped because their
                // resolve failures are not meant to be shown as errors.
                if (reference != null && !reference.isSoft()) {
                    // Resolution runs each time this variable is visited.
                    final PsiElement resolved = reference.resolve();

                    if (resolved == null) {
                        final LocalQuickFix[] fixes = getFixes(variable);
                        // With no fixes GENERIC_ERROR is used, so the problem always shows as an
                        // error. With a fix, GENERIC_ERROR_OR_WARNING lets the inspection's
                        // configured severity decide.
                        holder.registerProblem(variable,
                            ThymeleafBundle.message("ThymeleafVariablesResolveInspection.cannot.resolve.variable", variable.getText()),
                            fixes.length == 0 ? ProblemHighlightType.GENERIC_ERROR : ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
                    }
                }
            }

            // Only the direct parent is tested, against eleven expression kinds. A variable whose
            // parent is any other node gets no fix, even when an ancestor further up is one of
            // these kinds.
            public LocalQuickFix[] getFixes(final ThymesELVariable variable) {
                final PsiElement parent = variable.getParent();
                if (parent instanceof ThymesELSelectExpression ||
                        parent instanceof ThymesParameterList ||
                        parent instanceof ThymesELSliceExpression ||
                        parent instanceof ThymesELUnaryExpression ||
                        parent instanceof ThymesOgnlExpression ||
                        parent instanceof ThymesOgnlPreprocessingExpression ||
                        parent instanceof ThymesOgnlTernaryExpression ||
                        parent instanceof ThymesELBinaryAdditionExpression ||
                        parent instanceof ThymesELBinaryMultiplyExpression ||
                        parent instanceof ThymesDefaultConditionalExpression ||
                        parent instanceof ThymesELBinaryConditionExpression) {
                    // The fix gets the variable's text as the name to declare, and a new array is
                    // built on each call.
                    return new LocalQuickFix[] { new DeclareThymeleafVarInCommentFix(variable.getText()) };
                }

                // The shared empty array signals "no fixes" to the caller, which then picks
                // GENERIC_ERROR.
                return LocalQuickFix.EMPTY_ARRAY;
            }
        };
    }

}
