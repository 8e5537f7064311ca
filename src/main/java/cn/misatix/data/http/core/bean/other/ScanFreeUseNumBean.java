/*
 * Holds, for each file type, a map from scan source to free-use count. Values are boxed Integer,
 * so a missing source yields null rather than 0.
 */
package cn.misatix.data.http.core.bean.other;

import java.util.Map;

/**
 * The config value scan_free_use_json: per file type, the free-use count of each scan source
 * ("scan_wx", "scan_all", ...). Read through ChildPathLookup.
 */
public class ScanFreeUseNumBean {

    private Map<String, Integer> img;
    private Map<String, Integer> video;
    private Map<String, Integer> audio;
    private Map<String, Integer> doc;
    private Map<String, Integer> zip;
}
