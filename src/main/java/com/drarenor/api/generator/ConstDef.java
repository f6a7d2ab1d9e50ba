/*
 * Holds string constants shared by the generator: sub-package suffixes appended to the configured
 * base package, the Java file suffix, a "Y" flag and API operation names.
 */
package com.drarenor.api.generator;

public final class ConstDef {

    public static final String TAG_Y = "Y";

    public static final String DTO_PACKAGE_NAME = ".dto";
    public static final String REQUEST_PACKAGE_NAME = ".req";
    public static final String RESPONSE_PACKAGE_NAME = ".resp";
    public static final String SERVICE_PACKAGE_NAME = ".service";
    public static final String SERVICE_IMPL_PACKAGE_NAME = ".service.impl";

    public static final String PACKAGE_SEPARATOR = ".";

    public static final String JAVA_FILE_SUFFIX = ".java";


    /**
     * The package-private constructor keeps outside code from instantiating this holder.
     */
    ConstDef() {
    }

    /**
     * Groups API operation names; GET is stored in lower case.
     */
    public final class OperationOfApi {

        public static final String GET = "get";

        OperationOfApi() {
        }
    }
}
