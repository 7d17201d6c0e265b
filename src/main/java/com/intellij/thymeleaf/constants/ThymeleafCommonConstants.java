/*
 * Holds string constants that name Thymeleaf's default attribute prefixes, its Maven coordinate,
 * and the fully qualified names of Thymeleaf, servlet and Spring dialect classes. These classes
 * are referred to by name as plain strings, not as class literals.
 */
package com.intellij.thymeleaf.constants;

import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NonNls;

public interface ThymeleafCommonConstants {

    /**
     * The bare prefix without a colon, as in the qualified attribute name "th:text".
     */
    @NonNls String DEFAULT_PREFIX_NAME = "th";
    /**
     * The trailing hyphen is part of the value, so appending an attribute name directly gives the
     * full name, e.g. "data-th-" + "text" is "data-th-text".
     */
    @NonNls String DEFAULT_DATA_PREFIX_NAME = "data-th-";

    /**
     * Maven coordinate in groupId:artifactId form, with no version.
     */
    @NonNls String THYMELEAF_MAVEN = "org.thymeleaf:thymeleaf";

    /**
     * The Thymeleaf dialect interface.
     */
    @NonNls String DETECTION_CLASS = "org.thymeleaf.dialect.IDialect";
    @NonNls String THYMELEAF3_MARKER_CLASS = "org.thymeleaf.IEngineConfiguration";

    @NonNls String ABSTRACT_CONTEXT_CLASS = "org.thymeleaf.context.AbstractContext";
    @NonNls String WEB_CONTEXT_EXECUTION_INFO_CLASS = "org.thymeleaf.context.WebContextExecutionInfo";
    @NonNls String HTTP_SESSION_CLASS = "javax.servlet.http.HttpSession";
    @NonNls String TEMPLATE_RESOLVER_INTERFACE = "org.thymeleaf.templateresolver.ITemplateResolver";
    @NonNls String TEMPLATE_RESOLVER_CLASS = "org.thymeleaf.templateresolver.TemplateResolver";
    @NonNls String ABSTRACT_CONFIGURABLE_TEMPLATE_RESOLVER_CLASS = "org.thymeleaf.templateresolver.AbstractConfigurableTemplateResolver";
    @NonNls String VARIABLES_MAP_CLASS = "org.thymeleaf.context.VariablesMap";
    @NonNls String I_CONTEXT_CLASS = "org.thymeleaf.context.IContext";

    /**
     * The number in each Spring constant name matches the springN package segment of its class
     * name, so version 3 through 6 each get their own entry.
     */
    @NonNls String STANDARD_DIALECT = "org.thymeleaf.standard.StandardDialect";
    @NonNls String SPRING_DIALECT_3 = "org.thymeleaf.spring3.dialect.SpringStandardDialect";
    @NonNls String SPRING_DIALECT_4 = "org.thymeleaf.spring4.dialect.SpringStandardDialect";
    @NonNls String SPRING_DIALECT_5 = "org.thymeleaf.spring5.dialect.SpringStandardDialect";
    @NonNls String SPRING_DIALECT_6 = "org.thymeleaf.spring6.dialect.SpringStandardDialect";
    @NonNls String SPRING_SECURITY_DIALECT_3 = "org.thymeleaf.extras.springsecurity3.dialect.SpringSecurityDialect";
    @NonNls String SPRING_SECURITY_DIALECT_4 = "org.thymeleaf.extras.springsecurity4.dialect.SpringSecurityDialect";
    @NonNls String SPRING_SECURITY_DIALECT_5 = "org.thymeleaf.extras.springsecurity5.dialect.SpringSecurityDialect";
    @NonNls String SPRING_SECURITY_DIALECT_6 = "org.thymeleaf.extras.springsecurity6.dialect.SpringSecurityDialect";

    /**
     * Only a spring5 package name is given for this context variable class.
     */
    @NonNls String REACTIVE_DATA_DRIVER_CONTEXT_VAR = "org.thymeleaf.spring5.context.webflux.ReactiveDataDriverContextVariable";

    /**
     * Marked NlsSafe because this product name may be shown in the UI without translation.
     */
    @NlsSafe String THYMELEAF = "Thymeleaf";

}
