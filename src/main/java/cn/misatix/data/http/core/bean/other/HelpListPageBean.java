/*
 * Declares an empty public class with no fields or methods of its own.
 */
package cn.misatix.data.http.core.bean.other;

public class HelpListPageBean {
}
