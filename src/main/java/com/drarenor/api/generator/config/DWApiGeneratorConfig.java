/*
 * Mutable settings holder that DWApiGeneratorConfigReader fills. Lombok @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.drarenor.api.generator.config;

import java.io.Serializable;

import lombok.Data;

/**
 * DW API源码生成器配置数据模型
 *
 */
@Data
public class DWApiGeneratorConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private String specHome;
    private String basePackageName;
    private String srcHome;
    /**
     * Defaults to true for the no-arg constructor, the same default the reader uses when
     * create.service is absent.
     */
    private boolean createService = true;

    public DWApiGeneratorConfig() {
        super();
    }

    public DWApiGeneratorConfig(String specHome, String basePackageName, String srcHome,
                                boolean createService) {
        super();
        this.specHome = specHome;
        this.basePackageName = basePackageName;
        this.srcHome = srcHome;
        this.createService = createService;
    }
}
