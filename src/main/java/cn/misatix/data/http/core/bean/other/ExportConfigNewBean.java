package cn.misatix.data.http.core.bean.other;

/**
 * The export_config_new config.
 */
public class ExportConfigNewBean {
}
