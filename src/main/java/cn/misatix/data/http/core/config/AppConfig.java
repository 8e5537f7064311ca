package cn.misatix.data.http.core.config;

/**
 * Fixed settings of the HTTP layer.
 */
public class AppConfig {

    /**
     * Baidu OCR language_type values; the first (Chinese and English mixed) is the one used.
     */
    public static final String[] languageStrType = {"CHN_ENG", "ENG", "JAP", "KOR"};
}
